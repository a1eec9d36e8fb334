/*
 * Builds the POI label overlay when a message arrives. A RelativeLayout is added over the whole
 * view and holds view.button, which is created hidden with placeholder text so that a later label
 * message can fill it in and show it. Every message adds another layout and replaces view.button.
 * Clicks on the button go to the renderer through the click listener of the branch that was
 * chosen.
 */
package com.briravio.android.gles;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class PoiButtonMessageHandler extends Handler 
{
	final AugmentedRealityGlView view;
	PoiButtonMessageHandler(AugmentedRealityGlView view2) {
		view = view2;
	}
	@SuppressLint("RtlHardcoded") 
	@Override
	public void handleMessage(Message msg) 
	{
		RelativeLayout mainLayout = new RelativeLayout(view.context);
		boolean legacy = AugmentedRealityGlView.displayOrientationMethod == null;
		
		// Without a POI and without the orientation method, a label sits at the left, vertically
		// centred, in a layout padded 82 px from the left. Otherwise a button sits at the top, 82
		// px down.
		if (!view.hasPoi && legacy) // Left position
		{
			view.button = new PoiLabelView(view.context);
			view.button.setText("test text");
			view.button.setTextSize(25);
			view.button.setTextColor(Color.BLUE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			                    LayoutParams.WRAP_CONTENT);
			view.button.setPadding(20, 20, 20, 20);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			view.button.setVisibility(View.INVISIBLE);
			mainLayout.addView(view.button, layoutParams);
			//
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
					  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			mainLayout.setPadding(82, 0, 0, 0);
			view.addView(mainLayout, frameLayoutParams);
			mainLayout.setVisibility(View.VISIBLE);
			
			if (view.button != null)
				view.button.setOnClickListener(
						new LabelClickListener(this));
		}
		else // Top position
		{
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
					  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			mainLayout.setPadding(0, 82, 0, 0);
			// The value 0xffffff has a zero alpha byte, so this background is fully transparent.
			mainLayout.setBackgroundColor(0xffffff);
			view.addView(mainLayout, frameLayoutParams);
			//
			view.button = new Button(view.context);
			view.button.setText("test text");
			view.button.setTextSize(37.5f);
			view.button.setTextColor(Color.WHITE);
			// The button is 120 px narrower than the view, using the view width measured at the
			// moment the message is handled.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth() - 120, LayoutParams.WRAP_CONTENT);
			view.button.setPadding(20, 20, 20, 20);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			view.button.setVisibility(View.INVISIBLE);
			mainLayout.addView(view.button, layoutParams);
			
			if (view.button != null)
				view.button.setOnClickListener(
						new ButtonClickListener(this));
		}
	}
}
