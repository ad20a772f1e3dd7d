package app.ui.table;

import app.collections.Converter;

/**
 * Integer text, clamped to a range. Empty text reads as null; malformed text throws
 * NumberFormatException.
 */
final class IntegerFormat implements Converter {
	private final int minimum, maximum;

	IntegerFormat(int minimum, int maximum){
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public Object fromText(String text, Class expectedType){
		if(text == null || text.trim().length() == 0){
			return null;
		}
		long value = Long.parseLong(text.trim());
		return Integer.valueOf((int)Math.max(minimum, Math.min(maximum, value)));
	}

	public String toText(Object obj, Class expectedType){
		return obj != null ? String.valueOf(((Number)obj).intValue()) : null;
	}
}
