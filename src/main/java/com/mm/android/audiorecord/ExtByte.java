/*
 * Writes 16- and 32-bit values into arrays, low byte first.
 */
package com.mm.android.audiorecord;

/** Little-endian writes into a byte array. */
public class ExtByte {
	public static void DWORD(byte[] buf, int offset, int value) {
		SHORT(buf, offset, value);
		// The upper half goes two bytes later, so 0x12345678 lands as 78 56 34 12.
		SHORT(buf, offset + 2, value >> 16);
	}

	public static void SHORT(byte[] buf, int offset, int value) {
		buf[offset] = (byte) value;
		buf[offset + 1] = (byte) (value >> 8);
	}
}
