// Stand-in for the trimmed servlet API (javax.servlet.ServletOutputStream), obfuscated as b.a.h.
package b.a;

import java.io.OutputStream;

/**
 * The byte stream of a response body.
 */
public abstract class h extends OutputStream {
    protected h() {
    }
}
