package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.param.Afkinc;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes the device's WLAN config: methodContent is the new config, a JSON object text. */
public class WLAN_SetConfigRequest extends F6Request {
	private final String m_methodContent;

	public WLAN_SetConfigRequest(int nSequenceID, byte[] session, String methodContent) {
		super(nSequenceID, session);
		m_methodContent = methodContent;
	}

	@Override
	String method() {
		return Afkinc.CONFIGMANAGER_SETCONFIG;
	}

	@Override
	JSONObject params() throws JSONException {
		// Text that is not a JSON object throws here; Serialize then returns null and nothing is
		// sent.
		return new JSONObject().put("name", WLAN_GetConfigRequest.CONFIG_NAME).put("table", new JSONObject(m_methodContent));
	}
}
