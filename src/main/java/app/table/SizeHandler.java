package app.table;

/**
 * A slot of a node port configuration; see {@link NodePortConfigRegistry}.
 */
public interface SizeHandler {
}
