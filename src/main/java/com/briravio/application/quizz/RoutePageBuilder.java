/*
 * Abstract base for route pages. It adds helpers that read route facts from layout row 39 (outward
 * and return duration, distance, altitude difference, start) and images from frames 1, 2 and 3.
 * Each public-facing helper returns a short display string, or null when the value is missing or
 * zero. Duration and distance go through the private formatters, and images may come from the
 * first entry of a slideshow resource via PageBuilder.listSlideshowImages.
 */
package com.briravio.application.quizz;

import com.briravio.portal.node.Document;
import com.briravio.portal.node.ElementInfo;
import com.briravio.portal.node.NodeResolver;

import java.util.List;

public abstract class RoutePageBuilder extends PageBuilder {
	
	/**
	 * Splits minutes into hours and remaining minutes. The hours string is never empty, so 'h' is
	 * always added: 135 gives "2h15", 120 gives "2h" and 45 gives "0h45".
	 */
	private String formatMinutes(int totalDuration) {
        int hours = totalDuration / 60;
        int minutes = totalDuration - (hours * 60);

        String duration = Integer.toString(hours);
        if ((duration != null) && (duration.length() != 0)) {
                duration += 'h'; // 'h' pour heures
        }
        if (minutes > 0) {
                duration += Integer.toString(minutes);
        }
        return duration;
	}
	
	/**
	 * Retrieve the main image frame with new structure where
	 * diaporama is no longer displayed externally
	 * @return the corresponding images or null if not available
	 */
	private String getImageUrl(Document document,com.briravio.portal.lookandfeel.ResourceProvider resourceDivider, boolean isMain) {
		// Uses frame 1 for the main image and frame 2 for the alternative. A plain label is
		// returned as it is, while "diaporama.swf" is replaced by the first image of the decoded
		// slideshow; otherwise the result is null.
		ElementInfo element = document.getFrame((isMain) ? 1 : 2);
		if ((element != null) && (element.getLabel() != null) && (element.getLabel().length() != 0)) {
			if (!element.getLabel().equals("diaporama.swf")) {
				return element.getLabel();
			}
			com.briravio.portal.data.resource.Resource resource;
			resource = resourceDivider.findResource(element.getLabel());
			if (resource != null && resource.decode(element.getTitle())) {
				if (resource != null) {
					List simg = listSlideshowImages(resource);
					if ((simg != null) && (simg.size() > 0)) {
						return (String) simg.get(0);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Splits metres into kilometres and a remainder without zero padding: 12500 gives "12km500",
	 * 12050 gives "12km50", 3000 gives "3km" and 800 gives "0km800". Non-numeric text throws
	 * NumberFormatException.
	 */
	private String formatKilometers(String distance) {
        int distanceInt = Integer.valueOf(distance);
        int kilometers = distanceInt / 1000;
        int meters = distanceInt - (kilometers * 1000);

        String output = Integer.toString(kilometers);
        if ((output != null) && (output.length() != 0)) {
                output += "km";
        }
        if (meters > 0) {
                output += Integer.toString(meters);
        }
        return output;
	}
	
	/**
	 * sums up the outward and the return duration
	 */
	protected int getTotalDuration(Document document, com.briravio.portal.data.layout.Layout layout) {
        // Cells 1 and 2 of row 39 are read as minutes, since getTotalDurationText formats the sum
        // with formatMinutes. A missing value counts as 0, and non-numeric text throws
        // NumberFormatException.
        String outward = NodeResolver.resolveText(document, layout, 39, 1, "outward_duration");
        String ret = NodeResolver.resolveText(document, layout, 39, 2, "return_duration");
        int outwardDuration = (outward == null) ? 0 : Integer.parseInt(outward);
        int retDuration = (ret == null) ? 0 : Integer.parseInt(ret);
        int totalDuration = outwardDuration + retDuration;
                
        return totalDuration;
	}
	
	/**
	 * retrieves the thumbnail url from document
	 */
	protected String getThumbnail(Document document) {
        // Returns frame 3's label, with a missing or empty label giving null.
        ElementInfo element = document.getFrame(3);
        String url = null;
        if ((element != null) && (element.getLabel() != null) && (element.getLabel().length() != 0)) {
                url = element.getLabel();
        }
        return url;
	}
	
	protected String getPrimaryImageUrl(Document document, com.briravio.portal.lookandfeel.ResourceProvider resourceDivider) {
		return getImageUrl(document,resourceDivider, true);
	}
	
	protected String getTotalDurationText(Document document, com.briravio.portal.data.layout.Layout layout) {
		int totalDuration = getTotalDuration(document,layout);
		// A zero total, including both values missing, gives null rather than "0h".
		return (totalDuration != 0) ? formatMinutes(totalDuration) : null;
	}
	
	protected String getAltImageUrl(Document document, com.briravio.portal.lookandfeel.ResourceProvider resourceDivider) {
		return getImageUrl(document, resourceDivider, false);
	}
	
	protected String getDistanceText(Document document, com.briravio.portal.data.layout.Layout layout) {
		String distance = NodeResolver.resolveText(document, layout, 39, 3, "distance");
		// A missing or zero distance gives null, and "2500" becomes "2km500". An empty string
		// makes parseInt throw NumberFormatException.
		if ((distance == null) || (Integer.parseInt(distance) == 0)) {
			distance = null;
		} else {
			distance = formatKilometers(distance);
		}
		return distance;
	}
	
	protected String getAltitudeText(Document document, com.briravio.portal.data.layout.Layout layout) {
		// Keeps the raw text and appends the unit: "350" gives "350 m" and "-20" gives "-20 m".
		// Zero or missing gives null.
		String diff = NodeResolver.resolveText(document, layout, 39, 4, "altitude_difference");
		if ((diff == null) || (Integer.parseInt(diff) == 0)) {
			diff = null;
		} else {
			diff += " m";
		}
		return diff;
	}
	
	protected String getStartText(Document document, com.briravio.portal.data.layout.Layout layout) {
		// The start text is not parsed; only an empty value is turned into null.
		String value = NodeResolver.resolveText(document, layout, 39, 9, "start");
		if ((value == null) || (value.length() == 0)) {
			value = null;
		}
		return value;
	}
	
}
