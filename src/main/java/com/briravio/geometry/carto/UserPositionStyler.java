/*
 * Writes SVG for a UserPositionConfig layer. It reads up to four recent positions and projects the
 * newest through the view transform. It then appends an optional accuracy circle, a marker group
 * with a localized tooltip, a cam:c element carrying translation, rotation and speed, an optional
 * direction group and a GPS quality image. When parameters name a group as the secondary layer, it
 * also writes the visible distance to that group. rotationDegrees and speed are static, so every
 * instance shares them across calls; the bearing and tooltip counters are per instance.
 */
package com.briravio.geometry.carto;

import com.briravio.portal.PortalContext;
import com.briravio.portal.node.type.Group;
import com.briravio.portal.node.type.Kind;
import com.briravio.portal.data.source.LocatorSource;
import com.briravio.portal.data.source.QueryException;
import com.briravio.portal.geometry.ProximityMetric;
import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.map.layer.TextLayer;
import com.briravio.portal.render.map.handler.BaseHandler;
import com.briravio.portal.userlocator.gps.GPSPosition;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHistory;
import com.briravio.l.LanguageManager;
import com.briravio.carto.render.SvgShapes;

import java.util.Map;

public class UserPositionStyler extends BaseHandler {

	/**
	 * Stays at 400, the no-angle value, until a fixed render moves far enough to set a bearing.
	 */
	private static String rotationDegrees = "400";	
	private static float speed = 0f;
	private double lastBearing;	
	private boolean hasBearing =false;	
	private int fixTooltipCount = 0;
	private int noFixTooltipCount = 0;
	
	public UserPositionStyler() {
		super(UserPositionConfig.styleKey);
	}
	
	/**
	 * Compares the projected current point with the history entry at the last index and turns the
	 * difference into degrees with atan2, between -180 and 180; for example, dx 0 and dy 5 give
	 * 90.
	 */
	private void updateBearing(ViewTransform styler, PositionHistory positions, double[] user) {
		IPosition old = positions.get(positions.size() - 1);
		double[] projected = styler.project(old.getCenterX(), old.getCenterY());
		double dx = user[0] - projected[0];
		double dy = user[1] - projected[1];
		
		// 3.24 is 1.8 squared, so rotation needs a move of more than 1.8 projected units; dx 1 and
		// dy 1 give 2, which keeps the previous bearing, or 400 if there is none.
		boolean rotate = (dx*dx + dy*dy) > 3.24;  //we must avoid jitter
		
		if (rotate) {
			double vectorAngle = Math.atan2(dy, dx);
			double degrees = Math.toDegrees(vectorAngle);
			hasBearing = true;
			lastBearing = degrees;
			rotationDegrees = Long.toString(Math.round(degrees));
		}
		else if (hasBearing){
			rotationDegrees = Long.toString(Math.round(lastBearing));
		}
		else {
			//when angle is invalid the angle coordinate is 400 
			rotationDegrees = "400";
		}
	}

	
	@Override
	public void writeLayer(StringBuffer buffer, Layer aLayer, RuleSet handler, ViewTransform styler, Parameters parameters) {
		UserPositionConfig config = (UserPositionConfig) aLayer;
		String styleId = config.getStyleId();
		PositionHistory positions = config.getPositionSource().getLocator().getHistory(4);
		// With no position, a message goes to standard error and nothing is appended.
		if (positions.size() < 1) {
			System.err.println("No avalaible position, cannot style user position");
		}
		else {
			//get most recent position
			IPosition position = positions.getPosition();
			boolean fix = config.gpsReceiver.isFixed();
			float radius = -1;
			// The circle scale is the accuracy times 15, so 2 gives 30; without a fix, or with a
			// NaN accuracy, radius stays -1 and an empty pc group is written.
			if (fix && !Float.isNaN(position.getAccuracy())) {
				radius = position.getAccuracy() * 15;
			}
			double[] user = styler.project(position.getCenterX(), position.getCenterY());
			String cx = Long.toString(Math.round(user[0]));
			String cy = Long.toString(Math.round(user[1]));
			if (config.showAccuracyCircle) {
				buffer.append("\n<g id='pc");
				buffer.append(styleId);
				if (radius != -1) {	
					buffer.append("' transform='translate(");				
					buffer.append(cx);
					buffer.append(",");
					buffer.append(cy);
					buffer.append(") scale(");
					buffer.append(radius);
					buffer.append(")'><use xlink:href='upa'/></g>");
				}
				else {
					buffer.append("'/>");
				}
			}
			// Bearing and speed change only with a fix; speed also needs a positive time gap,
			// otherwise the previous static value is written again.
			if (fix) {
				updateBearing(styler, positions, user);
				IPosition old = positions.get(positions.size() - 1);
				float elapsed = position.getDate().getTime() - old.getDate().getTime();
				if (elapsed > 0) {
					//compute speed							
					float dx = position.getCenterX() - old.getCenterX();
					float dy = position.getCenterY() - old.getCenterY();
					// Distance times 1000 over the elapsed time: dx 3 and dy 4 over 2000 give 5 *
					// 1000 / 2000 = 2.5.
					speed = (float)(Math.sqrt(dx*dx + dy*dy)*1000.0 / elapsed); //speed in unit/s
				}
			}
			buffer.append("\n<g id='");
			buffer.append(styleId);
			buffer.append("' transform='translate(");				
			buffer.append(cx);
			buffer.append(",");
			buffer.append(cy);
			buffer.append(")'>");
			
			if (fix) {
				buffer.append("<use xlink:href='up'/>");
				// A duration of -1 shows the tooltip on every render; otherwise it shows only
				// while the count is below the duration, so a duration of 10 shows it on the first
				// 10 fixed renders.
				if (config.fixTooltipDuration == -1 || fixTooltipCount < config.fixTooltipDuration) {
					SvgShapes.appendTooltip(buffer, styleId, LanguageManager.translate("tooltip.youarehere"), 22, (float)user[0], (float)user[1], 0, null, 8);
					if (config.fixTooltipDuration != -1) {
						if (fixTooltipCount <= config.fixTooltipDuration) {
							fixTooltipCount++;
						}					
					}
				}
			}
			else {
				buffer.append("<use xlink:href='upnofix'/>");
				if (config.noFixTooltipDuration == -1 || noFixTooltipCount < config.noFixTooltipDuration) {
					SvgShapes.appendTooltip(buffer, styleId, LanguageManager.translate("tooltip.youarenothere"), 22, (float)user[0], (float)user[1], 0, null, 8);
					if (config.noFixTooltipDuration != -1) {
						if (noFixTooltipCount <= config.noFixTooltipDuration) {
							noFixTooltipCount++;
						}					
					}
				}
			}
			buffer.append("</g>");
			//proxy element carrying position, rotation and speed
			buffer.append("\n<cam:c id='c' transform='translate(");				
			buffer.append(cx);
			buffer.append(",");
			buffer.append(cy);
			buffer.append(") rotate(");
			buffer.append(rotationDegrees);
			buffer.append(")'");
			if (fix) {
				buffer.append(" cam:fix='1'");
			}
			buffer.append(" cam:speed='");
			buffer.append(speed);
			buffer.append("'");
			buffer.append(" />");
			if (config.showDirection) {
				buffer.append("\n<g id='"); //suffix dir
				buffer.append(styleId);
				buffer.append("dir'"); //suffix dir
				if (fix) {
					buffer.append(" transform='translate(");				
					buffer.append(cx);
					buffer.append(",");
					buffer.append(cy);
					buffer.append(") rotate(");
					buffer.append(rotationDegrees);
					buffer.append(")'>");
					// The direction arrow appears only at a speed of 0.4 or more; below that, the
					// group is written empty.
					if (speed >= 0.4f) {
						buffer.append("<use xlink:href='updir'/>");
					}
					buffer.append("</g>");
				}
				else {
					buffer.append("/>");
				}
			}
			
			// Without a fix the image is gps0; with satellites shown and a GPSPosition it is
			// accuracy-based; otherwise it is gps4.
			if (!fix) {
				buffer.append("<image id='gps' xlink:href='decoupe_nav_carte\\gps");
				buffer.append("0.png' x='6' y='6' />");			
			}
			else if (position != null && config.showSatellites && position instanceof GPSPosition) {
				GPSPosition pos = (GPSPosition) position;
				int number = 0;
				// Counts the non-null entries in the first 12 satellite slots, so the array must
				// hold at least 12; 3 or fewer give gps1.
				for (int i = 0; i < 12; i++) {
					if (pos.getSatellites()[i] != null) {
						number++;
					}
				}
				buffer.append("<image id='gps' xlink:href='decoupe_nav_carte\\gps");
				if (number > 3) {
					float gAcc = position.getAccuracy();
					float hAcc = ((GPSPosition)position).getVerticalAccuracy();
					// acc is the rounded root of the summed squared accuracies, a whole number, so
					// the ranges leave no gap: 1 or less gives gps4, 2 to 3 gives gps3, 4 to 6
					// gives gps2, and anything higher gives gps1. For example, 3 and 4 give 5, so
					// gps2.
					float acc = Math.round(Math.sqrt((hAcc*hAcc) + (gAcc * gAcc)));
					
					if(acc <= 1){
						buffer.append("4.png' x='6' y='6' />");			
					}
					else if (acc >= 2 && acc <=3) {
						buffer.append("3.png' x='6' y='6' />");			
					}
					else if (acc >= 4 && acc <=6) {
						buffer.append("2.png' x='6' y='6' />");			
					}
					else if (acc >= 7 && acc <=8) {
						buffer.append("1.png' x='6' y='6' />");			
					}
					else {
						buffer.append("1.png' x='6' y='6' />");			
					}
				}
				else {
					buffer.append("1.png' x='6' y='6' />");			
				}
			}
			else if (position != null)  {
				buffer.append("<image id='gps' xlink:href='decoupe_nav_carte\\gps"+"4.png' x='6' y='6' />");			
				
			}
						
			//visible distance from the user to the secondary layer's group
			if (parameters!= null) {
				// The secondary layer type comes from the Map held in parameters; when present,
				// its entry is read from the context's locator source.
				String type = (String) ((Map) parameters.getValueOfType(Map.class)).get(TextLayer.SECONDARY_LAYER_TYPE);
				if (type != null) { 
					LocatorSource src = ((PortalContext) parameters.getValueOfType(PortalContext.class)).getLocatorSource();
					try {
						Kind kind = src.readEntry(type).getMetrics();
						if (kind instanceof Group) {
							Group group = (Group) kind;
							ProximityMetric pm = (ProximityMetric) parameters.getValueOfType(ProximityMetric.class);
							if (pm != null) {
								// The floored distance from the user position to the group point
								// becomes the x translation of a visibledistance defs element; it
								// is skipped when no ProximityMetric is given.
								pm.configure(position.getCenterX(), position.getCenterY(), Float.MAX_VALUE);
								buffer.append("<defs id='visibledistance' transform='translate(" + Math.floor(pm.distanceTo(group.getX(), group.getY())) + ",0)' />");
							}
						}
					} catch (QueryException e) {
						// A failed lookup is printed, and only the distance element is left out.
						e.printStackTrace();
					}
				}
			}
		}
	}
}
