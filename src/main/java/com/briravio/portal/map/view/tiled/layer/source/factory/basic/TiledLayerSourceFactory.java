package com.briravio.portal.map.view.tiled.layer.source.factory.basic;

import com.briravio.portal.engine.core.CoreBase;

/**
 * Default factory of tiled layer sources, used when no other class is configured.
 */
public class TiledLayerSourceFactory extends CoreBase {

	public TiledLayerSourceFactory() {
		super(null);
	}
}
