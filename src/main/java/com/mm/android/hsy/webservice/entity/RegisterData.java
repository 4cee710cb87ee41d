package com.mm.android.hsy.webservice.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A new account; register replaces password with its digest before it is sent. */
public class RegisterData {
	public String loginName;
	public String password;
	public String phoneNumber;

	/** The addUser request: loginName, loginPass, phoneNumber. */
	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("loginName", loginName);
			// The service's field is loginPass. It carries whatever password holds at this point.
			obj.put("loginPass", password);
			obj.put("phoneNumber", phoneNumber);
		} catch (JSONException e) {
			// A null field is left out of the JSON rather than throwing.
			e.printStackTrace();
		}
		return obj.toString();
	}
}
