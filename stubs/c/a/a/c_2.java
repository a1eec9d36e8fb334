// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IMarshaller), obfuscated as c.a.a.c_2.
package c.a.a;

/**
 * Marks a class that writes objects of a binding (writing was trimmed away: the app only reads).
 */
public interface c_2 {
}
