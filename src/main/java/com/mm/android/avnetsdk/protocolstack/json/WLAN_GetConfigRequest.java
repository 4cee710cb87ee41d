/*
 * Builds a JSON config request that reads the WLan config.
 */
package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.param.Afkinc;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the device's WLAN config (config name WLan). */
public class WLAN_GetConfigRequest extends F6Request {
	/**
	 * Shared with WLAN_SetConfigRequest, which writes under the same config name.
	 */
	public static final String CONFIG_NAME = "WLan";

	public WLAN_GetConfigRequest(int nSequenceID, byte[] session) {
		super(nSequenceID, session);
	}

	@Override
	String method() {
		return Afkinc.CONFIGMANAGER_GETCONFIG;
	}

	@Override
	JSONObject params() throws JSONException {
		// The params carry only the config name, as the object name: WLan.
		return new JSONObject().put("name", CONFIG_NAME);
	}
}
