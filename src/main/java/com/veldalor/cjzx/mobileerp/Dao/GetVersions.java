/*
 * Fetches version information by posting to MySettings.URLVersion with a null body and turns the
 * reply into a string map. GetVersion puts a fresh empty map in the static mData, getdata fills
 * it, and the caller gets that map. The map is empty when the reply is missing or a JSONException
 * occurs.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import android.util.Log;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVersions
{
   private SetParamDao mydao=new SetParamDao();
   private static Map<String, String> mData=null;
   public Map<String, String> GetVersion() 
	{
	   	mData = new HashMap<String, String>();
	   	mData.clear(); 
		getdata();
		return mData;
	}
   private void getdata()
   {
	   try
	   {
		   String DataString =WebUtils.postHttpDataJson(MySettings.URLVersion, null);
		   Log.e("Version data", DataString+":Version");
		   if(DataString!=null&&!"".equals(DataString))
		   {
			   JSONObject myobject=new JSONObject(DataString);
			   // JSONObject.get throws when there is no body key, and the catch then leaves mData
			   // empty. A body that is present and not empty is parsed in place of the whole
			   // reply.
			   if (myobject.get("body")!=null&&(!myobject.get("body").equals("null"))&&(!myobject.get("body").equals("")))
				   DataString=myobject.get("body").toString();
			   mData=SetParamDao.getJsonMap(DataString);
		   }
	   }
	   catch(JSONException e1)
	   {
		   e1.printStackTrace();
	   }
   }
  
}
