package app.graphml.writer;

import a.h.a.c.WriteContext;
import a.h.a.c.XmlWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * A write context that adds services to its parent's for what is written through it.
 */
public class WriterRegistry implements WriteContext {
	private final WriteContext parent;
	private final Map services = new HashMap();

	public WriterRegistry(WriteContext parent) {
		this.parent = parent;
	}

	public void register(Class type, Object service) {
		services.put(type, service);
	}

	public Object lookup(Class type) {
		return services.containsKey(type) ? services.get(type) : parent.lookup(type);
	}

	public Object getProperty(String key) {
		return parent.getProperty(key);
	}

	public Object getCurrentObject() {
		return parent.getCurrentObject();
	}

	public XmlWriter getElement() {
		return parent.getElement();
	}
}
