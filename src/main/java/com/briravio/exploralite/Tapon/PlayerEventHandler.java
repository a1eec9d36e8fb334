/*
 * PageRegistrar holding the Player it serves; register only delegates to the base registration.
 */
package com.briravio.exploralite.Tapon;

import mediaManager.resource.ResourceManager;

import com.briravio.android.PageRegistrar;

class PlayerEventHandler extends PageRegistrar {

    public PlayerEventHandler(Player la) {
        player=la;
    }

    @Override
    public void register(ResourceManager rm) {
        super.register(rm);
    }
    
    final Player player;
    
}
