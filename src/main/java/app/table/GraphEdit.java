package app.table;

/**
 * One recorded change of a graph: {@link #undo()} takes it back and {@link #redo()} makes it
 * again. Records written as actions name the same steps {@link #revert()} and {@link #apply()}.
 */
public abstract class GraphEdit {

	public void undo() {
		revert();
	}

	public void redo() {
		apply();
	}

	public void revert() {
		undo();
	}

	public void apply() {
		redo();
	}
}
