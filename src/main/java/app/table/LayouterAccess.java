package app.table;

/**
 * Token of the package-private constructors of the stages {@link EdgePortLayouter} creates.
 */
final class LayouterAccess {
	private LayouterAccess() {
	}
}
