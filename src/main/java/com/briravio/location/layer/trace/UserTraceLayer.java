/*
 * Writes one user's recent position trace as an SVG group of small circles that reference a shared
 * definition. It takes as many positions from the locator history as the layer's trace count asks
 * for and projects each one through the view transform. The first point fixes the reference even
 * when it lies outside the view. Later points are drawn only when they are inside the view and
 * more than 4 pixels from the last drawn point on either axis. A trace count of zero or less
 * writes nothing.
 */
package com.briravio.location.layer.trace;

import com.briravio.portal.lookandfeel.Parameters;
import com.briravio.portal.lookandfeel.rule.RuleSet;
import com.briravio.portal.lookandfeel.rule.ViewTransform;
import com.briravio.portal.map.layer.Layer;
import com.briravio.portal.render.map.handler.BaseHandler;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionHistory;

public class UserTraceLayer extends BaseHandler {
	public UserTraceLayer() {
		super("USER_TRACE_LAYER_TYPE");
	}

	@Override
	public void writeLayer(StringBuffer buf, Layer layer, RuleSet ruleSet, ViewTransform transform, Parameters params) {
		com.briravio.portal.map.layer.UserTraceLayer userLayer = (com.briravio.portal.map.layer.UserTraceLayer) layer;
		int traceCount = userLayer.getTraceCount();
		if (traceCount > 0) {
			PositionHistory trace = userLayer.getUser().getLocator().getHistory(traceCount);
			int traceSize = trace.size();
			buf.append("<g id='");
			buf.append(userLayer.getUserId());
			buf.append("bch'>");
			if (transform.isVisible()) {
				buf.append("<defs><circle id='bc' r='3' style='fill:#0000ff'/></defs>");
			}
			IPosition pos = null;
			double[] xy = null;
			// Holds the rounded screen coordinates of the last drawn point, or of the first point,
			// so the distance test compares against drawn output.
			long[] lastPoint = new long[2];
			// Render first point
			if (traceSize > 0) {
				pos = trace.get(0);
				xy = transform.project(pos.getCenterX(), pos.getCenterY());
				lastPoint[0] = Math.round(xy[0]);
				lastPoint[1] = Math.round(xy[1]);
				// The first point is projected before this check, so a first point outside the
				// view still sets lastPoint without being drawn.
				if (transform.contains(pos.getCenterX(), pos.getCenterY())) {
					buf.append("<use x='");
					buf.append(lastPoint[0]);
					buf.append("' y='");
					buf.append(lastPoint[1]);
					buf.append("' xlink:href='#bc'/>");
				}
			}
			// Render next points
			for (int i = 1; i < traceSize; i++) {
				pos = trace.get(i);
				// Points outside the view are skipped before projection and do not move lastPoint.
				if (!transform.contains(pos.getCenterX(), pos.getCenterY())) {
					continue;
				}
				xy = transform.project(pos.getCenterX(), pos.getCenterY());
				long x = Math.round(xy[0]);
				long y = Math.round(xy[1]);
				// Each axis gets an absolute difference. For example, with the last point at
				// (100,100), (103,104) gives dx 3 and dy 4 and is skipped, while (105,100) gives
				// dx 5 and is drawn, becoming the new reference.
				long dx = (x > lastPoint[0]) ? x - lastPoint[0] : lastPoint[0] - x;
				long dy = (y > lastPoint[1]) ? y - lastPoint[1] : lastPoint[1] - y;
				// Only draw points more than 4 pixels away from the last drawn one
				if (dx > 4 || dy > 4) {
					buf.append("<use x='");
					buf.append(x);
					buf.append("' y='");
					buf.append(y);
					buf.append("' xlink:href='#bc'/>");
					lastPoint[0] = x;
					lastPoint[1] = y;
				}
			}
			buf.append("</g>");
		}
	}
}
