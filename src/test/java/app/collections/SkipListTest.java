package app.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class SkipListTest {

	private static List<Object> values(SkipList s) {
		List<Object> l = new ArrayList<>();
		for (Iterator it = s.iterator(); it.hasNext();) {
			l.add(it.next());
		}
		return l;
	}

	@Test
	void sortedInsertFindAndRanges() {
		SkipList s = new SkipList();
		for (int i = 20; i > 0; i -= 2) {
			s.insert(i);
		}
		SliderEditor firstThree = s.insert(3);
		SliderEditor secondThree = s.insert(3);
		assertEquals(12, s.size());
		assertEquals(Arrays.asList(2, 3, 3, 4, 6, 8, 10, 12, 14, 16, 18, 20), values(s));
		assertSame(secondThree, s.find(3));
		assertNotSame(firstThree, secondThree);
		assertNull(s.find(5));
		assertEquals(2, s.floor(3).value);
		assertEquals(4, s.ceiling(3).value);
		assertNull(s.floor(2));
		assertNull(s.ceiling(20));

		s.removeNode(s.find(10));
		assertNull(s.find(10));
		s.moveRange(s.find(4), s.find(8));
		assertEquals(Arrays.asList(2, 3, 3, 12, 14, 16, 18, 20), values(s));
		assertEquals(8, s.size());
		assertEquals(12, s.ceiling(3).value);
		assertEquals(3, s.floor(12).value);

		s.insertAfter(null, 1);
		s.insertBefore(null, 30);
		assertEquals(1, s.first().value);
		assertEquals(30, s.last().value);
		s.clear();
		assertNull(s.first());
		assertEquals(0, s.size());
	}
}
