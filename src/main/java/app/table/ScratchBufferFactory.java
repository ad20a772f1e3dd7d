package app.table;

/**
 * Gives each thread its own {@link Scratch}.
 */
final class ScratchBufferFactory extends ThreadLocal {
	protected Object initialValue() {
		return new Scratch();
	}
}
