package app.table;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Hands mouse events of a view on to a Swing component that is painted into the graph, such as
 * the component of a node cell; the mapper turns view pixels into graph coordinates.
 */
public class MouseTool {
	private final ScreenMapper mapper;
	private final JComponent component;

	public MouseTool(ScreenMapper mapper, JComponent component) {
		this.mapper = mapper;
		this.component = component;
	}

	public JComponent getComponent() {
		return component;
	}

	/** Hands e on as an event of the given type (a MouseEvent id) at its graph point. */
	public void dispatchMouse(MouseEvent e, int type) {
		forwardMouse(component, e, (int) mapper.toWorldX(e.getX()), (int) mapper.toWorldY(e.getY()), type);
	}

	/** Sends an event of the given type to the deepest component of c at (x, y) of c. */
	public void forwardMouse(JComponent c, MouseEvent e, int x, int y, int type) {
		Component target = SwingUtilities.getDeepestComponentAt(c, x, y);
		if (target == null) {
			target = c;
		}
		Point p = SwingUtilities.convertPoint(c, x, y, target);
		target.dispatchEvent(new MouseEvent(target, type, e.getWhen(), e.getModifiersEx(), p.x, p.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
	}

	public Cursor currentCursor() {
		return Cursor.getDefaultCursor();
	}
}
