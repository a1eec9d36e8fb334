package xml.pull;

/**
 * PullParserException can be thrown for any error while processing an XML.
 *
 */
public class PullParserException extends Exception {

    /**
     * -1 means no position is known. Both stay -1 when the exception is built without a parser.
     */
    protected int lineNumber = -1;
    protected int columnNumber = -1;
    protected Throwable detail;


    /**
     * Constructs an exception with the specified detail message.
     *
     * @param s the detail message.
     */
    public PullParserException(String s) {
        super(s);
    }

    /**
     * Constructs an exception with the specified detail message.
     *
     * @param msg the detail message.
     * @param parser the parser.
     * @param chain the original exception.
     */
    public PullParserException(String msg, PullParser parser,
                               Throwable chain) {
        // Each optional part ends with a space, e.g. msg "bad tag" with no parser and no cause
        // gives "bad tag ".
        super((msg == null ? "" : msg + " ")
                + (parser == null ? "" : "(position:"
                + parser.getPositionDescription() + ") ")
                + (chain == null ? "" : "caused by: " + chain));

        if (parser != null) {
            this.lineNumber = parser.getLineNumber();
            this.columnNumber = parser.getColumnNumber();
        }
        this.detail = chain;
    }


    /**
     * Prints stack trace.
     */
    @Override
    public void printStackTrace() {
        // With a cause, this prints the message and then the cause's trace instead of this
        // exception's own trace. Holding the System.err lock keeps the two together.
        if (detail == null) {
            super.printStackTrace();
        } else {
            synchronized (System.err) {
                System.err.println(super.getMessage() +
                        "; nested exception is:");
                detail.printStackTrace();
            }
        }
    }
}
