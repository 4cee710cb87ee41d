/*
 * Encodes one 16-bit PCM sample into an A-law byte.
 */
package com.mm.android.audiorecord;

/** ITU-T G.711 A-law. */
public class G711AEncode extends AudioEncode {
	@Override
	protected byte encodeSample(short sample) {
		int pcm = sample >> 3;
		int mask = 0xD5;
		if (pcm < 0) {
			mask = 0x55;
			// Negative values fold to -pcm - 1, so -1 maps to magnitude 0.
			pcm = -pcm - 1;
		}
		int seg = segment(pcm, 0x1F);
		// Magnitudes beyond segment 7 clip to the largest code.
		if (seg >= 8) {
			return (byte) (0x7F ^ mask);
		}
		int aval = (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F);
		return (byte) (aval ^ mask);
	}
}
