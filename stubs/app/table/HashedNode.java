package app.table;

/**
 * Stand-in for the obfuscation key helper of the hidden-string tables.
 * It derives no real key: every key it hands out is zero, it decodes
 * nothing and it never throws.
 */
public final class HashedNode {

	private static final HashedNode NONE = new HashedNode();

	private HashedNode() {
	}

	public static HashedNode join(long a, long b, Object parent) {
		return NONE;
	}

	public static HashedNode of(long a, long b, Object parent) {
		return NONE;
	}

	public static HashedNode create(long a, long b, Object parent) {
		return NONE;
	}

	public static HashedNode find(long a, long b, Object parent) {
		return NONE;
	}

	public long next(long salt) {
		return 0L;
	}

	public long derive(long salt) {
		return 0L;
	}

	public long value(long salt) {
		return 0L;
	}
}
