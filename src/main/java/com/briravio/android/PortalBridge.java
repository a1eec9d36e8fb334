/*
 * Links the player to the portal: initialize adds this bridge as a task of the PortalContext
 * stored under PRESET_PORTAL. run then stores a PlayerHoldTask holding the player under the
 * criteria key.
 */
package com.briravio.android;

import host.context.ContextListener;
import host.context.ContextEvent;

import com.briravio.poifinder.PoiFinderKeys;
import com.briravio.portal.PortalContext;
import com.briravio.portal.PortalKeys;
import com.briravio.portal.PortalTask;

public class PortalBridge implements ContextListener, PortalTask {
    @Override
    public void initialize(ContextEvent context) {
		((PortalContext) context.getStore().get(PortalContext.PRESET_PORTAL)).addTask(this);
	}
	@Override
	public void run(PortalContext value) {
		//register a task holding the player for the criteria key
		PlayerHoldTask task=new PlayerHoldTask(this.player, null);
        value.setAttribute(PoiFinderKeys.criteriaKey, task);
	}

	final APlayer player;
    public PortalBridge(APlayer player)
    {
    	this.player=player;
    }
}
