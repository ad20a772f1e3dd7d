package app.grid.layout;

/**
 * Tag of the constructor through which {@link Folder} creates its {@link BoundsResizer}.
 */
final class AccessToken {
	private AccessToken() {
	}
}
