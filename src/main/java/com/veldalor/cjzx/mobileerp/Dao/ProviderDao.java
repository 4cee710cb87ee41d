/*
 * Fetches supplier data from the ERP service. Each method wraps its own arguments in a JSON object
 * and passes it to SetParamDao.SetJsonparam, which adds the stored app key, database URL and user
 * id. SetParamDao.SetJsonString posts the request, and SetParamDao.resolveData converts the
 * returned body. The request, the raw body and the parsed list live in instance fields that every
 * call overwrites, so one instance should serve one call at a time.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class ProviderDao {
    private JSONStringer myjson;
    private String data;
    private List<Map<String, String>> mDataList=null;
    public  ProviderDao(){

    }

    public List<Map<String, String>> GetSupplierList(String apiname,int pageindex,int pagesize){
        // Reset first so that a missing body returns null instead of the list from an earlier
        // call.
        mDataList = null;
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("pageindex").value(pageindex).key("pagesize").value(pagesize).endObject();
            myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        data  = SetParamDao.SetJsonString(myjson);
        // SetJsonString yields null, or a body that is neither empty nor the text null, so the
        // empty check is only a second guard.
        if(data!=null&&!data.equals("")) {
            mDataList = new ArrayList<Map<String, String>>();
            mDataList = SetParamDao.resolveData(data);
        }
        return mDataList;
    }

    public Map<String,String> GetSupplierInfo(String apiname,String supplierid){
        Map<String, String> mData=new HashMap<String, String>();
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("provider_id").value(supplierid).endObject();
            myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        data=SetParamDao.SetJsonString(myjson);
        if(data!=null&&!data.equals("")) {
            mDataList = new ArrayList<Map<String, String>>();
            mDataList = SetParamDao.resolveData(data);
            // Only the first row of the parsed array is returned; when no body arrives the caller
            // gets the empty map created above.
            mData=mDataList.get(0);
        }
        return mData;
    }

}
