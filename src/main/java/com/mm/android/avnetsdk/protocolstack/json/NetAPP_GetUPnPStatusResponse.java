/*
 * Parses the device's reply to the UPnP status request using the same framing as the generic
 * response: a return code at byte 12 and JSON from offset 32. When the code is zero, its "params"
 * object is turned into a NetInfo.
 */
package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.protocolstack.IPDU;
import com.mm.android.avnetsdk.protocolstack.entity.config.NetInfo;

import org.json.JSONObject;

/**
 * Response carrying the device's UPnP status
 */
public class NetAPP_GetUPnPStatusResponse implements IPDU {
    public int mRetCode = 0;
    public NetInfo mNetInfo;

    @Override
    public byte[] Serialize() {
        return null;
    }

    @Override
    public boolean Deserialize(byte[] serialize) {
        // Every path returns true, so mNetInfo is still null whenever the return code is nonzero
        // or the JSON fails to parse.
        mRetCode = serialize[12];
        if (mRetCode == 0) {
            String strJsonBuf = ""; //获取状态的json串
            try {
                strJsonBuf = new String(serialize, 32, serialize.length - 32, "utf-8");
                JSONObject mJsonResponse = new JSONObject(strJsonBuf).getJSONObject("params");
                mNetInfo = parseNetInfo(mJsonResponse);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return true;
    }

    /**
     * Only the two IP fields are filled in; the MAC address and both ports keep their defaults.
     * optString yields an empty string when a key is missing.
     */
    private NetInfo parseNetInfo(JSONObject jsonItem) {
        NetInfo netInfo = null;
        try {
            netInfo = new NetInfo();
            netInfo.localIP = jsonItem.optString("InnerAddress");
            netInfo.upnpIP = jsonItem.optString("OuterAddress");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netInfo;
    }
}
