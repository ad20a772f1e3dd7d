package app.table;

import java.util.EventListener;

/**
 * Is told of property changes of the elements of a {@link Graph}.
 */
public interface GraphEventListener extends EventListener {
	void onGraph2DEvent(GraphEvent e);
}
