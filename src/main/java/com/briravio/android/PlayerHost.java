/*
 * Gives access to the JSPageChanger of whatever hosts the player.
 */
package com.briravio.android;

public interface PlayerHost {

	JSPageChanger getChanger();

}
