package com.mm.android.avnetsdk.protocolstack.json;

import org.json.JSONObject;

/** Asks the device which wireless access points it sees. */
public class WLAN_SearchRequest extends F6Request {
	public WLAN_SearchRequest(int nSequenceID, byte[] session) {
		super(nSequenceID, session);
	}

	@Override
	String method() {
		return "netApp.searchWLan";
	}

	@Override
	JSONObject params() {
		// Null, so the request carries no params key.
		return null;
	}
}
