package app.graph;

/**
 * Is told when it enters and when it leaves.
 */
public interface ElementListener {
	void enter();

	void exit();
}
