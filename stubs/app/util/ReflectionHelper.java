package app.util;

import java.lang.reflect.Method;

/**
 * Stand-in for the helper behind the numbered method lookups of the hidden-string code.
 * It only packs call arguments; it resolves no method: every lookup fails with
 * NoSuchMethodException.
 */
public final class ReflectionHelper {

	private ReflectionHelper() {
	}

	public static Object[] pack(Object... args) {
		return args;
	}

	public static Object[] packArguments(Object arg) {
		return pack(arg);
	}

	public static Object[] wrapArgs(Object arg) {
		return pack(arg);
	}

	public static Object[] emptyArgs() {
		return pack();
	}

	public static Object[] packLong(long value) {
		return pack(value);
	}

	public static Object[] boxLong(long value) {
		return pack(value);
	}

	public static Method resolveMethod(long id, long key) throws NoSuchMethodException {
		throw new NoSuchMethodException("hidden method " + id + " is not resolved");
	}

	public static Method findMethod(long id, long key) throws NoSuchMethodException {
		return resolveMethod(id, key);
	}
}
