package app.graph.view;

import app.table.Bounds;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A group node shape that may take the labels of its members into its bounds. Its icons show the
 * state of a group node: {@link #EXPANDED_ICON} on a closed one, {@link #COLLAPSED_ICON} on an
 * open one.
 */
public class LabelledNode extends ResizableShape {

	public static final Icon EXPANDED_ICON = new StateIcon(true);
	public static final Icon COLLAPSED_ICON = new StateIcon(false);

	private boolean considerLabels;

	public LabelledNode() {
	}

	public LabelledNode(Bounds r) {
		super(r);
		if (r instanceof LabelledNode) {
			considerLabels = ((LabelledNode) r).considerLabels;
		}
	}

	public Bounds createCopy(Bounds r) {
		return new LabelledNode(r);
	}

	public boolean isConsiderLabels() {
		return considerLabels;
	}

	public void setConsiderLabels(boolean considerLabels) {
		this.considerLabels = considerLabels;
		setDirty(true);
	}

	/** A 12x12 box with a plus or a minus. */
	private static final class StateIcon implements Icon {
		private final boolean plus;

		StateIcon(boolean plus) {
			this.plus = plus;
		}

		public int getIconWidth() {
			return 12;
		}

		public int getIconHeight() {
			return 12;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color old = g.getColor();
			g.setColor(Color.white);
			g.fillRect(x, y, 11, 11);
			g.setColor(Color.darkGray);
			g.drawRect(x, y, 11, 11);
			g.drawLine(x + 3, y + 6, x + 8, y + 6);
			if (plus) {
				g.drawLine(x + 6, y + 3, x + 6, y + 8);
			}
			g.setColor(old);
		}
	}
}
