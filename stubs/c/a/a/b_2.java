// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IBindingFactory), obfuscated as c.a.a.b_2.
package c.a.a;

/**
 * Makes the contexts that read (and would write) the documents of one binding.
 */
public interface b_2 {
    /** createMarshallingContext(). */
    d a() throws g;

    /** createUnmarshallingContext(). */
    f b() throws g;
}
