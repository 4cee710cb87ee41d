/*
 * Holds push registration settings, several of them preset to defaults, and writes them as JSON
 * text in two shapes.
 */
package com.mm.android.hsy.webservice.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBean {
	public String phoneId;
	public int appId = 2;
	public String pushType = "ANDROID_JPUSH";
	public String language ="zh_CN";
	public String timeFormat = "yyyy-MM-dd HH:mm:ss";
	public String subscribed ="";
	
	/**
	 * Writes all six fields under their own names; a JSONException is printed, and the text then
	 * holds whatever was put before it.
	 */
	@Override
	public String toString()
	{
		JSONObject subJson = new JSONObject();
		try
		{
			subJson.put("phoneId", phoneId);
			subJson.put("appId", appId);
			subJson.put("pushType", pushType);
			subJson.put("language", language);
			subJson.put("timeFormat",timeFormat );
			subJson.put("subscribed", subscribed);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return subJson.toString();
	}
	
	public String openPush(){
		
		JSONObject subJson = new JSONObject();
		try
		{
			subJson.put("phoneId", phoneId);
			subJson.put("language", language);
			subJson.put("timeFormat",timeFormat );
			// Sends the subscribed value under the key status; appId and pushType are left out of
			// this shape.
			subJson.put("status", subscribed);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return subJson.toString();
	}
}
