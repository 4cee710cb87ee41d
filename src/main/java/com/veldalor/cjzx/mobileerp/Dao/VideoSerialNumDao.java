/*
 * Reads, adds and deletes shop serial-number and camera records through SetParamDao's request
 * path. The lookups return the body as a map or as a list of maps, or null when no body arrives.
 * The insert and delete calls read the body as an integer count and reduce it to 1 when positive
 * and 0 otherwise. Each method builds its own local request, so calls share no state.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

public class VideoSerialNumDao {

	// 获取商店信息
	public Map<String, String> getVidShop(String apiname) {
		// Null when no body arrives; otherwise every field of the body object, as text.
		Map<String, String> reslut = null;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("wherestr").value("").endObject();

			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {

			reslut = SetParamDao.getJsonMap(data);
		}
		return reslut;
	}

	// 插入Shop序列号信息
	public int insertVidShop(String apiname, String guid, String psw,String phone,String code) {
		int intReturn = 0;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("shop_guid").value(guid).key("shop_psw").value(psw).key("phone").value(phone)
					.key("identify_code").value(code)
					.endObject();
			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			// A body of "2" gives 1, "0" or "-1" gives 0, and a missing body keeps 0. A body that
			// is not an integer makes Integer.parseInt throw NumberFormatException out of the
			// method.
			intReturn = Integer.parseInt(data) > 0 ? 1 : 0;
		}
		return intReturn;
	}
	
	// 获取店铺视频信息列表
	public List<Map<String, String>> getShopCamera(String apiname, String guid) {
		// Null rather than an empty list when no body arrives, so callers must check before
		// iterating.
		List<Map<String, String>> result  = null;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("shop_guid").value(guid)
					.endObject();
			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			result  = SetParamDao.resolveData(data);
		}
		return result;
	}
	
	//添加视频信息
	public int insertShopCamera(String apiname, String guid,String channelID,String deviceCode,String deviceState) {
		int intReturn = 0;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("shop_guid").value(guid).key("channel_id").value(channelID)
					.key("device_code").value(deviceCode)
					.key("device_state").value(deviceState)
					.endObject();
			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			// Same 1-or-0 reduction of the returned count as insertVidShop.
			intReturn = Integer.parseInt(data) > 0 ? 1 : 0;
		}
		return intReturn;
	}

	// 删除Shop序列号信息
	public int deleteVidShop(String apiname, String guid) {
		int intReturn = 0;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("shop_guid").value(guid).endObject();

			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			// Same 1-or-0 reduction; 0 covers a failed request, a missing body and a count of zero
			// alike.
			intReturn = Integer.parseInt(data) > 0 ? 1 : 0;
		}
		return intReturn;
	}
	
	//删除视频信息
	public int deleteShopCamera(String apiname, String guid,String deviceCode) {
		int intReturn = 0;
		JSONStringer myjson = null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("shop_guid").value(guid)
					.key("device_code").value(deviceCode)
					.endObject();

			myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			// Same reduction again; the request names both the shop and the device code.
			intReturn = Integer.parseInt(data) > 0 ? 1 : 0;
		}
		return intReturn;
	}
}
