package app.diagram;

/**
 * Turns class names into the names written to a stream and back; the names are written as they
 * are.
 */
public final class ClassNameCodec {

	private ClassNameCodec() {
	}

	public static String encode(String className) {
		return className;
	}

	public static String decode(String name) {
		return name;
	}
}
