package app.ui.table;

/**
 * Holds no members; the private constructor blocks instances.
 */
final class Utility{
	private Utility(){}
}
