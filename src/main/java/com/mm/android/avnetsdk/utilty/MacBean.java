/*
 * Holds one inclusive MAC range as hexadecimal strings, filled by CheckMac.
 */
package com.mm.android.avnetsdk.utilty;

class MacBean {
	String start;
	String end;

	@Override
	public String toString() {
		return String.format("start: %s  end: %s", start, end);
	}
}
