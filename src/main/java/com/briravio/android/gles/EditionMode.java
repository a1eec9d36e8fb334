package com.briravio.android.gles;

/**
 * Edition modes of the map editor. The ordinal is what the native editor receives (see
 * GlesMapEdRenderer.setEditionMode).
 */
public enum EditionMode
{
	Normal,
	Edition,
	AddObject
}
