/*
 * Handles login lookups: the menus a login id may use, a user matched by id and password, the shop
 * tied to a user, and a shop's details by id. Each method builds a small request, passes it with
 * the api name to SetParamDao.SetJsonparam, and parses a non-empty SetJsonString reply. The menu
 * lookup gets a list of rows, and the others get a single string map. Each of the four methods
 * returns null when the reply is null or empty.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.List;
import java.util.Map;

import org.json.JSONStringer;

public class LoginDao {
    public List<Map<String, String>> GetMenusofUser(String apiname, String loginID) {
        List<Map<String, String>> reslut = null;
        JSONStringer myjson = null;
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("login_id").value(loginID).endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = SetParamDao.SetJsonString(myjson);
        if (data != null && !data.equals("")) {
            reslut = SetParamDao.resolveData(data);
        }
        return reslut;
    }

    public Map<String, String> getOneUser(String apiname, String userID, String password) {
        Map<String, String> reslut = null;
        JSONStringer myjson = null;
        try {
            // The id and password go in one request object, and the reply is read as a single map.
            JSONStringer myjsonvalue = new JSONStringer().object().key("login_id").value(userID).key("password").value(password).endObject();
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

    public Map<String, String> getOneUserShop(String apiname, String userID) {
        Map<String, String> reslut = null;
        JSONStringer myjson = null;
        try {
            // Only the login id is sent; the shop record comes back as a single map.
            JSONStringer myjsonvalue = new JSONStringer().object().key("login_id").value(userID).endObject();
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


    /**
     * Static, unlike the other methods, so it can be called without a LoginDao instance; depID is
     * sent under shop_id.
     */
    public static Map<String, String> getShopInfor(String apiname, String depID) {
        Map<String, String> reslut = null;
        JSONStringer myjson = null;
        try {
            JSONStringer myjsonvalue = new JSONStringer().object().key("shop_id").value(depID).endObject();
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

}
