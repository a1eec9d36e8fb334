// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IUnmarshallingContext), obfuscated as c.a.a.f.
package c.a.a;

import java.io.InputStream;
import java.io.Reader;

/**
 * Reads a document into objects of a binding.
 */
public interface f {
    /** unmarshalDocument(stream, encoding). */
    Object a(InputStream in, String encoding) throws g;

    /** unmarshalDocument(reader). */
    Object a(Reader in) throws g;

    /** isAt(namespace, name): the next start tag is that element. */
    boolean a(String namespace, String name) throws g;

    /** getUnmarshaller(index). */
    e a(int index) throws g;
}
