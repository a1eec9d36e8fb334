package com.briravio.android.gles;

/**
 * Marker interface for a request
 */
public interface Request
{

}
