/*
 * Wraps three stock-check calls that follow one pattern: build a request object, pass it with the
 * api name to SetParamDao.SetJsonparam, then hand the result to SetParamDao. Detail lookups return
 * rows from resolveData. The storage-rack lookup parses the reply into ShelfListData with
 * GsonUtil. The detail upload returns whatever string SetJsonStringCode gives back. A
 * JSONException while building is only printed, which leaves the request null when it is passed
 * on.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import android.util.Log;

import com.veldalor.cjzx.mobileerp.Utils.GsonUtil;
import com.veldalor.cjzx.mobileerp.model.ShelfListData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CheckStockDetailDao {
    public List<Map<String, String>> getCheckStockDetails(String apiname, String strCheckId, String strCheckType, int pageindex, int pageSize) {
        JSONStringer sysLvlRequestJson = null;
        List<Map<String, String>> responseArrayList = new ArrayList<Map<String, String>>();
        try {
            JSONStringer appLvlRequestJson = new JSONStringer().object().key("pageindex").value(pageindex).key("pagesize").value(pageSize).key("check_id").value(strCheckId).key("check_type").value(strCheckType).endObject();
            sysLvlRequestJson = SetParamDao.SetJsonparam(apiname, appLvlRequestJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String strResponse = SetParamDao.SetJsonString(sysLvlRequestJson);
        // A null or empty reply gives an empty list, not null.
        if (strResponse != null && !strResponse.equals("")) {
            responseArrayList = SetParamDao.resolveData(strResponse);
        }
        return responseArrayList;
    }

    public ShelfListData getStorageRackList(String apiname) {
        JSONStringer sysLvlRequestJson = null;
        // Stays null when the reply is null or empty, so callers must check the result for null.
        ShelfListData shelfListData = null;
        List<Map<String, String>> responseArrayList = new ArrayList<Map<String, String>>();
        try {
            // The rack list takes no parameters, so the app-level request is an empty object.
            JSONStringer appLvlRequestJson = new JSONStringer().object().endObject();
            sysLvlRequestJson = SetParamDao.SetJsonparam(apiname, appLvlRequestJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String strResponse = SetParamDao.SetJsonString(sysLvlRequestJson);
        if (strResponse != null && !strResponse.equals("")) {
            shelfListData = GsonUtil.parseJsonWithGson(strResponse, ShelfListData.class);
        }
        return shelfListData;
    }

    /**
     * Each row map's keys (checkid, goodsid, checkamount, checktype, shelfid) become the
     * snake_case fields of one JSON object per row. A key missing from the map leaves that field
     * out, because JSONObject.put with a null value removes the name.
     */
    public String insertCheckStockDetails(String apiname, List<Map<String, String>> CheckStockDetailList, String strCheckId, String checkType, String shelfID) {
        JSONStringer sysLvlRequestJson = null;
        List<Map<String, String>> responseArrayList = new ArrayList<Map<String, String>>();
        try {
            Iterator<Map<String, String>> iterator = CheckStockDetailList.iterator();
            JSONArray CheckStockDetailJSONArray = new JSONArray();
            Map<String, String> item;
            while (iterator.hasNext()) {
                item = iterator.next();
                JSONObject json = new JSONObject();
                json.put("check_id", item.get("checkid"));
                json.put("goods_id", item.get("goodsid"));
                json.put("check_amount", item.get("checkamount"));
                json.put("check_type", item.get("checktype"));
                json.put("shelf_id", item.get("shelfid"));
                Log.e("check amount", item.get("checkamount"));
                CheckStockDetailJSONArray.put(json);
            }
            // The top-level check_id comes from strCheckId, while each row's check_id comes from
            // that row's own map.
            JSONStringer appLvlRequestJson = new JSONStringer().object().key("check_stock_detail_list").value(CheckStockDetailJSONArray).key("check_id").value(strCheckId).endObject();
            sysLvlRequestJson = SetParamDao.SetJsonparam(apiname, appLvlRequestJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The string from SetJsonStringCode is returned as is; nothing is parsed here.
        return SetParamDao.SetJsonStringCode(sysLvlRequestJson);
    }
}
