package com.briravio.android.gles;

import android.content.Context;
import android.widget.Button;

/**
 * The POI label of the augmented reality view, shown at the left of the camera picture when the
 * camera display is not rotated.
 */
public class PoiLabelView extends Button
{
	public PoiLabelView(Context context) { super(context); }
}
