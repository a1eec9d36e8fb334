package com.briravio.portal.geotransform;

/**
 * Interface reconnue lors du chargement dynamique d'un géotransformer.
 */
public interface IGeoTransformer {
	
}
