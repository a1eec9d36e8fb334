package com.briravio.android.map.control;

/**
 * Controller of the native map view held by the player.
 */
public class MapController {
}
