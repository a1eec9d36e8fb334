/*
 * Adapts TransformerClassLoader to ClassResolver by forwarding each class name to loadDexClass.
 */
package com.briravio.portal.geotransform;

final class DexClassResolver implements ClassResolver {

	private final TransformerClassLoader loader; 

    DexClassResolver(TransformerClassLoader loader) { 
        this.loader = loader; 
    } 

    @Override
    public Class<?> loadClass(String className) { 
        Class<?> c = null; 

        try { 
            c = loader.loadDexClass(className); 
        } catch (ClassNotFoundException e) { 
            e.printStackTrace(); 
        } 

        // Null when the class is not found; the stack trace is printed and nothing is thrown.
        return c; 
    } 
}
