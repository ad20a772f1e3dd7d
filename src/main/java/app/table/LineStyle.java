package app.table;

import java.awt.BasicStroke;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A line stroke: a width and a dash type (0 solid, 1 dashed, 2 dotted, 3 dash-dotted).
 */
public class LineStyle extends BasicStroke {

	public static final byte LINE = 0, DASHED = 1, DOTTED = 2, DASH_DOT = 3;

	private static final Map CACHE = new HashMap();

	public static final LineStyle PLAIN = getInstance(1, LINE);

	public static final LineStyle SOLID = PLAIN;

	public static final LineStyle DEFAULT = PLAIN;

	public static final LineStyle PREVIEW = getInstance(1, DASHED);

	private final byte type;

	private LineStyle(float width, byte type) {
		super(width, CAP_SQUARE, JOIN_MITER, 10, dashes(width, type), 0);
		this.type = type;
	}

	private static float[] dashes(float w, byte type) {
		switch (type) {
			case DASHED:
				return new float[]{6 * w, 4 * w};
			case DOTTED:
				return new float[]{w, 2 * w};
			case DASH_DOT:
				return new float[]{6 * w, 2 * w, w, 2 * w};
			default:
				return null;
		}
	}

	/** The shared stroke of the given width and dash type. */
	public static synchronized LineStyle getInstance(float width, byte type) {
		String key = width + ":" + type;
		LineStyle s = (LineStyle) CACHE.get(key);
		if (s == null) {
			CACHE.put(key, s = new LineStyle(width, type));
		}
		return s;
	}

	public byte getType() {
		return type;
	}

	public byte getLineType() {
		return type;
	}

	public static void write(ObjectOutputStream out, LineStyle s) throws IOException {
		out.writeFloat(s.getLineWidth());
		out.writeByte(s.getType());
	}

	public static LineStyle read(ObjectInputStream in) throws IOException {
		return getInstance(in.readFloat(), in.readByte());
	}
}
