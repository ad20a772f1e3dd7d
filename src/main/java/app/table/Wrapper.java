/*
 * Implements a node realizer that keeps a list of child realizers and can delegate to one realizer
 * held in realizer. Most property, label, port, geometry, hit-test and paint methods go to that
 * delegate when it is set and to the inherited DropShadowable state otherwise; layer methods
 * delegate only to a DropShadowable delegate. The child list and the delegate are managed
 * separately, so adding or removing children does not change the delegate. Copying deep-copies the
 * children and selects the copy of the old delegate, and the stored form is each child by class
 * name and state, then the delegate's index.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.graph.Node;
import app.graph.PointList;
import app.diagram.ClassNameCodec;
import app.io.InvalidDataException;

public class Wrapper extends DropShadowable {
	/**
	 * Child realizers in insertion order; setRealizer does not check that the delegate is one of
	 * them.
	 */
	private List children;
	/**
	 * Null means the wrapper's own inherited state is used; setRealizer turns this wrapper itself
	 * into null.
	 */
	private Bounds realizer;

	public Wrapper() {
		this.children = new ArrayList();
		this.realizer = null;
	}

	/**
	 * Wrapping another Wrapper deep-copies each child with copy() and makes the copy of its
	 * delegate the new delegate; wrapping any other realizer leaves the list empty and no
	 * delegate.
	 */
	public Wrapper(Bounds r) {
		super(r);
		this.children = new ArrayList();
		if (r instanceof Wrapper) {
			Wrapper wrapper = (Wrapper) r;
			for (int i = 0; i < wrapper.getChildCount(); i++) {
				final Bounds m = wrapper.getChild(i);
				Bounds copy = m.copy();
				this.children.add(copy);
				// Compared by reference, so a delegate outside the child list is not carried over.
				if (m == wrapper.getRealizer())
					this.setRealizer(copy);
			}
		}
	}

	/**
	 * Appends copies after any existing children and, as in the copy constructor, moves the
	 * delegate onto the copy of other's delegate.
	 */
	private void copyChildrenFrom(final Wrapper other) {
		for (int i = 0; i < other.getChildCount(); ++i) {
			final Bounds m = other.getChild(i);
			Bounds copy = m.copy();
			this.children.add(copy);
			if (m == other.getRealizer()) {
				this.setRealizer(copy);
			}
		}
	}

	/**
	 * Returns a new Wrapper built by the copy constructor around m.
	 */
	public Bounds wrap(final Bounds m) {
		return new Wrapper(m);
	}

	public void addChild(final Bounds r) {
		this.children.add(r);
	}

	/**
	 * Removing the current delegate from the list leaves it as the delegate; clear it with
	 * setRealizer as well.
	 */
	public void removeChild(final Bounds r) {
		this.children.remove(r);
	}

	public int getChildCount() {
		return this.children.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getChildCount() - 1.
	 */
	public Bounds getChild(final int n) {
		return (Bounds) this.children.get(n);
	}

	public void setChild(final int n, final Bounds r) {
		this.children.set(n, r);
	}

	public Bounds getRealizer() {
		return this.realizer;
	}

	// Passing null or this wrapper itself clears the delegate; the graph is notified when it changes.
	public void setRealizer(final Bounds r) {
		final Bounds bounds = this.realizer;
		// Rejecting the wrapper itself keeps the forwarding methods from calling back into this
		// same object.
		if (r == null || r == this) {
			this.realizer = null;
			if (Bounds.FLAG) {
				this.realizer = r;
			}
		}
		else {
			this.realizer = r;
		}
		// Binds the new delegate to the wrapper's node.
		final Node model = this.getModel();
		this.bindModel(model);
		// The graph event fires only when the wrapper has a node, that node has a graph and the
		// delegate actually changed; both values passed are this wrapper.
		if (model != null && this.realizer != bounds) {
			final Graph graph = this.getGraph();
			if (graph != null) {
				graph.fireGraphEvent(model, "realizer", this, this);
			}
		}
	}

	
	/**
	 * Keeps the delegate bound to the same node as the wrapper.
	 */
	void bindModel(final Node m) {
		super.bindModel(m);
		if (this.realizer != null) {
			this.realizer.bindModel(m);
		}
	}
	
	
	/**
	 * Setters like this one write to the delegate when set and otherwise to the inherited state,
	 * so the wrapper's own values are left untouched while delegating and show again once the
	 * delegate is cleared.
	 */
	public void setFillColor(final Color a) {
		if (this.realizer == null) {
			super.setFillColor(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setFillColor(a);
	}
	
	/**
	 * Getters like this one read from the same side the setters write to.
	 */
	public Color getFillColor() {
		return (this.realizer == null) ? super.getFillColor() : this.realizer.getFillColor();
	}
	
	public void setLineColor(final Color a) {
		if (this.realizer == null) {
			super.setLineColor(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLineColor(a);
	}
	
	public Color getLineColor() {
		return (this.realizer == null) ? super.getLineColor() : this.realizer.getLineColor();
	}
	
	public void setFillColor2(final Color a) {
		if (this.realizer == null) {
			super.setFillColor2(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setFillColor2(a);
	}
	
	public Color getFillColor2() {
		return (this.realizer == null) ? super.getFillColor2() : this.realizer.getFillColor2();
	}
	
	public void setStyle(final LineStyle s) {
		if (this.realizer == null) {
			super.setStyle(s);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setStyle(s);
	}
	
	public LineStyle getStyle() {
		return (this.realizer == null) ? super.getStyle() : this.realizer.getStyle();
	}
	
	public void setVisible(final boolean b) {
		if (this.realizer == null) {
			super.setVisible(b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setVisible(b);
	}
	
	public boolean isVisible() {
		return ((this.realizer == null) ? super.isVisible() : this.realizer.isVisible());
	}
	
	/**
	 * Layer is passed on only to a DropShadowable delegate; with no delegate or another kind it
	 * stays on the wrapper.
	 */
	public void setLayer(final byte oBT) {
		if (this.realizer instanceof DropShadowable) {
			((DropShadowable) this.realizer).setLayer(oBT);
			if (!Bounds.FLAG) {
				return;
			}
		}
		super.setLayer(oBT);
	}
	
	public byte getLayer() {
		if (this.realizer instanceof DropShadowable) {
			return ((DropShadowable) this.realizer).getLayer();
		}
		return super.getLayer();
	}
	
	/**
	 * Label text, labels and label count all come from the delegate while one is set, so labels
	 * added before setRealizer are hidden until it is cleared.
	 */
	public void setLabel(final String label) {
		if (this.realizer == null) {
			super.setLabel(label);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLabel(label);
	}
	
	public String getLabelText() {
		return (this.realizer == null) ? super.getLabelText() : this.realizer.getLabelText();
	}
	
	public NodeLabel getLabel() {
		return (this.realizer == null) ? super.getLabel() : this.realizer.getLabel();
	}
	
	public void setLabel(final NodeLabel a) {
		if (this.realizer == null) {
			super.setLabel(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLabel(a);
	}
	
	public void addLabel(final NodeLabel a) {
		if (this.realizer == null) {
			super.addLabel(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.addLabel(a);
	}
	
	public void removeLabel(final NodeLabel a) {
		if (this.realizer == null) {
			super.removeLabel(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.removeLabel(a);
	}
	
	public void removeLabel(final int n) {
		if (this.realizer == null) {
			super.removeLabel(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.removeLabel(n);
	}
	
	public NodeLabel createLabel() {
		return (this.realizer == null) ? super.createLabel() : this.realizer.createLabel();
	}
	
	public NodeLabel getLabel(final int n) {
		return (this.realizer == null) ? super.getLabel(n) : this.realizer.getLabel(n);
	}
	
	public int labelCount() {
		return (this.realizer == null) ? super.labelCount() : this.realizer.labelCount();
	}
	
	/**
	 * Ports follow the same rule: an item added before a delegate is set is not reachable through
	 * getItem or itemIterator afterwards.
	 */
	public void addItem(final NodePort i) {
		if (this.realizer == null) {
			super.addItem(i);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.addItem(i);
	}
	
	public void removeItem(final int n) {
		if (this.realizer == null) {
			super.removeItem(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.removeItem(n);
	}
	
	public void removeItem(final NodePort i) {
		if (this.realizer == null) {
			super.removeItem(i);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.removeItem(i);
	}
	
	public NodePort getItem(final int n) {
		return (this.realizer == null) ? super.getItem(n) : this.realizer.getItem(n);
	}
	
	public int getItemCount() {
		return (this.realizer == null) ? super.getItemCount() : this.realizer.getItemCount();
	}
	
	public Iterator itemIterator() {
		return (this.realizer == null) ? super.itemIterator() : this.realizer.itemIterator();
	}
	
	
	/**
	 * The update hook runs on the delegate instead of the wrapper.
	 */
	protected void onUpdate() {
		if (this.realizer == null) {
			super.onUpdate();
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.onUpdate();
	}
	
	/**
	 * The package-private port lookups also go to the delegate, where addItem stored the port.
	 */
	NodePort findItem(final Object a) {
		return (this.realizer == null) ? super.findItem(a) : this.realizer.findItem(a);
	}
	
	Object lookup(final NodePort a) {
		return (this.realizer == null) ? super.lookup(a) : this.realizer.lookup(a);
	}
	
	
	/**
	 * Size and position come from the delegate, so the wrapper's own frame keeps whatever it held
	 * before delegation began.
	 */
	public double getWidth() {
		return (this.realizer == null) ? super.getWidth() : this.realizer.getWidth();
	}
	
	public double getHeight() {
		return (this.realizer == null) ? super.getHeight() : this.realizer.getHeight();
	}
	
	public void setSize(final double n, final double n2) {
		if (this.realizer == null) {
			super.setSize(n, n2);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setSize(n, n2);
	}
	
	public void setWidth(final double n) {
		if (this.realizer == null) {
			super.setWidth(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setWidth(n);
	}
	
	public void setHeight(final double n) {
		if (this.realizer == null) {
			super.setHeight(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setHeight(n);
	}
	
	public double getX() {
		return (this.realizer == null) ? super.getX() : this.realizer.getX();
	}
	
	public double getY() {
		return (this.realizer == null) ? super.getY() : this.realizer.getY();
	}
	
	public void setLocation(final double n, final double n2) {
		if (this.realizer == null) {
			super.setLocation(n, n2);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLocation(n, n2);
	}
	
	public void setX(final double n) {
		if (this.realizer == null) {
			super.setX(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setX(n);
	}
	
	public void setY(final double n) {
		if (this.realizer == null) {
			super.setY(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setY(n);
	}
	
	public void translate(final double n, final double n2) {
		if (this.realizer == null) {
			super.translate(n, n2);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.translate(n, n2);
	}
	
	public double getCenterX() {
		return (this.realizer == null) ? super.getCenterX() : this.realizer.getCenterX();
	}
	
	public double getCenterY() {
		return (this.realizer == null) ? super.getCenterY() : this.realizer.getCenterY();
	}
	
	public void setBounds(final double n, final double n2, final double n3, final double n4) {
		if (this.realizer == null) {
			super.setBounds(n, n2, n3, n4);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setBounds(n, n2, n3, n4);
	}
	
	public void setFrame(final Rectangle2D a) {
		if (this.realizer == null) {
			super.setFrame(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setFrame(a);
	}
	
	public void moveBy(final double n, final double n2) {
		if (this.realizer == null) {
			super.moveBy(n, n2);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.moveBy(n, n2);
	}
	
	public void setCenterX(final double n) {
		if (this.realizer == null) {
			super.setCenterX(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setCenterX(n);
	}
	
	public void setCenterY(final double n) {
		if (this.realizer == null) {
			super.setCenterY(n);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setCenterY(n);
	}
	
	/**
	 * Selection and lock flags are stored on the delegate while one is set.
	 */
	public void setSelected(final boolean b) {
		if (this.realizer == null) {
			super.setSelected(b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setSelected(b);
	}
	
	public boolean isSelected() {
		return ((this.realizer == null) ? super.isSelected() : this.realizer.isSelected());
	}
	
	public void setPriority(final byte h) {
		if (this.realizer == null) {
			super.setPriority(h);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setPriority(h);
	}
	
	public byte getPriority() {
		return (this.realizer == null) ? super.getPriority() : this.realizer.getPriority();
	}
	
	public void setLayerFlag(final byte b, final boolean b2) {
		if (this.realizer == null) {
			super.setLayerFlag(b, b2);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLayerFlag(b, b2);
	}
	
	public void setLocked(final boolean b) {
		if (this.realizer == null) {
			super.setLocked(b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.setLocked(b);
	}
	
	public boolean isLocked() {
		return ((this.realizer == null) ? super.isLocked() : this.realizer.isLocked());
	}
	
	/**
	 * The bounds rectangle and all hit and containment tests use the delegate's geometry.
	 */
	public Rectangle2D.Double getBoundsRect() {
		return (this.realizer == null) ? super.getBoundsRect() : this.realizer.getBoundsRect();
	}
	
	public byte getHitZone(final double n, final double n2) {
		return (this.realizer == null) ? super.getHitZone(n, n2) : this.realizer.getHitZone(n, n2);
	}
	
	public boolean hitTestLine(final double n, final double n2, final double n3, final double n4, final Point2D a) {
		return (this.realizer == null) ? super.hitTestLine(n, n2, n3, n4, a) : this.realizer.hitTestLine(n, n2, n3, n4, a);
	}
	
	public boolean hitTestRect(final double n, final double n2, final double n3, final double n4, final Point2D a) {
		return (this.realizer == null) ? super.hitTestRect(n, n2, n3, n4, a) : this.realizer.hitTestRect(n, n2, n3, n4, a);
	}
	
	public void extendBounds(final Rectangle2D a, final byte b) {
		if (this.realizer == null) {
			super.extendBounds(a, b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.extendBounds(a, b);
	}
	
	public void extendBounds(final Rectangle2D a) {
		if (this.realizer == null) {
			super.extendBounds(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.extendBounds(a);
	}
	
	public boolean containsRect(final double n, final double n2, final double n3, final double n4) {
		return (this.realizer == null) ? super.containsRect(n, n2, n3, n4) : this.realizer.containsRect(n, n2, n3, n4);
	}
	
	public boolean contains(final double n, final double n2) {
		return (this.realizer == null) ? super.contains(n, n2) : this.realizer.contains(n, n2);
	}
	
	public boolean overlaps(final double n, final double n2, final double n3, final double n4) {
		return (this.realizer == null) ? super.overlaps(n, n2, n3, n4) : this.realizer.overlaps(n, n2, n3, n4);
	}
	
	public PointList getPort(final double n) {
		return (this.realizer == null) ? super.getPort(n) : this.realizer.getPort(n);
	}
	
	/**
	 * Looks the owner up through getRealizer rather than the field, with the same null fallback as
	 * the other getters.
	 */
	public Outline getOwnerNode() {
		Bounds bounds = this.getRealizer();
		return (bounds != null) ? bounds.getOwnerNode() : super.getOwnerNode();
	}

	
	/**
	 * Painting of content, ports, layers, handles, labels and shadow is done by the delegate alone
	 * when one is set.
	 */
	protected void paintContent(final Graphics2D a) {
		if (this.realizer == null) {
			super.paintContent(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintContent(a);
	}
	
	public void paintPorts(final Graphics2D a) {
		if (this.realizer == null) {
			super.paintPorts(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintPorts(a);
	}
	
	public void paintLayer(final Graphics2D a, final byte b) {
		if (this.realizer == null) {
			super.paintLayer(a, b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintLayer(a, b);
	}
	
	public void paint(final Graphics2D a, final byte b) {
		if (this.realizer == null) {
			super.paint(a, b);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paint(a, b);
	}
	
	public void paintHandles(final Graphics2D a) {
		if (this.realizer == null) {
			super.paintHandles(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintHandles(a);
	}
	
	public void paintLabel(final Graphics2D a) {
		if (this.realizer == null) {
			super.paintLabel(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintLabel(a);
	}
	
	public void paintShadow(final Graphics2D a) {
		if (this.realizer == null) {
			super.paintShadow(a);
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.paintShadow(a);
	}
	
	/**
	 * Invalidation reaches only the delegate, not the wrapper's own state.
	 */
	public void invalidate() {
		if (this.realizer == null) {
			super.invalidate();
			if (!Bounds.FLAG) {
				return;
			}
		}
		this.realizer.invalidate();
	}
	
	// Writes each child as its encoded class name plus its state, then the index of the active realizer.
	public void writeState(final ObjectOutputStream a) throws IOException {
		// Defaults to 0, so when no child is the delegate the reader still picks the first child:
		// children A and B without a delegate read back with A's copy as delegate.
		int n = 0;
		// Version byte 0, checked first by readState.
		a.writeByte(0);
		super.writeState(a);
		a.writeInt(this.children.size());
		for (int i = 0; i < this.children.size(); ++i) {
			final Bounds m = (Bounds) this.children.get(i);
			try {
				// The encoded class name lets readState recreate the child through its no-argument
				// constructor.
				a.writeObject(ClassNameCodec.encode(m.getClass().getName()));
				m.writeState(a);
				if (Bounds.FLAG) {
					return;
				}
			}
			catch (IOException ex) {
				throw ex;
			}
			if (m == this.realizer) {
				n = i;
			}
		}
		a.writeInt(n);
	}
	
	public void readState(final ObjectInputStream a) throws IOException, ClassNotFoundException {
		final byte version = a.readByte();
		if (version != 0) {
			// Reports expected version 0 and the version found.
			throw new InvalidDataException((byte) 0, version);
		}
		super.readState(a);
		final int n = a.readInt();
		for (int i = 0; i < n; ++i) {
			try {
				// Loads the class with this class's loader without initializing it, then rejects
				// any class that is not a Bounds before creating an instance.
				final Class type = Class.forName(ClassNameCodec.decode((String) a.readObject()), false, Wrapper.class.getClassLoader());
				if (!Bounds.class.isAssignableFrom(type)) {
					throw new InvalidDataException();
				}
				// newInstance needs an accessible no-argument constructor; its reflective failures
				// are rethrown as IOException keeping only the message.
				final Bounds frame = (Bounds) type.newInstance();
				// The child is bound to this wrapper's node only while its state is read, then
				// unbound; setRealizer later binds the chosen delegate again.
				frame.bindModel(this.getModel());
				frame.readState(a);
				frame.bindModel(null);
				// Read children go after any already present, and the index below is applied to
				// that whole list.
				this.addChild(frame);
			}
			catch (InstantiationException ex) {
				throw new IOException(ex.getMessage());
			}
			catch (IllegalAccessException ex2) {
				throw new IOException(ex2.getMessage());
			}
			if (Bounds.FLAG) {
				return;
			}
		}
		final int index = a.readInt();
		// With no children the index is read but unused and the current delegate is kept.
		if (n > 0) {
			this.setRealizer(this.getChild(index));
		}
	}
}
