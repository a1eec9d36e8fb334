/*
 * Shows or hides the GL map view based on layout strings in a message bundle. A valid message with
 * positive size places the view at left and top and sets its interface mode. An invalid one hides
 * the GL and AR views, but only when layoutVisible shows they were last shown.
 */
package com.briravio.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

class LayoutHandler extends Handler {
	final APlayer owner;

	protected boolean layoutVisible = false;

	LayoutHandler(APlayer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message mesg) {
		final Bundle b = mesg.getData();

		final boolean isValid = Boolean.parseBoolean(b.getString("isValid"));
		// Width and height are parsed before the validity check, so they must be present and
		// numeric even in a hide message.
		final int width = Integer.parseInt(b.getString("width"));
		final int height = Integer.parseInt(b.getString("height"));
		if (isValid && width > 0 && height > 0) {
			final String type = b.getString("type");
			final int x = Integer.parseInt(b.getString("left"));
			final int y = Integer.parseInt(b.getString("top"));

			// A type containing "ed" picks mode "ed". Example: type "map" with left 10, top 20,
			// width 300 and height 200 sizes the view to 300x200 at margin (10,20) in mode "map".
			final boolean isMap = (type.indexOf("ed") != -1);
			
			if (type.indexOf("map") != -1 || isMap) {

				owner.initGlView();

				if (owner.glView != null) {
					
					owner.mapRenderer.onShowWindow();
					
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
					lp.setMargins(x, y, 0, 0);
					owner.glView.setLayoutParams(lp);
					owner.glView.setVisibility(View.VISIBLE);
					owner.mapRenderer.setInterfaceMode(isMap ? "ed" : "map");
				}
			}
			layoutVisible = true;
		} else {
			if (layoutVisible) {
				layoutVisible = false;
				if (owner.glView != null) {
					owner.mapRenderer.onHideWindow();
					Log.v("events", "hide setLayoutParams: " + 2 + " "
							+ 2 + " " + 0 + " " + 0);
					Log
							.v("events", "hide setLayoutParams: after");
					owner.glView.setVisibility(View.GONE);
				}
				if(owner.arView!=null) {
					owner.arView.release();
					owner.arView.setVisibility(View.GONE);
				}
			}
		}
	}
}
