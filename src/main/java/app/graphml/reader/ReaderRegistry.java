package app.graphml.reader;

import a.h.a.b.ParseContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A parse context that adds services to its parent's for what is read through it.
 */
public class ReaderRegistry implements ParseContext {
	private final ParseContext parent;
	private final Map services = new HashMap();

	public ReaderRegistry(ParseContext parent) {
		this.parent = parent;
	}

	public void register(Class type, Object service) {
		services.put(type, service);
	}

	public Object lookup(Class type) {
		return services.containsKey(type) ? services.get(type) : parent.lookup(type);
	}
}
