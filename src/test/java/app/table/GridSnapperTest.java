package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Point;
import org.junit.jupiter.api.Test;

class GridSnapperTest {
	@Test
	void offsetsToTheNearestGridLine() {
		GridSnapper snapper = new GridSnapper(new Point(0, 0), 0, 0);
		assertEquals(new Point(-2, 1), snapper.gridOffset(5, 7, 14));
		assertEquals(2, snapper.maxGridOffset(5, 7, 14));
		assertEquals(1, snapper.minGridOffset(5, 7, 14));
		assertEquals(new Point(13, 24), new GridSnapper(new Point(10, 20), 0, 0).toGridPoint(3, 4));
	}

	@Test
	void fixedAxisOffTheGridIsUnreachable() {
		GridSnapper snapper = new GridSnapper(new Point(3, 0), true, false, 0, 0);
		assertEquals(new Point(3, 14), snapper.toGridPoint(7, 14));
		assertEquals(Double.MAX_VALUE, snapper.maxGridOffset(5, 7, 14));
		assertEquals(1, snapper.minGridOffset(5, 7, 14));
	}
}
