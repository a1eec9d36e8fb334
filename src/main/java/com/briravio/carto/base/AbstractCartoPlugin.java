/*
 * Abstract base for carto plugins that adds no behaviour of its own; its constructor only forwards
 * the grid size and the raster and precision limits to GeometryBase.
 */
package com.briravio.carto.base;

import com.briravio.geometry.GeometryBase;

public abstract class AbstractCartoPlugin extends GeometryBase{
    private static String cachedName = null;
    
    private static boolean initialized =false;
    
    protected AbstractCartoPlugin(int gridSize,
            int defaultRasterWidth, int defaultRasterHeight,
            int maxRasterWidth, int maxRasterHeight,
            int defaultPrecision, int maxPrecision) {
        super(gridSize, defaultRasterWidth, defaultRasterHeight,
                maxRasterWidth, maxRasterHeight,
                defaultPrecision, maxPrecision);
    }
   

   
}
