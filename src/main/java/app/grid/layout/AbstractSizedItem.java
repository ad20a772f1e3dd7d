package app.grid.layout;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract superclass for item in the <code>Table</code> for which
 * there is a measured size.
 */
abstract class AbstractSizedItem {
  /**
   * Lock object for this item.
   */
  final Object lock;

  /**
   * Items held by this item.
   */
  final List items;
  
  /**
   * Unmodifiable view of the items list.
   */
  final List itemsView;
  
  /**
   * minSize is stored as given. The constructor and setPreferredSize keep preferredSize at least
   * minSize and the size measured for the context.
   */
  private double minSize;
  private double preferredSize;
  private boolean flagged;
  private Insets2 context;

  /**
   * Creates a <code>SizedItem</code> with specified
   * preferred and minimum size.
   *
   * @param preferred the preferred size.
   * @param min the minimum size.
   * @param context the <code>Insets2</code> context.
   */
  AbstractSizedItem(double preferred, double min, Insets2 context) {
    lock = new Object();
    items = new ArrayList();
    itemsView = Collections.unmodifiableList(items);
    // A null context falls back to Folder.defaultContext(), so the context is never null after
    // construction.
    this.context = context == null ? Folder.defaultContext() : context;
    this.minSize = min;
    // For example, preferred 10, min 20 and measured 15 give 20.
    this.preferredSize = Math.max(Math.max(preferred, min), measureFor(this.context));
  }

  /**
   * Creates a <code>SizedItem</code> that is a copy
   * of the specified item.
   *
   * @param old the old <code>SizedItem</code> to copy.
   */
  AbstractSizedItem(AbstractSizedItem old) {
    // The copy shares the original's lock but starts with an empty items list. Only the capacity
    // is carried over, not the items.
    this.lock = old.lock;
    this.items = new ArrayList(old.items.size());
    this.itemsView = Collections.unmodifiableList(items);
    this.minSize = old.minSize;
    this.preferredSize = old.preferredSize;
    this.flagged = old.flagged;
    this.context = old.context;
  }

  /**
   * Sets the minimum size. Values that are not
   * positive are ignored.
   *
   * @param size the minimum size.
   */
  void setMinSize(double size) {
    // Zero and negative sizes are ignored. The owner is notified only when the preferred size has
    // to grow to the new minimum.
    if (size > 0) {
      this.minSize = size;
      if (this.preferredSize < size) {
        this.preferredSize = size;
        Folder.notifyChanged(this.getOwner());
      }
    }
  }

  /**
   * Gets the minimum size.
   *
   * @return the minimum size.
   */
  double getMinSize() {
    return this.minSize;
  }

  /**
   * Sets the preferred size. The preferred size will be
   * set at least to the minimum size or the measured
   * size for the currently set context.
   *
   * @param size the preferred size.
   */
  void setPreferredSize(double size) {
    // For example, size 5, measured 8 and minimum 6 give 8. The owner is notified only when the
    // stored value actually changes.
    double val = Math.max(
      Math.max(size, measureFor(this.context)),
      this.minSize
    );
    if (this.preferredSize != val) {
      this.preferredSize = val;
      Folder.notifyChanged(this.getOwner());
    }
  }

  /**
   * Gets the preferred size.
   *
   * @return the preferred size.
   */
  double getPreferredSize() {
    return preferredSize;
  }

  /**
   * Measures the size needed for the given context.
   * @param ins the <code>Insets2</code> instance.
   */
  abstract double measureFor(Insets2 ins);

  /**
   * Returns the owning folder.
   */
  abstract Folder getOwner();

  public void setContext(Insets2 context) {
    if (context != null) {
      this.context = context;
      // A context change can only grow the preferred size, never shrink it, and it sends no change
      // notification.
      if (this.preferredSize < measureFor(context)) {
        this.preferredSize = measureFor(context);
      }
    } else {
      this.context = Folder.defaultContext();
      if (this.preferredSize < measureFor(this.context)) {
        this.preferredSize = measureFor(this.context);
      }
    }
  }

  public Insets2 getContext() {
    return this.context;
  }
  
  public boolean getFlagged() {
    return this.flagged;
  }
  
  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  /**
   * Returns the bounding box of this item.
   */
  abstract public Rectangle2D getBounds();
}
