/*
 * Click handler for the left POI label: it sends the view's current infoKey to
 * renderer.notifyPOIClick, and does nothing while no key is set.
 */
package com.briravio.android.gles;

import android.view.View;

class LabelClickListener implements View.OnClickListener 
{
	final PoiButtonMessageHandler owner;
	LabelClickListener(PoiButtonMessageHandler owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) 
	{
				if (owner.view.infoKey != null)
					owner.view.renderer.notifyPOIClick(owner.view.infoKey, null, 0);
	}
}
