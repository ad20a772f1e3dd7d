package app.table;

import java.awt.Graphics2D;

/**
 * Paints the realizers of a graph.
 */
public interface Renderer {
	void paint(Graphics2D g, Graph graph);

	/** Paints the graph with the quick, low detail painting of the realizers. */
	void paintSelection(Graphics2D g, Graph graph);

	default void render(Graphics2D g, Graph graph) {
		paint(g, graph);
	}
}
