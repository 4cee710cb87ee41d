/*
 * Fetches video information for a given API name with an empty wherestr filter, going through
 * SetParamDao's wrap, post and parse steps. The request, the body and the list sit in static
 * fields that every call overwrites.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class VideoDao {

	private static JSONStringer myjson;
	private static String data;
	private static List<Map<String, String>> mDataList;

	// 获取视频信息
	public static List<Map<String, String>> getVideoInfo(String apiname) {
		mDataList = new ArrayList<Map<String, String>>();
		mDataList.clear();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("wherestr").value("").endObject();
			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		data = SetParamDao.SetJsonString(myjson);

		// A null body keeps the empty list created above, so callers never receive null.
		if (data != null) {
			mDataList = SetParamDao.resolveData(data);
		}
		return mDataList;
	}

}
