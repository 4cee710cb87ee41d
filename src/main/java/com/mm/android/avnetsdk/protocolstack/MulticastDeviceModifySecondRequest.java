package com.mm.android.avnetsdk.protocolstack;

import org.json.JSONException;
import org.json.JSONObject;

/** The first request again, answering the device's challenge with the values it sent. */
public class MulticastDeviceModifySecondRequest extends MulticastDeviceModifyFirstRequest {
	public String encryption;
	public String random;
	public String realm;

	@Override
	JSONObject message() throws JSONException {
		JSONObject message = super.message();
		// Added into params next to IPv4Address; the values go back exactly as received.
		message.getJSONObject("params").put("encryption", encryption).put("random", random).put("realm", realm);
		return message;
	}
}
