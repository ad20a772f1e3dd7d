package app.layout;

/**
 * Keys under which a layout graph holds data maps for layout stages.
 */
public final class LayoutKeys {
	/** Edges whose source end is moved onto its port. */
	public static final Object SOURCE_KEY = "app.layout.LayoutKeys.SOURCE_KEY";
	/** Edges whose target end is moved onto its port. */
	public static final Object TARGET_KEY = "app.layout.LayoutKeys.TARGET_KEY";

	private LayoutKeys() {
	}
}
