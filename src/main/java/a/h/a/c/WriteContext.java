package a.h.a.c;

/**
 * What a GraphML writer offers its handlers: services looked up by type, properties, the object
 * being written and the XML writer.
 */
public interface WriteContext {
	Object lookup(Class type);

	Object getProperty(String key);

	Object getCurrentObject();

	XmlWriter getElement();
}
