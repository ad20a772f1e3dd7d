package app.table;

/**
 * Provides access to a {@link GraphListener} source.
 */
public interface SourceProvider {

	/**
	 * Provides the source.
	 * @return the source
	 */
	GraphListener getSource ();
}
