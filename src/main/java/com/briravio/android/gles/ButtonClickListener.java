/*
 * Click handler for the top POI button: it sends the view's current infoKey to
 * renderer.notifyPOIClick, and does nothing while no key is set.
 */
package com.briravio.android.gles;

import android.view.View;

class ButtonClickListener implements View.OnClickListener 
{
	final PoiButtonMessageHandler owner;
	ButtonClickListener(PoiButtonMessageHandler owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v) 
	{
			if (owner.view.infoKey != null)
				owner.view.renderer.notifyPOIClick(owner.view.infoKey, null, 0);
	}
}
