package app.table;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A polyline edge realizer that carries the name of a custom configuration, user data and named
 * style properties.
 */
public class ConfigData extends ClosablePath {

	private String configuration;
	private Object userData;
	private final Map properties = new HashMap();

	public ConfigData() {
	}

	public ConfigData(EdgeStyle r) {
		super(r);
		if (r instanceof ConfigData) {
			ConfigData c = (ConfigData) r;
			configuration = c.configuration;
			userData = c.userData;
			properties.putAll(c.properties);
		}
	}

	public EdgeStyle createSibling(EdgeStyle r) {
		return new ConfigData(r);
	}

	public void setConfiguration(String name) {
		configuration = name;
	}

	public String getConfiguration() {
		return configuration;
	}

	public void setUserData(Object o) {
		userData = o;
	}

	public Object getUserData() {
		return userData;
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** The style properties as Map.Entry objects. */
	public Set getStyleProperties() {
		return properties.entrySet();
	}
}
