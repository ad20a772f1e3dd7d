package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Rendering hints that switch parts of the realizer painting off.
 */
public final class RenderHints {

	private RenderHints() {
	}

	static final class Key extends RenderingHints.Key {
		private final String name;

		Key(int id, String name) {
			super(id);
			this.name = name;
		}

		public boolean isCompatibleValue(Object v) {
			return true;
		}

		public String toString() {
			return name;
		}
	}

	public static final RenderingHints.Key KEY_SELECTION_PAINTING = new Key(9001, "selection painting");
	public static final RenderingHints.Key KEY_LABEL_PAINTING = new Key(9002, "label painting");
	public static final RenderingHints.Key KEY_PORT_PAINTING = new Key(9003, "port painting");
	public static final RenderingHints.Key KEY_STATE_PAINTING = new Key(9004, "state painting");
	public static final RenderingHints.Key KEY_GRADIENT_PAINTING = new Key(9005, "gradient painting");
	public static final RenderingHints.Key KEY_SHADOW_PAINTING = new Key(9006, "shadow painting");

	public static final Object VALUE_SELECTION_PAINTING_OFF = "selection painting off";
	public static final Object VALUE_LABEL_PAINTING_OFF = "label painting off";
	public static final Object VALUE_PORT_PAINTING_OFF = "port painting off";
	public static final Object VALUE_STATE_PAINTING_OFF = "state painting off";
	public static final Object VALUE_GRADIENT_PAINTING_OFF = "gradient painting off";
	public static final Object VALUE_SHADOW_PAINTING_OFF = "shadow painting off";

	public static boolean isShadowPaintingEnabled(Graphics2D g) {
		return !VALUE_SHADOW_PAINTING_OFF.equals(g.getRenderingHint(KEY_SHADOW_PAINTING));
	}

	/** Sets the hint back to its default. */
	public static void removeHint(Graphics2D g, RenderingHints.Key k) {
		RenderingHints h = g.getRenderingHints();
		h.remove(k);
		g.setRenderingHints(h);
	}
}
