package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GeometryTest {
	private static final double EPS = 1e-9;

	@Test
	void unionAndIntersectionTreatNegativeSizeAsEmpty() {
		Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
		Geometry.union(r, new Rectangle(10, 20, 30, 40), r);
		assertEquals(new Rectangle2D.Double(10, 20, 30, 40), r);
		Geometry.union(r, new Rectangle2D.Double(0, 50, 5, 30), r);
		assertEquals(new Rectangle2D.Double(0, 20, 40, 60), r);

		Rectangle2D.Double cut = new Rectangle2D.Double();
		Geometry.intersection(r, new Rectangle2D.Double(30, 70, 100, 100), cut);
		assertEquals(new Rectangle2D.Double(30, 70, 10, 10), cut);
		Geometry.intersection(r, new Rectangle2D.Double(100, 0, 10, 10), cut);
		assertEquals(-60, cut.width, EPS);
	}

	@Test
	void transformBoundsOfQuarterTurn() {
		Rectangle dest = new Rectangle();
		Geometry.transformBounds(0, 0, 20, 10, AffineTransform.getQuadrantRotateInstance(1), dest);
		assertEquals(new Rectangle(-10, 0, 10, 20), dest);
	}

	@Test
	void rotatedShapeBoundsAndCentre() {
		OrientedBox box = new OrientedBox(0, 0, 40, 20);
		assertEquals(new Rect(0, -20, 40, 20).toString(), box.getBoundingBox().toString());
		box.rotate(Math.PI / 2);
		assertEquals(Math.PI / 2, box.getAngle(), EPS);
		assertEquals(1, box.getUpX(), EPS);
		Rect bb = box.getBoundingBox();
		assertEquals(0, bb.x, EPS);
		assertEquals(0, bb.y, EPS);
		assertEquals(20, bb.width, EPS);
		assertEquals(40, bb.height, EPS);
		box.setPosition(0, 0);
		assertEquals(-10, box.getAnchorX(), EPS);
		assertEquals(-20, box.getAnchorY(), EPS);
		box.rotate(-Math.PI / 3);
		assertEquals(40 * 0.5 + 20 * Math.sqrt(3) / 2, box.getBoundingBox().getHeight(), EPS);
	}

	@Test
	void bordersKeepTheirEnvelopeAndMeasureTheGap() {
		Anchor top = new Anchor();
		top.addMinSegment(0, 10, 5);
		top.addMinSegment(5, 15, 3);
		Anchor lower = new Anchor();
		lower.addMaxSegment(2, 4, 1);
		assertEquals(4, lower.distanceTo(top), EPS);
		lower.addMaxSegment(4, 6, 0);
		lower.addMaxSegment(4, 6, 2);
		assertEquals(1, lower.distanceTo(top), EPS);
		Anchor left = new Anchor();
		left.addMinSegment(0, 1, -4);
		top.mergeMin(left);
		lower.addMaxSegment(0, 1, -9);
		assertEquals(1, lower.distanceTo(top), EPS);
		lower.addMaxSegment(0, 1, -2);
		assertEquals(-2, lower.distanceTo(top), EPS);
		assertEquals(Double.MAX_VALUE, new Anchor().distanceTo(top), EPS);

		Anchor right = new Anchor();
		right.addMaxSegment(0, 10, 5);
		Anchor child = new Anchor();
		child.addMaxSegment(0, 4, 12);
		right.connectTo(child);
		Anchor next = new Anchor();
		next.addMinSegment(0, 10, 20);
		assertEquals(8, right.distanceTo(next), EPS);
		Anchor low = new Anchor();
		low.addMinSegment(6, 10, 20);
		assertEquals(15, right.distanceTo(low), EPS);
	}
}
