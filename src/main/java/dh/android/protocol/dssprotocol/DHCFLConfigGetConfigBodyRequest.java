/*
 * Builds a configManager.getConfig call as JSON text. The config name goes under params, and the
 * sequence id and session go at the top level.
 */
package dh.android.protocol.dssprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class DHCFLConfigGetConfigBodyRequest
{
	public String	mMethodName;
	public int		mSequenceID;
	public int		mSessionId;
	
	public String Serialize()
	{
		try
		{
			JSONObject root = new JSONObject();
			JSONObject paramsObj = new JSONObject();
			paramsObj.put("name", mMethodName);
			
			root.put("method", "configManager.getConfig");
			root.put("params", paramsObj);
			root.put("id", mSequenceID);
			root.put("session", mSessionId);
			
			return root.toString();
		}
		catch(JSONException e)
		{
			// Returns null instead of throwing when building the JSON fails, so callers must check
			// for null.
			e.printStackTrace();
			return null;
		}
	}
	
}
