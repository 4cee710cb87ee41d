/*
 * Holds one channel's fields; getJSONObject writes only id, deviceCode and name, the last under
 * the key chnName, and prints any JSONException while returning the partly filled object.
 */
package com.mm.android.hsy.webservice.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo {
	public int id;
	public String deviceCode;
	public int num;
	public String name;
	public String picPath;
	public boolean isDefinded;
	public boolean isIPC;
	public int isOnline;
	
	public JSONObject getJSONObject()
	{
		JSONObject obj = new JSONObject();
		
		try
		{
			obj.put("id", id);
			obj.put("deviceCode", deviceCode);
			obj.put("chnName", name);		
		}
		catch(JSONException e )
		{
			e.printStackTrace();
		}
		
		return obj;
	}
}
