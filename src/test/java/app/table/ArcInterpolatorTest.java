package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.OrientedBox;
import org.junit.jupiter.api.Test;

class ArcInterpolatorTest {
	@Test
	void turnsTheLabelBoxAlongTheShorterArc() {
		OrientedBox source = new OrientedBox(0, 0, 40, 20);
		OrientedBox target = new OrientedBox(10, 20, 40, 20);
		target.setAngle(3 * Math.PI / 2);
		ArcInterpolator arc = new ArcInterpolator(source, target);
		arc.interpolate(0.5, 0.5);
		assertEquals(5, arc.path.getAnchorX(), 1e-9);
		assertEquals(10, arc.path.getAnchorY(), 1e-9);
		assertEquals(-Math.PI / 4, arc.path.getAngle(), 1e-9);
		assertEquals(-Math.sqrt(0.5), arc.path.getUpX(), 1e-9);
		arc.interpolate(0, 1);
		assertEquals(-1, arc.path.getUpX(), 1e-9);
		assertEquals(10, arc.path.getAnchorX(), 1e-9);
	}
}
