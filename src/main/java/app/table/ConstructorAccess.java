package app.table;

/**
 * The token that lets the classes of this package call the constructors kept for them.
 */
final class ConstructorAccess {
	private ConstructorAccess() {
	}
}
