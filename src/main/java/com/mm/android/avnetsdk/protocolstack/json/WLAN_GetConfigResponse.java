package com.mm.android.avnetsdk.protocolstack.json;

import org.json.JSONObject;

/** The answer to a WLAN config read: the config is the answer's params. */
public class WLAN_GetConfigResponse extends CommonTransmitResponse {
	public JSONObject mWLANConfig;

	@Override
	public boolean Deserialize(byte[] serialize) {
		boolean result = super.Deserialize(serialize);
		// Assigned whatever the base parsed, even when it returns false.
		mWLANConfig = mJsonResponse;
		return result;
	}
}
