package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;

class HoverTrackerTest {

	@Test
	void theOwnerLearnsWhereThePointerRestedOnce() throws Exception {
		List<Point> seen = new CopyOnWriteArrayList<>();
		HoverTracker t = new HoverTracker(new HoverOwner() {
			public int getDelay() {
				return 30;
			}

			public void hovered(Point p) {
				seen.add(p);
			}
		});
		t.mouseMoved(1, 2);
		t.mouseMoved(5, 6);
		Thread.sleep(300);
		assertEquals(1, seen.size());
		assertEquals(5, seen.get(0).x);
		assertEquals(6, seen.get(0).y);
	}
}
