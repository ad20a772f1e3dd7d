package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A mode of a {@link GraphView}: attached to a view (see {@link ModeManager}) it gets the
 * view's mouse and key events. The mouse events are also handed on in graph coordinates to the
 * methods with (x, y) arguments, which subclasses override.
 */
public class Tool implements MouseListener, MouseMotionListener, KeyListener {

	protected GraphView view;
	protected ToolContext context;
	/** The last mouse event and the last press. */
	protected MouseEvent lastEvent, pressEvent;
	private String name;
	private boolean active, nested;

	public Tool() {
	}

	public Tool(ToolContext context) {
		this.context = context;
	}

	public void setView(GraphView view) {
		this.view = view;
	}

	public GraphView getView() {
		return view;
	}

	public Graph getGraph() {
		return view == null ? null : view.getGraph();
	}

	public ToolContext getContext() {
		return context;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Called with true when the view takes the tool and with false when it drops it. */
	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	/** Whether the tool was pushed over another one and gives way to it when done. */
	public void setNested(boolean nested) {
		this.nested = nested;
	}

	public boolean isNested() {
		return nested;
	}

	public boolean isShiftDown() {
		return lastEvent != null && lastEvent.isShiftDown();
	}

	double x(MouseEvent e) {
		lastEvent = e;
		return view.toWorldX(e.getX());
	}

	double y(MouseEvent e) {
		return view.toWorldY(e.getY());
	}

	public void mousePressed(MouseEvent e) {
		pressEvent = e;
		mousePressed(x(e), y(e));
	}

	public void mouseReleased(MouseEvent e) {
		mouseReleased(x(e), y(e));
	}

	public void mouseClicked(MouseEvent e) {
		mouseClicked(x(e), y(e));
	}

	public void mouseDragged(MouseEvent e) {
		mouseDragged(x(e), y(e));
	}

	public void mouseMoved(MouseEvent e) {
		mouseMoved(x(e), y(e));
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(double x, double y) {
	}

	public void mouseReleased(double x, double y) {
	}

	public void mouseClicked(double x, double y) {
	}

	public void mouseDragged(double x, double y) {
	}

	public void mouseMoved(double x, double y) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}
