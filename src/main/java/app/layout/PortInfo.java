package app.layout;

import app.graph.DataMap;
import app.graph.Edge;

/**
 * The side of its node on which an edge end must lie: 0 for any side, else 1 (north), 2
 * (south), 4 (east) or 8 (west). In the top-to-bottom flow of a layered layout an end on the
 * south side points forward and one on the north side backward.
 */
public final class PortInfo {
	private static final byte ANY = 0;
	private static final byte NORTH = 1;
	private static final byte SOUTH = 2;
	private static final byte EAST = 4;
	private static final byte WEST = 8;

	/** The key under which a graph holds the map from edges to the constraints of their source ends. */
	public static final Object SOURCE_PORT_KEY = "app.layout.PortInfo.SOURCE_PORT_KEY";
	/** The key under which a graph holds the map from edges to the constraints of their target ends. */
	public static final Object TARGET_PORT_KEY = "app.layout.PortInfo.TARGET_PORT_KEY";

	private final byte side;

	private PortInfo(byte side) {
		this.side = side;
	}

	public static PortInfo create(byte side) {
		return new PortInfo(side);
	}

	/** The constraint of the source end of the edge, or null if it has none. */
	public static PortInfo forSource(LayoutGraph graph, Edge e) {
		return of(graph.getDataProvider(SOURCE_PORT_KEY), e);
	}

	/** The constraint of the target end of the edge, or null if it has none. */
	public static PortInfo forTarget(LayoutGraph graph, Edge e) {
		return of(graph.getDataProvider(TARGET_PORT_KEY), e);
	}

	private static PortInfo of(DataMap map, Edge e) {
		return map == null ? null : (PortInfo) map.get(e);
	}

	public byte getSide() { return side; }
	public boolean isAny() { return side == ANY; }
	public boolean isAnySide() { return side == ANY; }
	public boolean isNorth() { return side == NORTH; }
	public boolean isSouth() { return side == SOUTH; }
	public boolean isEast() { return side == EAST; }
	public boolean isWest() { return side == WEST; }
	public boolean isForward() { return side == SOUTH; }
	public boolean isBackward() { return side == NORTH; }

	public boolean equals(Object o) {
		return o instanceof PortInfo && ((PortInfo) o).side == side;
	}

	public int hashCode() {
		return side;
	}

	public String toString() {
		return "PortInfo[" + side + "]";
	}
}
