package app.table;

/**
 * A slot of an edge configuration, told when an edge realizer takes the configuration; see
 * {@link StyleRegistry}.
 */
public interface GeometryFactory {
	void attach(ContextRegistry realizer);
}
