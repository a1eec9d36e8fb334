/*
 * Extends the Android DexClassLoader so that loadDexClass can call the inherited loadClass; the
 * constructor passes the dex path, optimized directory, library path and parent straight through.
 */
package com.briravio.portal.geotransform;

import dalvik.system.DexClassLoader;

class TransformerClassLoader extends DexClassLoader { 

public TransformerClassLoader(String dexPath, String optimizedDirectory, String libSearchPath, ClassLoader cl) { 
    super(dexPath, optimizedDirectory, libSearchPath, cl); 
} 

public Class<?> loadDexClass(String className) throws ClassNotFoundException { 
    return super.loadClass(className); 
} 
}
