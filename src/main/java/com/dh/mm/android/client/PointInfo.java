/*
 * Holds a name, a byte code and a string; getters return the first two.
 */
package com.dh.mm.android.client;

public class PointInfo {
	String mName;
	byte mCode;
	String mRevered;

	public byte getmCode() {
		return mCode;
	}

	public String getmName() {
		return mName;
	}

}
