/*
 * Queries sales-order data: the dates that have orders, per-goods sales by date, order lists, and
 * paged sales statistics. Every request is wrapped by SetParamDao.SetJsonparam.
 * getSellAmountByDate and GetOrderList post through WebUtils and parse the body with
 * WebUtils.resolveData. The other methods use SetParamDao.SetJsonString and
 * SetParamDao.resolveData instead. The request, the raw body and the result lists are instance
 * fields that each call overwrites.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.WebUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SellOrderDao {
	/**
	 * Formats curDate as year-month-day for the date_range that getStatisticsDays sends.
	 */
	private SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the instance is built, so an instance kept past midnight still asks about
	 * the day it was created.
	 */
	private Date curDate=new Date(System.currentTimeMillis());//获取当前日期
	private JSONStringer myjson;
	private String data;
	private List<Map<String, String>> mDataList;
	private List<Map<String, String>> sellOrderDataList;

	public SellOrderDao() {

	}

	//得到有订单的日期
	public Integer[] getStatisticsDays(String apiname){
		String[] mystringsta;
		Integer[] mystatis=null;
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("date_range").value(formatter.format(curDate))
					.endObject();
			myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		data=SetParamDao.SetJsonString(myjson);
		// The body is read as comma-separated integers, so "3,12,25" becomes {3, 12, 25}. Any
		// token that is not a number makes Integer.valueOf throw NumberFormatException out of the
		// method. The result stays null when no body arrives.
		if(data!=null&&!data.equals("")) {
			mystringsta=data.split(",");
			mystatis=new Integer[mystringsta.length];
			for(int i=0;i<mystringsta.length;i++){
				mystatis[i]=Integer.valueOf(mystringsta[i]);
			}
		}
		return mystatis;
	}

	//按日期获取商品的销售数量
	public List<Map<String, String>> getSellAmountByDate(String apiname,String goodsid){
		mDataList = new ArrayList<Map<String, String>>();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object().key("goods_id").value(goodsid).endObject();
			myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Posts directly to REQUESTURI and unwraps the body here, instead of going through
		// SetParamDao.SetJsonString.
		data  = WebUtils.postHttpDataJson(MySettings.REQUESTURI, myjson);

		// Any parse failure, including a reply without a body key, is swallowed and returns the
		// empty list created at the start of the call.
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject != null) {
					mDataList = WebUtils.resolveData(jsonObject.getString("body"));
				}
			} catch (Exception e) {

			}

		}
		return mDataList;
	}

	// 获取销售信息列表
	public List<Map<String, String>> GetOrderList(String apiname, String datatime,
			String ordertype) {
		mDataList = new ArrayList<Map<String, String>>();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("ordertype").value(ordertype)
					.key("date_range").value(datatime)
					.endObject();
			myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		data  = WebUtils.postHttpDataJson(MySettings.REQUESTURI, myjson);

		// Same handling as getSellAmountByDate: a null reply or any parse error leaves the empty
		// list.
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (jsonObject != null) {
					mDataList = WebUtils.resolveData(jsonObject.getString("body"));
				}
			} catch (Exception e) {

			}
		}
		return mDataList;
	}

	// 分页获取商品销售统计列表
	public List<Map<String, String>> GetGoodsSalesStatisticsList(String apiname,int pageindex,int pagesize,String date_range) {
		data = null;
		sellOrderDataList = new ArrayList<Map<String, String>>();
		sellOrderDataList.clear();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("pageindex").value(pageindex)
					.key("pagesize").value(pagesize)
					.key("date_range").value(date_range).endObject();
			myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		data = SetParamDao.SetJsonString(myjson);
		// resolveData keeps the rows parsed before any error, so the result is never null.
		if(data!=null&&!data.equals("")) {
			sellOrderDataList = SetParamDao.resolveData(data);
		}
		return sellOrderDataList;
	}

	// 根据商店ID获取商店商品销售金额
	public List<Map<String, String>>  getGoodsSalesByShopID(String apiname,int pageindex, int pagesize, String date_range) {
		data = null;
		sellOrderDataList = new ArrayList<Map<String, String>>();
		sellOrderDataList.clear();
		try {
			JSONStringer myjsonvalue = new JSONStringer().object()
					.key("pageindex")
					.value(pageindex)
					.key("pagesize")
					.value(pagesize)
					.key("date_range")
					.value(date_range)
					.endObject();
			myjson = SetParamDao.SetJsonparam("Get.GoodsSalesByShopID",myjsonvalue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		data = SetParamDao.SetJsonString(myjson);
		if (data != null && !data.equals("")) {
			sellOrderDataList = SetParamDao.resolveData(data);
		}
		return sellOrderDataList;
	}
}
