package com.briravio.portal.geotransform;

/**
 * Implementations may return null. GeoTransformerLoader treats null as a failed load.
 */
public interface ClassResolver { 

    /** 
     * Loads a new class using this class resolver. 
     */ 
    public Class<?> loadClass(String className); 
}
