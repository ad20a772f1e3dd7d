package app.diagram.serial;

/**
 * Names of the line dash types, the inverse of {@link EdgeGraphicsHandler#parseLineStyle}.
 */
public final class LineStyleCodec {

	private LineStyleCodec() {
	}

	public static String styleName(byte type) {
		switch (type) {
			case 1:
				return "dashed";
			case 2:
				return "dotted";
			case 3:
				return "dashed_dotted";
			default:
				return "line";
		}
	}
}
