package app.table;

/**
 * A named node configuration: the implementation for each slot; see {@link GenericNodeRealizer}.
 */
final class NodeConfig {
	final String name;
	PaintHandler paintHandler;
	ToolListener toolListener;
	LabelPlacer labelPlacer;
	ElementPainter2 elementPainter;
	HitTester hitTester;
	ImpactHandler impactHandler;
	CanvasBoundsProvider canvasBoundsProvider;
	BoundsCallback boundsCallback;
	NodeVisitor nodeVisitor;
	NodeSizeCallback nodeSizeCallback;
	NodeSizer nodeSizer;
	SizeProvider sizeConstraints;
	PortShapeProvider portShapeProvider;
	ShapeVisitor shapeVisitor;
	PaintableProvider paintableProvider;
	ByteAttribute byteAttribute;
	SelfLoopExtender selfLoopExtender;

	NodeConfig(String name) {
		this.name = name;
	}
}
