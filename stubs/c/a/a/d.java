// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IMarshallingContext), obfuscated as c.a.a.d.
package c.a.a;

/**
 * The context that writes documents (writing was trimmed away: the app only reads).
 */
public interface d {
}
