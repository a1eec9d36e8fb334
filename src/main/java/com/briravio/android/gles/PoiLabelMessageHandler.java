/*
 * Applies the label text from a message's "p" string to view.button. Null or empty text hides the
 * button; any other text shows it with a leading space. Nothing happens before the button exists.
 */
package com.briravio.android.gles;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class PoiLabelMessageHandler extends Handler 
{
	final AugmentedRealityGlView view;
	PoiLabelMessageHandler(AugmentedRealityGlView view2) {view = view2;}
	@Override
	public void handleMessage(Message msg) 
	{
		if (view.button != null)
		{
			Bundle l = msg.getData();
			String b = l.getString("p");
			if ( (b == null)
			   ||(b.length() == 0) )
				view.button.setVisibility(View.INVISIBLE);
			else
			{
				view.button.setText(" " + b);
				view.button.setVisibility(View.VISIBLE);
			}
		}
	}
}
