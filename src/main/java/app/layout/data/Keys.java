package app.layout.data;

/**
 * Keys under which a graph holds the selection and the listeners that a layout run keeps.
 */
public final class Keys {
	public static final Object NODE_SELECTION = "app.layout.data.Keys.NODE_SELECTION";
	public static final Object EDGE_SELECTION = "app.layout.data.Keys.EDGE_SELECTION";
	public static final Object PORT_SELECTION = "app.layout.data.Keys.PORT_SELECTION";
	public static final Object MODEL_LISTENER = "app.layout.data.Keys.MODEL_LISTENER";
	public static final Object GROUP_LISTENER = "app.layout.data.Keys.GROUP_LISTENER";

	private Keys() {
	}
}
