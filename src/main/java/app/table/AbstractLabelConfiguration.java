package app.table;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;

import javax.swing.JComponent;

/**
 * A label configuration that measures and paints a label through a Swing component configured for
 * it; the icon is left out.
 */
public abstract class AbstractLabelConfiguration extends ShapeStyle implements StrokeSpec {

	/** The component that shows the given label, sized to its content. */
	protected abstract JComponent createComponent(Label label);

	private static Insets insets(Label label) {
		return label.getInsets() == null ? Label.DEFAULT_INSETS : label.getInsets();
	}

	/** Writes the offset of the content from the upper left corner of the label into r. */
	public double[] getContentOffset(Label label, double[] r) {
		r[0] = insets(label).left;
		r[1] = insets(label).top;
		return r;
	}

	/** Writes the size of the content, the label without its insets, into r. */
	public double[] fillContentSize(Label label, double[] r) {
		Insets i = insets(label);
		r[0] = label.getWidth() - i.left - i.right;
		r[1] = label.getHeight() - i.top - i.bottom;
		return r;
	}

	public void paintText(Label label, Graphics2D g, double x, double y, double w, double h) {
		JComponent c = createComponent(label);
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(x + insets(label).left, y + insets(label).top);
			c.paint(g2);
		} finally {
			g2.dispose();
		}
	}

	public void computeSize(Label label, FontRenderContext ctx) {
		JComponent c = createComponent(label);
		Insets i = insets(label);
		label.setSize(c.getWidth() + i.left + i.right, c.getHeight() + i.top + i.bottom);
	}

	public boolean containsPoint(Label label, double x, double y) {
		return label.getShape().contains(x, y, true);
	}
}
