/*
 * Reports a grid's insets and resizes auto-sized shapes. getBounds turns the horizontal and
 * vertical margins measured from a Folder into insets, and gives zero insets for anything else.
 * layoutItem first grows an enabled resizable shape to its minimum size, which is also floored by
 * the item's size provider. It then applies freshly computed bounds, floored the same way.
 * needsAutoSize decides whether a shape that is not flagged auto-size still gets the growth step.
 */
package app.grid.layout;

import app.geom.Insets2;
import app.geom.Size;
import app.table.Bounds;
import app.table.SizeProvider;
import app.graph.view.DefaultHandler;
import app.graph.view.GraphModel;
import app.graph.view.ResizableShape;

import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

final class BoundsResizer extends DefaultHandler {

	/**
	 * Shared zero insets handed out for every non-Folder item and by getEmptyBounds.
	 */
	private static final Insets2 EMPTY_BOUNDS = new Insets2(0.0, 0.0, 0.0, 0.0);

	private BoundsResizer() {
	}

	public Insets2 getBounds(Bounds bounds) {
		if (bounds instanceof Folder) {
			Folder grid = (Folder) bounds;
			Margins margins = new Margins();
			Folder.measureHorizontal(grid, margins);
			Folder.measureVertical(grid, margins);
			return new Insets2(margins.top, margins.left, margins.bottom,
					margins.right);
		} else {
			return EMPTY_BOUNDS;
		}
	}

	public void layoutItem(Bounds bounds) {
		if (!(bounds instanceof ResizableShape))
			return;
		ResizableShape shape = (ResizableShape) bounds;
		if (!shape.isEnabled())
			return;
		shape.setDirty(false);
		// Growth only ever enlarges a side. For example, a preferred 40x20 against a minimum of
		// 50x10 becomes 50x20.
		if (shape.isAutoSize() || needsAutoSize(shape)) {
			// When the handler is not active, an auto-sized shape is left untouched, but it has
			// still been marked clean above.
			if (!isActive())
				return;
			Dimension2D dim = minimumSize(shape);
			double[] sizes = new double[2];
			sizes[0] = dim.getWidth();
			sizes[1] = dim.getHeight();
			enforceMinSize(bounds, sizes);
			double preferredWidth = shape.getPreferredWidth();
			boolean hasGrown = false;
			if (preferredWidth < sizes[0]) {
				preferredWidth = sizes[0];
				hasGrown = true;
			}
			double preferredHeight = shape.getPreferredHeight();
			if (preferredHeight < sizes[1]) {
				preferredHeight = sizes[1];
				hasGrown = true;
			}
			// When both preferred sides already meet the minimum, the shape keeps its current
			// bounds and no recomputation happens.
			if (!hasGrown)
				return;
			shape.setBounds(shape.getX(), shape.getY(), preferredWidth,
					preferredHeight);
			if (!Folder.checkFlag)
				return;
		}
		Rectangle2D rect = computeBounds(bounds);
		double[] newSizes = new double[2];
		newSizes[0] = rect.getWidth();
		newSizes[1] = rect.getHeight();
		enforceMinSize(bounds, newSizes);
		bounds.setBounds(rect.getX(), rect.getY(), newSizes[0], newSizes[1]);
	}

	/**
	 * Raises each entry of sizes in place to the provider's minimum, and leaves it unchanged when
	 * there is no provider; for example, {30, 80} with a 50x40 minimum becomes {50, 80}.
	 */
	private void enforceMinSize(Bounds bounds, double[] sizes) {
		SizeProvider sizeProvider = bounds.getSizeProvider();
		if (sizeProvider != null) {
			Size min = sizeProvider.getMinimumSize();
			if (sizes[0] < min.width || sizes[1] < min.height) {
				sizes[0] = Math.max(sizes[0], min.width);
				sizes[1] = Math.max(sizes[1], min.height);
			}
		}
	}

	/**
	 * With no model the shape counts as needing auto-size; otherwise it does so only when its
	 * model item has no items.
	 */
	private boolean needsAutoSize(Bounds bounds) {
		GraphModel model = getModel(bounds);
		if (model == null)
			return true;
		return !model.getItem(bounds.getKey()).hasItems();
	}

	/**
	 * Package-level entry point that delegates to the private constructor; the token itself is not
	 * used.
	 */
	BoundsResizer(AccessToken token) {
		this();
	}

	static Insets2 getEmptyBounds() {
		return EMPTY_BOUNDS;
	}
}
