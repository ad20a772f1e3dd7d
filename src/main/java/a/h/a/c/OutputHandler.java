package a.h.a.c;

/**
 * Writes the items it understands as GraphML and marks them handled.
 */
public interface OutputHandler {
	void writeNode(WriteEvent event) throws OutputException;
}
