package app.diagram.serial;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes elements as {@code <section name>} and attributes as {@code <attribute key type>} with
 * type int, double or String, inside one outer section "xgml"; booleans become 0 or 1 and null
 * values are left out. {@link #close()} ends the document.
 */
public class XmlPropertyWriter implements PropertyWriter {

	private final Writer out;
	private int depth = 1;

	public XmlPropertyWriter(Writer out) throws IOException {
		this.out = out;
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<section name=\"xgml\">\n");
	}

	public void startElement(String name) throws IOException {
		line("<section name=\"" + escape(name) + "\">");
		depth++;
	}

	public void endElement() throws IOException {
		depth--;
		line("</section>");
	}

	public void writeAttribute(String key, Object value) throws IOException {
		if (value == null) {
			return;
		}
		if (value instanceof Boolean) {
			value = ((Boolean) value).booleanValue() ? 1 : 0;
		}
		String type = value instanceof Double || value instanceof Float ? "double" : value instanceof Number ? "int" : "String";
		line("<attribute key=\"" + escape(key) + "\" type=\"" + type + "\">" + escape(value.toString()) + "</attribute>");
	}

	public void close() throws IOException {
		out.write("</section>\n");
		out.close();
	}

	private void line(String s) throws IOException {
		for (int i = 0; i < depth; i++) {
			out.write('\t');
		}
		out.write(s);
		out.write('\n');
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
