/*
 * Requests sales figures for a date range, by category and by goods. Each request is built with
 * SetParamDao.SetJsonparam and posted with SetParamDao.SetJsonString. The body array is then
 * turned into a list of string maps by resolveData. Both methods start from an empty list, so a
 * failed or empty response gives an empty list rather than null.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

public class SellManageDao {
	/**
	 * Shared by both methods; each call overwrites it before posting, so one instance should not
	 * run the two calls at once.
	 */
	private JSONStringer myjson;

	public List<Map<String, String>> getCategorySailsList(String apiname,String date_range) {
		List<Map<String, String>> categorySailsList = new ArrayList<Map<String, String>>();
		categorySailsList.clear();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("date_range").value(date_range)
					.endObject();
			myjson = SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = SetParamDao.SetJsonString(myjson);
		// A null body means the post failed or the body was empty or the text null; the empty list
		// made above is then returned.
		if (data != null && !data.equals("")) {

			categorySailsList = SetParamDao.resolveData(data);
		}
		return categorySailsList;
	}

	public List<Map<String, String>> getSailsMoneyOfGoods(String apiname,String strGoodsNameID,
			String strGoodsClassid, String date_range,int pageindex,int pagesize) {
		List<Map<String, String>> GoodsSailsList = new ArrayList<Map<String, String>>();
		GoodsSailsList.clear();
		try {
			JSONStringer myjsonvalue = new JSONStringer()
					.object()
					.key("goods_name_id")
					.value(strGoodsNameID)
					.key("goods_classid")
					.value(strGoodsClassid)
					.key("pageindex")
					.value(pageindex)
					.key("pagesize")
					.value(pagesize)
					.key("date_range")
					.value(date_range)
					.endObject();
			myjson = SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			// resolveData returns the rows it parsed before any error, so this list is never null;
			// a body that is not an array gives an empty list.
			GoodsSailsList = SetParamDao.resolveData(data);
		}
		return GoodsSailsList;
	}
}
