package app.diagram.io;

import java.util.Base64;

/**
 * Base64 text for binary values in written graphs.
 */
public final class Base64Codec {

	private Base64Codec() {
	}

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
