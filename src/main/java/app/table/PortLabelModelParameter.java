package app.table;

/**
 * Where a {@link PortLabelModel} places a label: the key of the port in its node, and the side of
 * it (0 north, 1 south, 2 east, 3 west, 4 centre).
 */
public final class PortLabelModelParameter {
	final Object port;
	final byte position;

	public PortLabelModelParameter(Object port, byte position) {
		this.port = port;
		this.position = position;
	}
}
