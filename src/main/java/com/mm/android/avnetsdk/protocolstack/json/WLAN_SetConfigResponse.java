package com.mm.android.avnetsdk.protocolstack.json;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to a WLAN config write: the return code at byte 12, and whether the JSON's result is true. */
public class WLAN_SetConfigResponse extends CommonTransmitResponse {
	public boolean mSuccess;

	@Override
	public boolean Deserialize(byte[] serialize) {
		super.Deserialize(serialize);
		try {
			// The JSON body follows the 32-byte header; a body without a result reads as false.
			mSuccess = new JSONObject(new String(serialize, 32, serialize.length - 32, StandardCharsets.UTF_8)).optBoolean("result");
		} catch (JSONException e) {
			mSuccess = false;
		}
		// Returns true even when the body is not JSON; the outcome is in mSuccess.
		return true;
	}
}
