/*
 * Represents an edge end that can be drawn as an icon, using the icon's width and height as its
 * port size and a 1 by 1 box when no icon is set. When the realizer reports a hit, intersects
 * pushes the hit point outward by the larger icon side and stores half that push in offsetX and
 * offsetY. paintHandle and contains subtract those offsets from the owner edge's source or target
 * point, so they reflect the latest intersects call. Copies share the icon, and the stored state
 * is a version byte, the base state and the icon when it is serializable.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.Icon;

import app.io.InvalidDataException;
import app.geom.Point;

public class InterfacePort extends EdgePort {
	/**
	 * Drawn at the edge end and supplies the port size; null falls back to the base handle and a 1
	 * by 1 size.
	 */
	Icon icon;
	/**
	 * Half of the outward shift last applied by intersects, starting at 0; neither the copy
	 * constructor nor writeState carries it over.
	 */
	float offsetX;
	float offsetY;

	public InterfacePort() {
		this.icon = null;
	}

	public InterfacePort(final Icon icon) {
		this.icon = null;
		this.icon = icon;
	}

	/**
	 * Takes the icon reference, not a copy, and only when the source is itself an InterfacePort.
	 */
	public InterfacePort(final EdgePort edgeEnd) {
		super(edgeEnd);
		this.icon = null;
		if (edgeEnd instanceof InterfacePort) {
			this.icon = ((InterfacePort) edgeEnd).icon;
		}
	}

	public EdgePort copy() {
		return new InterfacePort(this);
	}

	/**
	 * Notifies after the change because the icon also sets the port's size for bounds and hit
	 * tests.
	 */
	public void setIcon(final Icon icon) {
		this.icon = icon;
		this.notifyChanged();
	}

	public Icon getIcon() {
		return this.icon;
	}

	/**
	 * Adds the icon-sized box centred on the port's screen position for m; a 16 by 16 icon at
	 * (100, 50) adds the corners (92, 42) and (108, 58).
	 */
	public void extendBounds(final Rectangle2D b, final Bounds m) {
		final double getPortWidth = this.getPortWidth();
		final double getPortHeight = this.getPortHeight();
		final double n = this.screenX(m) - getPortWidth / 2.0;
		final double n2 = this.screenY(m) - getPortHeight / 2.0;
		b.add(n, n2);
		b.add(n + getPortWidth, n2 + getPortHeight);
		b.add(n, n2 + getPortHeight);
		b.add(n + getPortWidth, n2);
	}

	// Moves the hit point outward by the icon size and remembers half of that shift as the paint offset.
	public boolean intersects(final Bounds m, final double n, final double n2, final double n3, final double n4, final Point2D a) {
		// Example: a 16 by 10 icon gives max 16; with the hit at (0, 0) and the segment end (n3,
		// n4) at (30, 40), the distance is 50, the point moves to (9.6, 12.8) and the offsets
		// become (4.8, 6.4).
		if (m.hitTestRect(n, n2, n3, n4, a)) {
			final double max = Math.max(this.getPortWidth(), this.getPortHeight());
			final double n5 = n3 - a.getX();
			final double n6 = n4 - a.getY();
			final double n7 = n5 * n5 + n6 * n6;
			// A zero distance gives no direction, so the point and offsets stay as they were
			// rather than dividing by zero.
			if (n7 > 0.0) {
				final double sqrt = Math.sqrt(n7);
				final double n8 = n5 * max / sqrt;
				final double n9 = n6 * max / sqrt;
				a.setLocation(a.getX() + n8, a.getY() + n9);
				this.offsetX = (float) (n8 / 2.0);
				this.offsetY = (float) (n9 / 2.0);
			}
			return true;
		}
		return false;
	}

	public void paintHandle(final Graphics2D a, final Bounds m) {
		Point pointWithCoordinateAxis = null;
		if (this.icon != null) {
			// The icon is placed at whichever end of the owner edge this port belongs to.
			if (this.owner.getSourcePort() == this) {
				 final boolean b = Bounds.FLAG;
				pointWithCoordinateAxis = this.owner.getSourcePoint();
				if (b) {
					pointWithCoordinateAxis = this.owner.getTargetPoint();
				}
			}
			else {
				pointWithCoordinateAxis = this.owner.getTargetPoint();
			}
			// Top-left corner is the end point less half the icon size less the offset, truncated
			// to int: end (50, 40), icon 16 by 10 and offsets (4.8, 6.4) draw at (37, 28).
			this.icon.paintIcon(null, a, (int) (pointWithCoordinateAxis.getX() - this.getPortWidth() / 2.0 - this.offsetX), (int) (pointWithCoordinateAxis.getY() - this.getPortHeight() / 2.0 - this.offsetY));
			// A selected owner also gets the base handle drawn after the icon.
			if (this.owner.isSelected()) {
				super.paintHandle(a, m);
				if (Bounds.FLAG) {
					return;
				}
			}
		}
		else {
			super.paintHandle(a, m);
		}
	}

	/**
	 * Width and height fall back to 1.0 so the hit box and bounds stay non-empty without an icon.
	 */
	double getPortWidth() {
		if (this.icon != null) {
			return this.icon.getIconWidth();
		}
		return 1.0;
	}
	
	double getPortHeight() {
		if (this.icon != null) {
			return this.icon.getIconHeight();
		}
		return 1.0;
	}
	
	/**
	 * Matches either the icon box around the offset edge end or, for a selected owner, a box at
	 * the node realizer's screen position; both boxes use the icon size.
	 */
	public boolean contains(final double n, final double n2) {
		Point pointWithCoordinateAxis = null;
		 final boolean b = Bounds.FLAG;
		if (this.owner.getSourcePort() == this) {
			pointWithCoordinateAxis = this.owner.getSourcePoint();
			if (b) {
				pointWithCoordinateAxis = this.owner.getTargetPoint();
			}
		}
		else {
			pointWithCoordinateAxis = this.owner.getTargetPoint();
		}
		final double n3 = pointWithCoordinateAxis.getX() - this.offsetX;
		final double n4 = pointWithCoordinateAxis.getY() - this.offsetY;
		if (n3 - this.getPortWidth() / 2.0 <= n && n3 + this.getPortWidth() / 2.0 >= n && n4 - this.getPortHeight() / 2.0 <= n2 && n4 + this.getPortHeight() / 2.0 >= n2) {
			return true;
		}
		// Only selected owners add the second box, placed at the same screenX and screenY that
		// extendBounds uses.
		if (this.owner.isSelected()) {
			Bounds bounds = null;
			if (this.owner.getSourcePort() == this) {
				bounds = this.owner.getSourceRealizer();
				if (b) {
					bounds = this.owner.getTargetRealizer();
				}
			}
			else {
				bounds = this.owner.getTargetRealizer();
			}
			final double screenX = this.screenX(bounds);
			final double screenY = this.screenY(bounds);
			return screenX - this.getPortWidth() / 2.0 <= n && screenX + this.getPortWidth() / 2.0 >= n && screenY - this.getPortHeight() / 2.0 <= n2 && screenY + this.getPortHeight() / 2.0 >= n2;
		}
		return false;
	}
	
	// The icon is only written when it is serializable; a flag tells the reader whether it follows.
	public void writeState(final ObjectOutputStream a) throws IOException {
		try {
			// Version byte 0, which readState requires before anything else.
			a.writeByte(0);
			super.writeState(a);
			// A missing or non-serializable icon is written as just a false flag, so reading it
			// back leaves the icon field as it was.
			if (this.icon != null) {
				try {
					if (this.icon instanceof Serializable) {
						a.writeBoolean(true);
						a.writeObject(this.icon);
						if (!Bounds.FLAG) {
							return;
						}
					}
				}
				catch (IOException ex) {
					throw ex;
				}
			}
			a.writeBoolean(false);
		}
		catch (IOException ex2) {
			throw ex2;
		}
	}
	
	public void readState(final ObjectInputStream a) throws IOException, ClassNotFoundException {
		try {
			// Any version other than 0 is rejected with InvalidDataException before the base state
			// is read.
			final byte byte1 = a.readByte();
			switch (byte1) {
			case 0: {
				super.readState(a);
				if (a.readBoolean()) {
					this.icon = (Icon) a.readObject();
					if (Bounds.FLAG) {
						throw new InvalidDataException();
					}
				}
				return;
			}
			default: {
				throw new InvalidDataException();
			}
			}
		}
		catch (IOException ex) {
			throw ex;
		}
	}

	/**
	 * Shows the port's getX and getY, not its screen position.
	 */
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("InterfacePort: (");
		sb.append(this.getX());
		sb.append(',');
		sb.append(this.getY());
		sb.append(')');
		return sb.toString();
	}
}
