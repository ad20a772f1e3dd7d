package app.collections;

import java.util.Arrays;

/**
 * Tags of snap lines: a tag equals every other tag made from the same objects in the same order.
 */
public final class SnapContext {

	private SnapContext() {
	}

	public static Object pair(Object a, Object b) {
		return Arrays.asList(a, b);
	}

	public static Object triple(Object a, Object b, Object c) {
		return Arrays.asList(a, b, c);
	}
}
