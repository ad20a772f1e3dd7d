package app.table;

import java.util.Map;

/**
 * A named label configuration: the implementation for each configuration interface of
 * {@link Label}, taken from the given values or else from the defaults.
 */
final class ConfigEntry {
	final String name;
	final Object eoImpl, fMImpl, kJImpl, hAImpl, ftImpl;

	ConfigEntry(Map values, Map defaults, String name) {
		this.name = name;
		eoImpl = pick(values, defaults, Label.eoClass);
		fMImpl = pick(values, defaults, Label.fMClass);
		kJImpl = pick(values, defaults, Label.kJClass);
		hAImpl = pick(values, defaults, Label.hAClass);
		ftImpl = pick(values, defaults, Label.ftClass);
	}

	private static Object pick(Map values, Map defaults, Class c) {
		Object o = values.get(c);
		return o != null || c == null ? o : defaults.get(c);
	}
}
