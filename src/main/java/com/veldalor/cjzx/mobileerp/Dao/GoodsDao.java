/*
 * Looks up goods, either all goods of one category type or a single item by bar code and goods id,
 * through SetParamDao. Both methods are static and keep their request, reply and result in static
 * fields, so each call replaces what the previous call left.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class GoodsDao {
    private static List<Map<String, String>> mDataList = null;
    private static Map<String, String> mapList = null;
    private static JSONStringer myjson;
    private static String data;

    public static List<Map<String, String>> getCategoryGoodsList(String apiname, String typeid) {
        mDataList = new ArrayList<Map<String, String>>();
        mDataList.clear();
        try {
            // wherestr is always sent as an empty string; typeid carries the category.
            JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("typeid").value(typeid).endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        data = SetParamDao.SetJsonString(myjson);
        // Only null is checked, so an empty reply string is still passed to resolveData.
        if (data != null) {
            mDataList = SetParamDao.resolveData(data);
        }
        return mDataList;
    }

    public static Map<String, String> getGoodsSingle(String apiname, String barCode,
                                                     String GoodsID) {

        mapList = new HashMap<String, String>();
        mapList.clear();
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("barCode").value(barCode).key("goods_id").value(GoodsID).endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        data = SetParamDao.SetJsonString(myjson);
        if (data != null && !data.equals("")) {
            // Removing every square bracket turns a one-element array reply into the single object
            // that getJsonMap parses. Brackets inside field values are removed too.
            data = data.replace("[", "").replace("]", "");
            mapList = SetParamDao.getJsonMap(data);
        }
        return mapList;
    }
}
