package app.diagram;

import app.diagram.serial.GraphSerializerFactory;
import app.table.Graph;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Colours as "#rrggbb" or "#rrggbbaa" text, and the loading of a graph file into a graph.
 */
public class ColorCodec {

	public static String encode(Color c) {
		String s = String.format("#%06X", c.getRGB() & 0xFFFFFF);
		return c.getAlpha() == 255 ? s : s + String.format("%02X", c.getAlpha());
	}

	public static Color decodeColor(String s) {
		long v = Long.parseLong(s.substring(1), 16);
		return s.length() > 7 ? new Color((int) (v >> 24) & 255, (int) (v >> 16) & 255, (int) (v >> 8) & 255, (int) v & 255) : new Color((int) v);
	}

	public static Color parseColor(String s) {
		return decodeColor(s);
	}

	/** Reads the graph file at the given URL into the graph, which keeps the URL as its base. */
	public void load(Graph graph, String url) throws IOException {
		URL u = new URL(url);
		graph.setGraphUrl(u);
		try (InputStream in = u.openStream()) {
			GraphSerializerFactory.read(graph, in);
		}
	}
}
