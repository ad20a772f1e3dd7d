package app.graphml.table;

/**
 * Holds the flag that the table serializer tests.
 */
final class Flags {
	static int flag;

	private Flags() {
	}
}
