package com.briravio.android.gles;

import android.content.Context;
import android.widget.Button;

/**
 * The label of the augmented reality view, shown at the left of the camera picture when the view
 * has no POI and the camera display is not rotated (see PoiButtonMessageHandler).
 */
public class PoiLabelView extends Button
{
	public PoiLabelView(Context context) { super(context); }
}
