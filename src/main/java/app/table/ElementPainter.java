/*
 * Paints an element onto a Graphics2D in the context of a GraphView.
 */
package app.table;

import java.awt.Graphics2D;

/** 元素绘制 */
public interface ElementPainter {

    void paint(GraphView context, Graphics2D graph);

}
