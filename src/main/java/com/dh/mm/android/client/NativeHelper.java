/*
 * Loads the NativeHelper native library when the class initializes, and declares static native
 * methods that fill given RecordInfo or PointInfo arrays from raw bytes or return int lengths.
 */
package com.dh.mm.android.client;

public class NativeHelper {
	static {
		System.loadLibrary("NativeHelper");
	}

	public static native void getDirInfo(byte[] data, int count,
			RecordInfo[] record);

	public static native void getDirInfo3x(byte[] data, int count,
			RecordInfo[] record);

	public static native void getPointInfo(byte[] data, int count,
			PointInfo[] point);

	public static native int getRecordLen3x();

	public static native int getRecordLen();

	public static native int getPointLen();
}
