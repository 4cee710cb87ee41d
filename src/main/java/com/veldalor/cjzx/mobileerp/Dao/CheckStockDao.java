/*
 * Fetches one page of stock-check records filtered by date range and check id. It builds the
 * request JSON, passes it with apiName to SetParamDao.SetJsonparam, hands the result to
 * SetJsonString, and turns a non-empty reply into rows with resolveData.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

public class CheckStockDao
{
	private JSONStringer sysLvlRequestJson;
	
	public List<Map<String, String>> getCheckStockIDList(String apiName,int pageindex,int pageSize,String dateRage,String strCheckId)
	{
		List<Map<String, String>> responseArrayList = new ArrayList<Map<String,String>>();
		responseArrayList.clear();
		// Any exception while building is only printed, and the request field keeps whatever value
		// it held before.
		try
		{
			JSONStringer appLvlRequestJson = new JSONStringer().object().key("pageindex").value(pageindex).key("pagesize").value(pageSize).key("date_range").value(dateRage).key("check_id").value(strCheckId).endObject();
            sysLvlRequestJson = SetParamDao.SetJsonparam(apiName, appLvlRequestJson);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		String strResponse = SetParamDao.SetJsonString(sysLvlRequestJson);
		// A null or empty reply leaves the empty list in place, so callers get no rows rather than
		// null.
		if (strResponse != null && !strResponse.equals("")) {
			responseArrayList = SetParamDao.resolveData(strResponse);
		}
		return responseArrayList;
	}
}
