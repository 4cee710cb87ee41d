/*
 * Builds the JSON-RPC style text that asks a device to scan for WLAN devices. The method name goes
 * in as params.name, and the public sequence and session fields become "id" and "session".
 */
package dh.android.protocol.dssprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class DHCFLWLANSearchRequest {
	public String mMethodName;
	public int mSequenceID;
	public int mSessionId;
	
	public DHCFLWLANSearchRequest() {
		mMethodName = "eth2";
	}
	
	public String Serialize() {
		JSONObject object = null;
		try {
			JSONObject jsonParaObj = new JSONObject();
			jsonParaObj.put("name", mMethodName);
			object = new JSONObject();
			object.put("method", "netApp.scanWLanDevices");
			object.put("params", jsonParaObj);
			// For example, the defaults with sequence 4 and session 9 produce the members method
			// "netApp.scanWLanDevices", params {"name":"eth2"}, id 4 and session 9.
			object.put("id", mSequenceID);
			object.put("session", mSessionId);
		} catch(JSONException e) {
			e.printStackTrace();
			// A caller gets null instead of JSON text when building the object fails.
			return null;
		}
		
		return object.toString();
	}
}
