package dh.android.protocol.common;

import android.util.Base64;

public class DHBase64Convert {
	/** Decodes Base64 text into out and returns the decoded length. */
	public static int deBase64(String in, byte[] out) {
		byte[] data = Base64.decode(in, Base64.DEFAULT);
		// out must hold at least the decoded length, or arraycopy throws.
		System.arraycopy(data, 0, out, 0, data.length);
		return data.length;
	}
}
