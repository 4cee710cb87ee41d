/*
 * Handles the links between goods and an electronic scale. getJointCommoditiesList fetches the
 * goods tied to one scale and parses the reply into BalanceGoodsListData. updateBalanceGoodsPrice
 * sends one goods record together with the scale's details and returns the reply as a string map.
 * Both go through SetParamDao.SetJsonparam and SetJsonString, and both return null when the reply
 * is null.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import com.veldalor.cjzx.mobileerp.Utils.GsonUtil;
import com.veldalor.cjzx.mobileerp.model.BalanceGoodsData;
import com.veldalor.cjzx.mobileerp.model.BalanceGoodsListData;
import com.veldalor.cjzx.mobileerp.model.ElectronicScaleData;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JointCommoditiesListDao {
    /**
     * 获取电子秤商品联动列表
     */
    public static BalanceGoodsListData getJointCommoditiesList(String apiname, String scaleID) {
        JSONStringer myjson = null;
        BalanceGoodsListData balanceGoodsListData = null;
        try {
            // isupscale is always sent as the string "1" together with the scale id.
            JSONStringer myjsonvalue = new JSONStringer().object().key("scale_id").value(scaleID).key("isupscale").value("1").endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String data = SetParamDao.SetJsonString(myjson);
        // Only null is checked, so an empty reply string still goes to the Gson parse.
        if (data != null) {
            balanceGoodsListData = GsonUtil.parseJsonWithGson(data, BalanceGoodsListData.class);
        }
        return balanceGoodsListData;
    }

    /**
     * 获取更新电子秤商品返回结果信息
     */
    public static Map<String, String> updateBalanceGoodsPrice(String apiname, BalanceGoodsData balanceGoodsData, ElectronicScaleData electronicScaleData) {
        // Stays null when the reply is null; a build failure returns null earlier, before any
        // SetJsonString call.
        Map<String, String> reslut = null;
        JSONStringer myjson = null;
        try {
            JSONObject goodsJson = new JSONObject();
            // The keys use the same PascalCase names as the model's getters.
            goodsJson.put("ID", balanceGoodsData.getID());
            goodsJson.put("Unit", balanceGoodsData.getUnit());
            goodsJson.put("GoodsID", balanceGoodsData.getGoodsID());
            goodsJson.put("GoodsName", balanceGoodsData.getGoodsName());
            goodsJson.put("BalanceGoodsID", balanceGoodsData.getBalanceGoodsID());
            goodsJson.put("PluNo", balanceGoodsData.getPluNo());
            goodsJson.put("WeighType", balanceGoodsData.getWeighType());
            // The server gets PowerDate as a number, the other fields as returned; a PowerDate
            // that is not an integer leaves the request unsent.
            goodsJson.put("PowerDate", Integer.valueOf(balanceGoodsData.getPowerDate()));

            // The single goods object goes into a one-element array under list_ESGoods, and the
            // scale's id, IP, shop id, brand and version travel next to it as plain fields.
            JSONStringer myjsonvalue = new JSONStringer().object()
                    .key("list_ESGoods").array().value(goodsJson).endArray()
                    .key("scale_id").value(electronicScaleData.getScaleID())
                    .key("scale_ip").value(electronicScaleData.getScaleIP())
                    .key("es_shopid").value(electronicScaleData.getESShopID())
                    .key("scale_brand").value(electronicScaleData.getScaleBrand())
                    .key("scale_version").value(electronicScaleData.getScaleVersion())
                    .endObject();
            myjson = SetParamDao.SetJsonparam(apiname, myjsonvalue);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        String data = SetParamDao.SetJsonString(myjson);
        if (data != null) {
            // The whole reply is parsed as one object by getJsonMap.
            reslut = SetParamDao.getJsonMap(data);
        }
        return reslut;

    }


}
