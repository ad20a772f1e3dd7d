package app.table;

import java.awt.Cursor;

/**
 * One handler of a {@link MouseHandlerChain}: an area of a node that reacts to the mouse.
 */
public interface MouseHandler {

	/** Binds the handler to the view, the chain and the node it works on; all null unbinds it. */
	void bind(GraphView view, MouseHandlerChain chain, Bounds node);

	boolean isHit(double x, double y);

	boolean accepts(MouseEvent2D e);

	void handle(MouseEvent2D e);

	/** The cursor to show over the handler, or null for the default one. */
	Cursor getCursor(MouseEvent2D e);

	/** Gives the handler the way to tell its chain that it is done. */
	void setForwarder(ChainForwarder forwarder);

	void start();

	void cancel();

	boolean isActive();
}
