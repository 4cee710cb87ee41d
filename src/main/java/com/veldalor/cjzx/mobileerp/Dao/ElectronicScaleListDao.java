/*
 * Requests the electronic-scale list for a shop and user. The reply is parsed into
 * ElectronicScaleListData with GsonUtil, and null is returned when SetJsonString gives null.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import com.veldalor.cjzx.mobileerp.Utils.GsonUtil;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleListData;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 电子秤列表类
 */
public class ElectronicScaleListDao {
    /**
     * 获取电子秤列表
     */
    public static ElectronicScaleListData getElectronicScaleList(String apiname, String shopID, String userID) {
        JSONStringer myjson = null;
        ElectronicScaleListData electronicScaleListData = null;
        try {
            // The shop id is sent under the key id and the user id under userid.
            JSONStringer myjsonvalue = new JSONStringer().object().key("id").value(shopID).key("userid").value(userID).endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String data = SetParamDao.SetJsonString(myjson);
        // Only null is checked, so an empty reply string still reaches GsonUtil.parseJsonWithGson.
        if (data != null) {
            electronicScaleListData = GsonUtil.parseJsonWithGson(data, ElectronicScaleListData.class);
        }
        return electronicScaleListData;
    }

}
