/*
 * Holds the request and response helpers that the DAO classes share. SetJsonparam reads the app
 * key, user id and database URL from shared preferences into MySettings, then wraps a caller's
 * parameters in a myparams envelope. SetJsonFewParam builds the same envelope without those three
 * fields. The SetJsonString variants post an envelope to MySettings.REQUESTURI and unwrap the body
 * or errcode field. resolveData and getJsonMap turn a body into a list of string maps or a single
 * map.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import android.util.Log;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;
import com.veldalor.cjzx.mobileerp.Utils.WebUtils;
import com.veldalor.cjzx.mobileerp.application.ZzbApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SetParamDao {

    //设置请求数据参数
    public static JSONStringer SetJsonparam(String apiname,JSONStringer userjson){
        JSONStringer myjsonvalue=null;
        // The stored values are copied into the static MySettings fields on every call, so
        // requests use whatever shared preferences hold at that moment, and other code reading
        // MySettings afterwards sees the same values.
        MySettings.APPKEY=SharedPreferencesHelper.getStringValue(ZzbApplication.getInstence().getApplicationContext(), "app_key");
        MySettings.user_id=SharedPreferencesHelper.getStringValue(ZzbApplication.getInstence().getApplicationContext(), "user_id");
        MySettings.APP_DBURL=SharedPreferencesHelper.getStringValue(ZzbApplication.getInstence().getApplicationContext(), "app_db_url");
        try {
            // The result is {"myparams":{version, format, appkey, appdburl, userid, apiname,
            // apiparam}}, with apiparam carrying the caller's parameters; null is returned if
            // building fails.
            myjsonvalue=new JSONStringer().object().key("myparams").object()
                    .key("version").value("3")
                    .key("format").value("json")
                    .key("appkey").value(MySettings.APPKEY)
                    .key("appdburl").value(MySettings.APP_DBURL)
                    .key("userid").value(MySettings.user_id)
                    .key("apiname").value(apiname)
                    .key("apiparam").value(userjson).endObject().endObject();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return myjsonvalue;
    }

    //设置请求数据参数
    public static JSONStringer SetJsonFewParam(String apiname, JSONStringer userjson){
        JSONStringer myjsonvalue=null;
        try {
            // Same envelope as SetJsonparam minus appkey, appdburl and userid, and it leaves
            // MySettings untouched.
            myjsonvalue=new JSONStringer().object().key("myparams").object()
                    .key("version").value("3")
                    .key("format").value("json")
                    .key("apiname").value(apiname)
                    .key("apiparam").value(userjson).endObject().endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myjsonvalue;
    }

    //返回数据都是一个body
    public static String SetJsonString(JSONStringer myjson){
        // Returns the body field as text, or null in each of these cases: the post yields null,
        // the reply is not JSON, it has no body key, or the body is empty or the text null. For
        // example {"errcode":0,"body":null} gives null, while {"body":"[...]"} gives the array
        // text.
        String data=new String();
        String mystringsta=null;
        data = WebUtils.postHttpDataJson(MySettings.REQUESTURI, myjson);
        Log.e("REQUESTURI","url:"+MySettings.REQUESTURI);
        // The endpoint and every raw response are written to the error log on each call.
        Log.e("response data","response:"+data);
        if(data!=null){
            try {
                JSONObject myobject =new JSONObject(data);
                String body= myobject.get("body").toString();
                if(!body.equals(null)&&!body.equals("null")&&!body.equals("")){
                    mystringsta=myobject.get("body").toString();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }

        }
        return mystringsta;
    }

    //返回视频数据都是一个body
    public static String SetJsonStringVideo(JSONStringer myjson){
        String data=new String();
        String mystringsta=null;
        // Unwraps the body exactly as SetJsonString does, but posts through
        // WebUtils.postHttpDataJsonVideo and logs nothing.
        data = WebUtils.postHttpDataJsonVideo(MySettings.REQUESTURI, myjson);
        if(data!=null){
            try {
                JSONObject myobject =new JSONObject(data);
                String body= myobject.get("body").toString();
                if(!body.equals(null)&&!body.equals("null")&&!body.equals("")){
                    mystringsta=myobject.get("body").toString();
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }

        }
        return mystringsta;
    }

    //返回数据只有errcode
    public static String SetJsonStringCode(JSONStringer myjson){
        // Unlike the body readers, this returns an empty string rather than null when no errcode
        // can be read; a numeric errcode comes back as its text, such as 0 as "0".
        String mystringsta="";
        String data;
        data = WebUtils.postHttpDataJson(MySettings.REQUESTURI, myjson);
        Log.e("response","response:"+data);
        if(data!=null){
            try {
                JSONObject myobject =new JSONObject(data);
                if(myobject.get("errcode")!=null&&!myobject.get("errcode").equals("null")&&!myobject.get("errcode").equals("")){
                    mystringsta=myobject.get("errcode").toString();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return mystringsta;
    }

    /**
     * 将json类型的数据转化为List套map类型
     */
    public static List<Map<String,String>> resolveData(String jsonStr){
        // Each array element becomes one map whose values are read with getString, so
        // [{"id":1,"name":"a"}] gives a single map {id="1", name="a"}.
        List<Map<String,String>> ls = new ArrayList<Map<String,String>>();
        JSONArray jsonArr;
        try {
            // Input that is not a JSON array throws here and returns an empty list; an element
            // that is not an object stops the loop but keeps the rows read before it.
            jsonArr = new JSONArray(jsonStr);
            if(jsonArr!=null){
                //遍历json数组
                for (int i = 0; i < jsonArr.length(); i++) {
                    //获取其中一个节点
                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                    //取出当前JSONObject的所有名字
                    JSONArray nameArr = jsonObject.names();
                    //存放每个key和value的容器
                    Map<String,String> data = new HashMap<String,String>();
                    //遍历每个节点的key和value的名字
                    for (int j = 0; j < nameArr.length(); j++) {
                        //获取每个key的名字
                        String name = nameArr.getString(j);
                        //根据key的名字,获取key对应的value
                        data.put(name,jsonObject.getString(name));
                    }
                    //一个节点读完
                    ls.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null, because the list is created before parsing starts.
        return ls;
    }

    /**
     * 将json类型的数据转化为Map类型
     */
    public static Map<String,String> getJsonMap(String jsonStr){
        Map<String,String> data = null;
        JSONObject jsonObject ;
        try {
            // The map is created inside the try before parsing, so invalid JSON returns an empty
            // map rather than null, and a failing value read keeps the keys copied before it.
            data = new HashMap<String,String>();
            data.clear();
            jsonObject = new JSONObject(jsonStr);
            // Each value is read with getString, so a body {"count":2} gives the entry count="2".
            Iterator<?> it = jsonObject.keys();
            while(it.hasNext()){
                //获取每个key的名字
                String name = it.next().toString();
                //根据key的名字,获取key对应的value,并存入map中
                data.put(name,jsonObject.getString(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
