/*
 * Holds one random authentication exchange; toString writes only authID as id and encryptData as
 * randomEncrypt, so rawData never reaches the JSON text.
 */
package com.mm.android.hsy.webservice.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomAuthData {
	public String authID;
	public String rawData;
	public String encryptData;
	
	@Override
	public String toString()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("id", this.authID);
			obj.put("randomEncrypt", this.encryptData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return obj.toString();
	}

}
