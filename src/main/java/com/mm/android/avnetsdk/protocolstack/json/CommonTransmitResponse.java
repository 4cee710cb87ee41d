/*
 * Parses a device reply whose byte 12 is a return code. When that code is zero, the bytes from
 * offset 32 onward are decoded as UTF-8 JSON, and its "params" object is kept in mJsonResponse.
 */
package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.protocolstack.IPDU;

import org.json.JSONObject;

public class CommonTransmitResponse implements IPDU {
    public int mRetCode=0;
    public JSONObject mJsonResponse;

    @Override
    public byte[] Serialize()
    {
        return null;
    }

    @Override
    public boolean Deserialize(byte[] serialize)
    {
    	// Deserialize returns true on every path, so callers must check mRetCode and whether
    	// mJsonResponse is null.
    	mRetCode=serialize[12];
        if (mRetCode==0)
        {
            String strJsonBuf ="" ;   //获取状态的json串
            try {
                strJsonBuf = new String(serialize,32,serialize.length-32,"utf-8");
                mJsonResponse =new JSONObject(strJsonBuf).getJSONObject("params");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }
}
