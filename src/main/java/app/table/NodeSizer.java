package app.table;

/**
 * A slot of a node configuration; see {@link GenericNodeRealizer}.
 */
public interface NodeSizer {
}
