package app.ui.table;

import app.collections.Converter;

/**
 * Shows a value as its string form, and null as the empty string; text reads back unchanged.
 */
class NullFormatter implements Converter {
	public Object fromText(String text, Class expectedType){
		return text;
	}

	public String toText(Object obj, Class expectedType){
		return obj != null ? obj.toString() : "";
	}
}
