package com.mm.android.avnetsdk.protocolstack;

/** A packet of the device protocols: a request serializes itself, a response decodes itself. */
public interface IPDU {
	byte[] Serialize();

	/**
	 * Returns whether the bytes were understood; the requests always return false.
	 */
	boolean Deserialize(byte[] serialize);
}
