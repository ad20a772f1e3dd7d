package app.table;

/**
 * What the realizer of a node hands out from {@link Bounds#getOwnerNode()}.
 */
public interface Outline {
}
