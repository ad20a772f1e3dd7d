package app.graph.view;

import app.table.Bounds;
import app.table.DelegateBox;
import app.table.SizeProvider;

import app.geom.Insets2;
import app.geom.Size;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * An extension of the class {@link DelegateBox} that forwards the
 * {@link ShapeHandle} and {@link SizeProvider} calls to its delegate and
 * falls back to defaults when there is none.
 *
 */
public class DelegatingBox extends DelegateBox implements ShapeHandle, SizeProvider {

	public DelegatingBox() {
	}

	public DelegatingBox(Bounds prov) {
		super(prov);
	}

	public Bounds createCopy(Bounds prov) {
		return new DelegatingBox(prov);
	}

	public Insets2 getMargin() {
		Bounds prov = getDelegate();
		ShapeHandle h;

		// The delegate's handle is used when there is one; otherwise zero margins are returned.
		if (prov != null && (h = prov.getHandle()) != null)
			return h.getMargin();

		return new Insets2(0.0, 0.0, 0.0, 0.0);
	}

	public void setMargin(Insets v) {
		setMargin(new Insets2(v));
	}

	public void setMargin(Insets2 v) {
		Bounds prov = getDelegate();
		ShapeHandle h;

		if (prov != null && (h = prov.getHandle()) != null)
			h.setMargin(v);
	}

	public boolean isDirty() {
		Bounds prov = getDelegate();
		ShapeHandle h;

		if (prov != null && (h = prov.getHandle()) != null)
			return h.isDirty();

		// Without a delegate handle, the box never reports itself as dirty.
		return false;
	}

	public void setDirty(boolean dirty) {
		Bounds prov = getDelegate();
		ShapeHandle h;

		if (prov != null && (h = prov.getHandle()) != null)
			h.setDirty(dirty);
	}

	public Rectangle2D getContentBounds() {
		Bounds prov = getDelegate();
		ShapeHandle h;

		if (prov != null && (h = prov.getHandle()) != null)
			return h.getContentBounds();

		// The fallback has negative width and height, so it reads as empty rather than as a
		// zero-sized area at the origin.
		return new Rectangle(0, 0, -1, -1);
	}

	/**
	 * Returns the minimum size of the delegate, or (0, 0) when there is none.
	 */
	public Size getMinSize() {
		Bounds prov = getDelegate();
		SizeProvider sp;

		if (prov != null && (sp = prov.getSizeProvider()) != null)
			return sp.getMinSize();

		return new Size(0.0, 0.0);
	}

	public Size getMaxSize() {
		Bounds prov = getDelegate();
		SizeProvider sp;

		if (prov != null && (sp = prov.getSizeProvider()) != null)
			return sp.getMaxSize();

		// Without a size provider there is no upper limit: both dimensions are Double.MAX_VALUE.
		return new Size(Double.MAX_VALUE, Double.MAX_VALUE);
	}
}
