package com.mm.android.avnetsdk.protocolstack;

/** What a device told at login: its session id (4 bytes, little-endian) and its config protocol. */
public class Afk_dvrdevice_info {
	/** binary: the fixed-struct config protocol; f6: the JSON one (0xF6 packets). */
	public enum config_version_type {
		binary, f6
	}

	public byte[] sessionId = new byte[4];
	/**
	 * binary until login reads the device's version; a version of 6 or more makes it f6.
	 */
	public config_version_type configVersion = config_version_type.binary;
}
