package app.table;

/**
 * A named set of the implementations a node port uses; see {@link NodePortConfigRegistry}.
 */
final class NodePortConfig {
	final String name;
	Painter painter;
	ContainsTest containsTest;
	PortIntersectionTest intersectionTest;
	SelectionHandler selectionHandler;
	SizeHandler sizeHandler;
	LayoutHandler layoutHandler;
	BoundsConsumer boundsConsumer;

	NodePortConfig(String name) {
		this.name = name;
	}
}
