package app.table;

/**
 * A slot of a node port configuration; see {@link DrawingSpec}.
 */
public interface DrawingListener {
}
