/*
 * Sends a JSON body by HTTP POST and returns the response decoded as UTF-8, or null on any non-200
 * status or any exception. The exception is logged. The video variant and resolveData only
 * delegate, the latter to SetParamDao.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.util.Log;

import com.veldalor.cjzx.mobileerp.Dao.SetParamDao;

import org.json.JSONStringer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class WebUtils {

    /** POST 请求体为 json 文本，返回响应文本，失败返回 null */
    public static String postHttpDataJson(String url, JSONStringer json) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 10 s and each read 30 s; a timeout throws and ends in the null
            // return.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // With a null json the POST is still sent, with an empty body.
            if (json != null)
                out.write(json.toString().getBytes("UTF-8"));
            out.close();
            // Any other status, including other 2xx codes, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at the end of the stream, so the whole
            // response is held in memory.
            for (int n; (n = in.read(b)) > 0; )
                buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Log.e("WebUtils", "post " + url + ": " + e);
            return null;
        }
    }

    public static String postHttpDataJsonVideo(String url, JSONStringer json) {
        return postHttpDataJson(url, json);
    }

    public static List<Map<String, String>> resolveData(String jsonStr) {
        return SetParamDao.resolveData(jsonStr);
    }
}
