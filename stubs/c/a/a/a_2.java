// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.IAliasable), obfuscated as c.a.a.a_2.
package c.a.a;

/**
 * Marks an unmarshaller that can read elements under more than one name.
 */
public interface a_2 {
}
