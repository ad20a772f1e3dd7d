package a.h.a.b;

/**
 * The services a GraphML reader offers its handlers, looked up by type.
 */
public interface ParseContext {
	Object lookup(Class type);
}
