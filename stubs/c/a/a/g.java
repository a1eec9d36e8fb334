// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.JiBXException), obfuscated as c.a.a.g.
package c.a.a;

/**
 * A document does not match its binding, or cannot be read.
 */
public class g extends Exception {
    public g(String message) {
	super(message);
    }

    public g(String message, Throwable cause) {
	super(message, cause);
    }
}
