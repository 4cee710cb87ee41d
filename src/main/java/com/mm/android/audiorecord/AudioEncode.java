package com.mm.android.audiorecord;

/** Encodes 16-bit little-endian PCM one sample to one byte (G.711). */
public abstract class AudioEncode {
	/** Returns the encoded length, inLen / 2. */
	public int encode(byte[] in, int inOff, int inLen, byte[] out, int outOff) {
		// An odd trailing byte is dropped.
		int samples = inLen / 2;
		for (int i = 0; i < samples; i++) {
			// The low byte is unsigned and the high byte signed: bytes 00 80 give -32768.
			short pcm = (short) ((in[inOff + 2 * i] & 0xff) | (in[inOff + 2 * i + 1] << 8));
			out[outOff + i] = encodeSample(pcm);
		}
		return samples;
	}

	protected abstract byte encodeSample(short pcm);

	/** The segment (0-7) of a magnitude whose first segment ends at firstEnd, or 8 past the last. */
	protected static int segment(int magnitude, int firstEnd) {
		int seg = 0;
		int end = firstEnd;
		while (seg < 8 && magnitude > end) {
			seg++;
			// The ends run 0x1F, 0x3F, 0x7F: each doubles, plus one.
			end = (end << 1) | 1;
		}
		return seg;
	}
}
