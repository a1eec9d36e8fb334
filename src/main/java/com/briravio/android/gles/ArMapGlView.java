/*
 * Augmented reality map view whose renderer is an ArMapRendererImpl, which hides the map after
 * creating its native object.
 */
package com.briravio.android.gles;

import android.content.Context;

import com.briravio.android.LauncherConfig;

public class ArMapGlView extends AugmentedRealityGlView
{
	@Override
	protected ArMapRenderer createRenderer() { return new ArMapRendererImpl(this); }

	@SuppressWarnings("deprecation")
	public ArMapGlView(Context context, LauncherConfig config, float latitude, float longitude)
	{
		super(context, config, latitude, longitude);
	}
}
