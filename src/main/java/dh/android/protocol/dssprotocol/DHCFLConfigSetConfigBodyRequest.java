/*
 * Builds a configManager.setConfig call as JSON text. Its params carry the config name and the
 * table member taken from the caller's JSON content.
 */
package dh.android.protocol.dssprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class DHCFLConfigSetConfigBodyRequest
{
	public String	mContent;

	public String	mMethodName;
	public int		mSequenceID;
	public int		mSessionId;

	public String Serialize()
	{
		try
		{
			// mContent must parse as a JSON object that has a table member. If it does not, a
			// JSONException is caught and the method returns null.
			JSONObject tableObj = new JSONObject(mContent);

			JSONObject paramsObj = new JSONObject();
			paramsObj.put("name", mMethodName);
			paramsObj.put("table", tableObj.get("table"));

			JSONObject root = new JSONObject();
			root.put("method", "configManager.setConfig");
			root.put("params", paramsObj);
			root.put("id", mSequenceID);
			root.put("session", mSessionId);

			return root.toString();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
