package app.table;

/**
 * An editor that can be ended from outside, see {@link ReleaseHandler}.
 */
public interface Editor2 {

	/** Ends the editor; with commit the edited value is applied, otherwise dropped. */
	void finish(boolean commit);
}
