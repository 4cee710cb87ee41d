package com.mm.android.avnetsdk.protocolstack;

import org.json.JSONException;
import org.json.JSONObject;

/** The LAN search: every device that hears it answers client.notifyDevInfo with its details. */
public class MulticastDeviceSearchRequest implements IPDU {
	public static final String METHOD = "devDiscover.search";

	@Override
	public byte[] Serialize() {
		try {
			// A method only, with no params and no MAC, so every device that hears it answers.
			return MulticastPacket.pack(new JSONObject().put("method", METHOD));
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean Deserialize(byte[] serialize) {
		return false;
	}
}
