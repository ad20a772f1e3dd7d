/*
 * Wraps a fixed string and returns it unchanged from toString.
 */
package app.table;

final class NameHolder {
	NameHolder(final String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}

	private final String text;
}
