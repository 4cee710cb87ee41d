/*
 * Looks up registration details for a serial number and phone number by posting straight to
 * MySettings.URLGETSN instead of the shared request endpoint. The request skips
 * SetParamDao.SetJsonparam, so no app key, database URL or user id goes with it. The class's own
 * SetJsonString unwraps the response body, and SetParamDao.getJsonMap turns that body into a map.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.WebUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class RegisterDao {

    private SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
    private Date curDate=new Date(System.currentTimeMillis());//获取当前日期
    private JSONStringer myjson;
    private String data;

    public  RegisterDao(){

    }

    //根据序列号和手机号获取注册信息
    public Map<String, String> GetSN(String sn,String mobile){
        Map<String, String> mData=new HashMap<String, String>();
        try {
            myjson = new JSONStringer().object().key("myparams").object()
                    .key("sn").value(sn).key("linkemanphone").value(mobile)
                    .endObject().endObject();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This class's SetJsonString returns an empty string on failure rather than null, so the
        // single empty check is enough and the map then stays empty.
        data=SetJsonString(myjson);
        if(!data.equals("")){
            mData=SetParamDao.getJsonMap(data);
        }
        return mData;
    }

    /**
     * Posts to the registration address and returns the body field as text. It returns an empty
     * string when the post yields null, when the reply is not JSON, or when the body is missing or
     * empty.
     */
    public static String SetJsonString(JSONStringer myjson){
        String data;
        data = WebUtils.postHttpDataJson(MySettings.URLGETSN, myjson);
        String mystringsta="";
        if(data!=null){
            try {
                JSONObject myobject =new JSONObject(data);
                // A missing body key makes get throw JSONException, which is caught below and
                // leaves the empty string as the result.
                if(myobject.get("body")!=null&&!myobject.get("body").equals("null")&&!myobject.get("body").equals("")){
                    mystringsta=myobject.get("body").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return mystringsta;
    }


}
