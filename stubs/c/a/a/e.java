// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IUnmarshaller), obfuscated as c.a.a.e.
package c.a.a;

/**
 * Reads the objects of one element from an unmarshalling context.
 */
public interface e {
    /** isPresent(context): the next element is one this unmarshaller reads. */
    boolean a(f context) throws g;

    /** unmarshal(object, context): reads the element into object, or a new object when null. */
    Object a(Object object, f context) throws g;
}
