// Stand-in for the trimmed XML data-binding runtime (JiBX org.jibx.runtime.impl.UnmarshallingContext), obfuscated as c.a.a.a.b_2.
// Built on Android's org.xmlpull.v1 parser. Namespaces are not checked: the bindings pass null.
package c.a.a.a;

import c.a.a.e;
import c.a.a.f;
import c.a.a.g;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Walks a document with a pull parser for the generated bindings: moves between tags, reads
 * element text and attributes, and keeps the stack of objects being filled.
 */
public class b_2 implements f {
    private e[] unmarshallers;
    private String[] names;
    private XmlPullParser parser;
    private ArrayList objects = new ArrayList();

    /**
     * The unmarshaller at index i reads the element names[i]; names may be shorter than count.
     */
    public b_2(int count, e[] unmarshallers, String[] namespaces, String[] names, String[] prefixes) {
	this.unmarshallers = unmarshallers;
	this.names = names;
    }

    public Object a(InputStream in, String encoding) throws g {
	try {
	    parser = newParser();
	    parser.setInput(in, encoding);
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	}
	return unmarshalRoot();
    }

    public Object a(Reader in) throws g {
	try {
	    parser = newParser();
	    parser.setInput(in);
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	}
	return unmarshalRoot();
    }

    private static XmlPullParser newParser() throws XmlPullParserException {
	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	factory.setNamespaceAware(true);
	return factory.newPullParser();
    }

    private Object unmarshalRoot() throws g {
	String name = toStart();
	for (int i = 0; i < names.length; i++) {
	    if (name.equals(names[i]) && unmarshallers[i] != null) {
		return unmarshallers[i].a(null, this);
	    }
	}
	throw new g("Element " + name + " has no binding");
    }

    /** Skips text to the next start or end tag and returns its event type. */
    private int toTag() throws g {
	try {
	    int event = parser.getEventType();
	    while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
		if (event == XmlPullParser.END_DOCUMENT) {
		    throw new g("Unexpected end of document");
		}
		event = parser.next();
	    }
	    return event;
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	} catch (IOException ex) {
	    throw new g(ex.getMessage(), ex);
	}
    }

    /** Skips to the next start tag and returns its name. */
    private String toStart() throws g {
	if (toTag() != XmlPullParser.START_TAG) {
	    throw new g("Expected a start tag, found end of " + parser.getName());
	}
	return parser.getName();
    }

    private void next() throws g {
	try {
	    parser.next();
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	} catch (IOException ex) {
	    throw new g(ex.getMessage(), ex);
	}
    }

    /** isAt(namespace, name). */
    public boolean a(String namespace, String name) throws g {
	return toTag() == XmlPullParser.START_TAG && name.equals(parser.getName());
    }

    /** getUnmarshaller(index). */
    public e a(int index) throws g {
	return unmarshallers[index];
    }

    /** pushObject(object). */
    public void a(Object object) {
	objects.add(object);
    }

    /** popObject(). */
    public void j() {
	objects.remove(objects.size() - 1);
    }

    /** getName(): the name of the current element. */
    public String b() {
	return parser.getName();
    }

    /** parseToStartTag(namespace, name): stays on the start tag, so its attributes can be read. */
    public void e(String namespace, String name) throws g {
	if (!a(namespace, name)) {
	    throw new g("Expected start tag " + name + ", found " + parser.getName());
	}
    }

    /** parsePastStartTag(namespace, name). */
    public void f(String namespace, String name) throws g {
	e(namespace, name);
	next();
    }

    /** parsePastCurrentEndTag(namespace, name). */
    public void h(String namespace, String name) throws g {
	if (toTag() != XmlPullParser.END_TAG || !name.equals(parser.getName())) {
	    throw new g("Expected end tag " + name + ", found " + parser.getName());
	}
	next();
    }

    /** parseElementText(namespace, name): the text of a required element. */
    public String j(String namespace, String name) throws g {
	f(namespace, name);
	StringBuffer text = new StringBuffer();
	try {
	    int event = parser.getEventType();
	    while (event == XmlPullParser.TEXT) {
		text.append(parser.getText());
		event = parser.next();
	    }
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	} catch (IOException ex) {
	    throw new g(ex.getMessage(), ex);
	}
	h(namespace, name);
	return text.toString();
    }

    /** parseElementText(namespace, name, default): the text of an optional element. */
    public String b(String namespace, String name, String dflt) throws g {
	if (a(namespace, name)) {
	    return j(namespace, name);
	}
	return dflt;
    }

    /** parseElementInt(namespace, name, default): the number in an optional element. */
    public int c(String namespace, String name, int dflt) throws g {
	if (a(namespace, name)) {
	    String text = j(namespace, name).trim();
	    try {
		return Integer.parseInt(text);
	    } catch (NumberFormatException ex) {
		throw new g("Not an integer in " + name + ": " + text, ex);
	    }
	}
	return dflt;
    }

    /** parsePastElement(namespace, name): skips the whole element. */
    public void r(String namespace, String name) throws g {
	f(namespace, name);
	int depth = 1;
	try {
	    while (depth > 0) {
		int event = parser.getEventType();
		if (event == XmlPullParser.START_TAG) {
		    depth++;
		} else if (event == XmlPullParser.END_TAG) {
		    depth--;
		    if (depth == 0) {
			break;
		    }
		} else if (event == XmlPullParser.END_DOCUMENT) {
		    throw new g("Unexpected end of document in " + name);
		}
		parser.next();
	    }
	} catch (XmlPullParserException ex) {
	    throw new g(ex.getMessage(), ex);
	} catch (IOException ex) {
	    throw new g(ex.getMessage(), ex);
	}
	h(namespace, name);
    }

    /** attributeText(namespace, name): a required attribute of the current start tag. */
    public String k(String namespace, String name) throws g {
	String value = parser.getAttributeValue(null, name);
	if (value == null) {
	    throw new g("Missing attribute " + name + " of " + parser.getName());
	}
	return value;
    }

    /** attributeText(namespace, name, default): an optional attribute of the current start tag. */
    public String c(String namespace, String name, String dflt) {
	String value = parser.getAttributeValue(null, name);
	return value == null ? dflt : value;
    }

    /** attributeBoolean(namespace, name). */
    public boolean m(String namespace, String name) throws g {
	String value = k(namespace, name).trim();
	if ("true".equals(value) || "1".equals(value)) {
	    return true;
	}
	if ("false".equals(value) || "0".equals(value)) {
	    return false;
	}
	throw new g("Not a boolean in attribute " + name + ": " + value);
    }

    /** attributeFloat(namespace, name). */
    public float n(String namespace, String name) throws g {
	String value = k(namespace, name).trim();
	try {
	    return Float.parseFloat(value);
	} catch (NumberFormatException ex) {
	    throw new g("Not a number in attribute " + name + ": " + value, ex);
	}
    }
}
