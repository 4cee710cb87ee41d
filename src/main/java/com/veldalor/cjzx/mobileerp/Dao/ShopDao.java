/*
 * Fetches shop lists, either for the current user or for a given login id. Each method wraps the
 * request with SetParamDao.SetJsonparam, posts it with SetJsonString and parses the reply with
 * resolveData. Both methods take the same steps and differ only in where the login id comes from.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class ShopDao {

    /**
     * Static state is shared by every caller, so the methods are synchronized: concurrent calls
     * take turns instead of overwriting each other's request and result.
     */
    private static JSONStringer myjson;
    private static String data;
    private static List<Map<String,String>> mDataList;

    //获取商店信息
    public static synchronized List<Map<String,String>> getShopList(String apiname){
        mDataList=new ArrayList<Map<String,String>>();
        mDataList.clear();
        try {
            // MySettings.user_id is read before SetJsonparam refreshes it from shared preferences,
            // so this request carries whatever value MySettings already held.
            JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("login_id").value(MySettings.user_id).endObject();
            myjson= SetParamDao.SetJsonparam(apiname,myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        data=SetParamDao.SetJsonString(myjson);
        // Checking only for null is enough, because SetJsonString already turns an empty or null
        // body into null.
        if (data!=null){
            mDataList=SetParamDao.resolveData(data);
        }
        return mDataList;
    }

    //根据账号获取商店信息
    public static synchronized List<Map<String,String>> getLoginShopList(String apiname,String loginID){
        mDataList=new ArrayList<Map<String,String>>();
        mDataList.clear();
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("login_id").value(loginID).endObject();
            myjson= SetParamDao.SetJsonparam(apiname,myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        data=SetParamDao.SetJsonString(myjson);
        // A null body leaves the empty list from the start of the call, so the result is never
        // null.
        if (data!=null){
            mDataList=SetParamDao.resolveData(data);
        }
        return mDataList;
    }

}
