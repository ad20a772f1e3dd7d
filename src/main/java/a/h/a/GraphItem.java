package a.h.a;

/**
 * A graph element that a GraphML id names: a node port, for instance.
 */
public interface GraphItem {
}
