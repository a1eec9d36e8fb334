package com.briravio.android.gles;

/**
 * Marker interface implemented by named values.
 */
public interface ItemMarker
{}
