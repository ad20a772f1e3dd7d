/*
 * Paints nodes and edges onto a Graphics2D and exposes a LayerOrder as its style.
 */
package app.table;

import java.awt.Graphics2D;

interface Renderable {
	public void paintNode(Graphics2D g, Bounds n);
	public void paintEdge(Graphics2D g, EdgeStyle e);
	public LayerOrder getStyle();
}
