package app.table;

import java.awt.BasicStroke;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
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

	/** Type of the strokes made by {@link #custom}. */
	public static final byte CUSTOM = 127;

	private LineStyle(float width, byte type) {
		super(width, CAP_SQUARE, JOIN_MITER, 10, dashes(width, type), 0);
		this.type = type;
	}

	private LineStyle(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
		super(width, cap, join, miterLimit, dash, dashPhase);
		this.type = CUSTOM;
	}

	/** A stroke with its own cap, join and dashes. */
	public static LineStyle custom(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
		return new LineStyle(width, cap, join, miterLimit, dash, dashPhase);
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

	public static LineStyle getStyle(int width, byte type) {
		return getInstance(width, type);
	}

	public static LineStyle typed(int width, byte type) {
		return getInstance(width, type);
	}

	public byte getType() {
		return type;
	}

	public byte getLineType() {
		return type;
	}

	/**
	 * Writes the width and type, and for a custom stroke its cap, join, miter limit, phase and
	 * dashes (their count, -1 for none); a null stroke as width -1.
	 */
	public static void write(ObjectOutput out, LineStyle s) throws IOException {
		out.writeFloat(s == null ? -1 : s.getLineWidth());
		out.writeByte(s == null ? 0 : s.getType());
		if (s != null && s.getType() == CUSTOM) {
			out.writeInt(s.getEndCap());
			out.writeInt(s.getLineJoin());
			out.writeFloat(s.getMiterLimit());
			out.writeFloat(s.getDashPhase());
			float[] dash = s.getDashArray();
			out.writeInt(dash == null ? -1 : dash.length);
			for (int i = 0; dash != null && i < dash.length; i++) {
				out.writeFloat(dash[i]);
			}
		}
	}

	public static LineStyle read(ObjectInput in) throws IOException {
		float w = in.readFloat();
		byte t = in.readByte();
		if (w >= 0 && t == CUSTOM) {
			int cap = in.readInt(), join = in.readInt();
			float miterLimit = in.readFloat(), dashPhase = in.readFloat();
			int n = in.readInt();
			float[] dash = n < 0 ? null : new float[n];
			for (int i = 0; i < n; i++) {
				dash[i] = in.readFloat();
			}
			return custom(w, cap, join, miterLimit, dash, dashPhase);
		}
		return w < 0 ? null : getInstance(w, t);
	}
}
