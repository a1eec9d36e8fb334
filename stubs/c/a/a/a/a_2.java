// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.impl.MarshallingContext), obfuscated as c.a.a.a.a_2.
package c.a.a.a;

/**
 * The context that would write documents; the app only creates it.
 */
public class a_2 implements c.a.a.d {
    public a_2(String[] classNames, Class[] classes, String[] namespaces) {
    }
}
