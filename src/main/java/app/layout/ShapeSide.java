package app.layout;

/**
 * The place that a label prefers next to its owner: a position code and the kind of side it lies
 * on.
 */
public final class ShapeSide {
	private final byte code;
	private final byte kind;

	public ShapeSide(byte code, byte kind) {
		this.code = code;
		this.kind = kind;
	}

	public byte code() {
		return code;
	}

	public byte kind() {
		return kind;
	}
}
