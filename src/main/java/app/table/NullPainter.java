/*
 * Paintable that draws nothing; its bounds are a rectangle with width and height of -1.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class NullPainter
	implements Paintable
{
	public void paint(Graphics2D g){}
	public Rectangle getBounds(){
		return new Rectangle(0, 0, -1, -1);
	}
}
