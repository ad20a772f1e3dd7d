package a.h.a.b;

/**
 * The properties of what a GraphML reader is creating, such as the id of the current node.
 */
public interface H {
	Object get(Object key);
}
