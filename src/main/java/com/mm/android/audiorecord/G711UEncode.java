/*
 * Encodes one 16-bit PCM sample into a mu-law byte.
 */
package com.mm.android.audiorecord;

/** ITU-T G.711 mu-law. */
public class G711UEncode extends AudioEncode {
	private static final int BIAS = 0x84;
	private static final int CLIP = 8159;

	@Override
	protected byte encodeSample(short sample) {
		int pcm = sample >> 2;
		int mask = 0xFF;
		if (pcm < 0) {
			pcm = -pcm;
			mask = 0x7F;
		}
		// Clips the 14-bit magnitude to 8159, then adds 0x84 >> 2 = 33, so 0 becomes 33 and 8159
		// becomes 8192.
		pcm = Math.min(pcm, CLIP) + (BIAS >> 2);
		int seg = segment(pcm, 0x3F);
		if (seg >= 8) {
			return (byte) (0x7F ^ mask);
		}
		// The mask sets the sign: 0xFF inverts every bit for positives, 0x7F keeps the sign bit
		// clear for negatives.
		return (byte) (((seg << 4) | ((pcm >> (seg + 1)) & 0x0F)) ^ mask);
	}
}
