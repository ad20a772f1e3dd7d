package app.grid.layout;

/**
 * Painter of table nodes that a {@link PainterContextView} belongs to.
 */
interface TableNodePainter {
}
