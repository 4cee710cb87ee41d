/*
 * Sends a user id, password and company id under the given API name through SetParamDao's
 * wrap-and-post path, and returns the response body as a key-value map.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.Map;

import org.json.JSONStringer;

public class RegisterInfoDao {

    public Map<String,String> addUserShop(String apiname,String userID,String strPassword,String strCompanyId){
        // Stays null when the request fails or no body arrives, so callers must check for null.
        Map<String, String> reslut =null;
        JSONStringer myjson=null;
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("user_id").value(userID).key("password").value(strPassword)
                    .key("company_id").value(strCompanyId).endObject();
            myjson=SetParamDao.SetJsonparam(apiname,myjsonvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data =SetParamDao.SetJsonString(myjson);
        if (data != null && !data.equals("")) {
            reslut=SetParamDao.getJsonMap(data);
        }
        return reslut;
    }
}
