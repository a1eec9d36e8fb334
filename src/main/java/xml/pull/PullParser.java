/*
 * Contract for a pull-style XML parser: input is set from a Reader or an encoded InputStream, then
 * next advances one event at a time and returns an int event type. getText, getName, getNamespace
 * and getDepth describe the current event. The position getters feed PullParserException messages.
 */
package xml.pull;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface PullParser {
    /** names of the event types, indexed by event type */
    public final static String[] eventTypes = {
            "START_DOCUMENT", "END_DOCUMENT", "START_TAG", "END_TAG", "TEXT",
            "CDSECT", "ENTITY_REF", "IGNORABLE_WHITESPACE", "PROCESSING_INSTRUCTION",
            "COMMENT", "DOCDECL"
    };

    public void setInput(Reader in);

    public void setInput(InputStream inputStream, String inputEncoding)
            throws PullParserException;

    public String getProperty(String name, String value);

    public void setFeature(String name, boolean state)
            throws PullParserException;

    public String getPositionDescription();

    public int getLineNumber();

    public int getColumnNumber();

    public int next() throws PullParserException, IOException;

    public String getText();

    public String getName();

    public String getNamespace();

    public int getDepth();
}
