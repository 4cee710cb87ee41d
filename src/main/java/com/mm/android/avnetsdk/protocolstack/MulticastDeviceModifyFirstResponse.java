/*
 * Decodes a device's multicast reply into its result and challenge fields.
 */
package com.mm.android.avnetsdk.protocolstack;

import org.json.JSONObject;

/** A device's client.notifyCfgChange: result, and when false the challenge to answer. */
public class MulticastDeviceModifyFirstResponse implements IPDU {
	public boolean result;
	public String encryption;
	public String random;
	public String realm;

	@Override
	public byte[] Serialize() {
		// Serialize yields null; this type has no outgoing byte form.
		return null;
	}

	@Override
	public boolean Deserialize(byte[] serialize) {
		JSONObject message = MulticastPacket.unpack(serialize);
		JSONObject params = message == null ? null : message.optJSONObject("params");
		// A short, malformed or params-less datagram returns false and leaves every field
		// unchanged.
		if (params == null) {
			return false;
		}
		// The opt getters default absent keys: result to false, the strings to empty text.
		result = params.optBoolean("result");
		encryption = params.optString("encryption");
		random = params.optString("random");
		realm = params.optString("realm");
		return true;
	}
}
