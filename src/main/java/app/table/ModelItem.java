package app.table;

/**
 * An item of the model that a {@link GraphListener} is told of: added, removed or changed.
 */
public class ModelItem {
}
