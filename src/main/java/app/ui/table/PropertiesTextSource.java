/*
 * Looks up text in a Properties object and returns the key itself when there is no entry, so a
 * missing entry shows the key rather than null.
 */
package app.ui.table;

import java.util.Properties;

public class PropertiesTextSource extends TextResources {

	private Properties properties;

	public PropertiesTextSource(Properties properties) {
		this.properties = properties;
	}

	public String lookupText(String key) {
		String result = properties.getProperty(key);
		return result != null ? result : key;
	}
}
