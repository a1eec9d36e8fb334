/*
 * Registers pages for a Player, keeping a reference to it and passing each model call straight to
 * the base registrar.
 */
package com.briravio.exploralite.ssklondikeFR;

import b.a.e;

import com.briravio.android.PageRegistrar;

class PlayerStateHandler extends PageRegistrar
{

    final Player player;

    PlayerStateHandler(final Player player)
    {
        this.player = player;
    }

    @Override
    public void a(e pModel)
    {
        super.a(pModel);
    }

}
