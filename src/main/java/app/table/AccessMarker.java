package app.table;

/**
 * The tag of the package-private constructors that an outer class calls; never created.
 */
final class AccessMarker {
	private AccessMarker() {
	}
}
