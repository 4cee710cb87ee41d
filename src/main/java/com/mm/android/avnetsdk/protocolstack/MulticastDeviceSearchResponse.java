/*
 * Parses a device-discovery reply whose 32-byte header carries the JSON length and is followed by
 * a UTF-8 JSON body. The result is stored as a LanDevice in the public lanDevice field. Only
 * Deserialize does any work, and Serialize returns null.
 */
package com.mm.android.avnetsdk.protocolstack;

import com.mm.android.avnetsdk.param.LanDevice;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class MulticastDeviceSearchResponse implements IPDU{

    private static final String KEY_NAME_DeviceClass = "DeviceClass";
    private static final String KEY_NAME_DeviceType = "DeviceType";
    private static final String KEY_NAME_SerialNo = "SerialNo";
    private static final String KEY_NAME_IPv4Address = "IPv4Address";
    private static final String KEY_NAME_IPv6Address = "IPv6Address";
    private static final String KEY_NAME_MAC = "mac";
    private static final String KEY_NAME_MachineName = "MachineName";
    private static final String KEY_NAME_UUID = "Uuid";
    private static final String KEY_NAME_DhcpEnable = "DhcpEnable";
    private static final String KEY_NAME_IPAddress = "IPAddress";
    private static final String KEY_NAME_SubnetMask = "SubnetMask";
    private static final String KEY_NAME_DefaultGateway = "DefaultGateway";
    private static final String KEY_NAME_Port = "Port";

    public LanDevice lanDevice;
    @Override
    public byte[] Serialize() {
        return null;
    }

    @Override
    public boolean Deserialize(byte[] serialize) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(serialize);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The body length is a little-endian int at offset 16, so the array needs at least 20
        // bytes or getInt throws IndexOutOfBoundsException. Example: a length of 300 needs a
        // packet of at least 332 bytes.
        int extLen = byteBuffer.getInt(16);
        if(serialize.length < 32 + extLen){
            return false;
        }
        // 取出JSON内容
        String strContent = null;
        try {
            strContent = new String(serialize,32,extLen,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        // lanDevice is replaced before parsing starts, so after a false return it may hold a
        // partly filled object instead of the earlier result.
        lanDevice = new LanDevice();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strContent);
            // getString throws JSONException when method is absent, and the catch below turns that
            // into false, just as for a method other than client.notifyDevInfo.
            String method = jsonObject.getString("method");
            if(method == null || !method.equals("client.notifyDevInfo")){
                return false;
            }
            // A top-level mac is read first, and a mac inside deviceInfo, if present, overwrites
            // it.
            if(jsonObject.has("mac")) {
                lanDevice.MAC = jsonObject.getString("mac");
            }
            // params, deviceInfo, IPv4Address and IPv6Address are required objects, and a missing
            // one makes the whole parse return false. Every field inside them is optional.
            JSONObject paramsJsonObject = jsonObject.getJSONObject("params");
            JSONObject deviceInfoJsonObject = paramsJsonObject.getJSONObject("deviceInfo");
            if(deviceInfoJsonObject.has(KEY_NAME_MachineName)) {
                lanDevice.machineName = deviceInfoJsonObject.getString(KEY_NAME_MachineName);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_DeviceClass)){
                lanDevice.deviceClass = deviceInfoJsonObject.getString(KEY_NAME_DeviceClass);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_DeviceType)){
                lanDevice.deviceType = deviceInfoJsonObject.getString(KEY_NAME_DeviceType);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_SerialNo)){
                lanDevice.serialNo = deviceInfoJsonObject.getString(KEY_NAME_SerialNo);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_UUID)){
                lanDevice.uuid = deviceInfoJsonObject.getString(KEY_NAME_UUID);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_MAC)){
                lanDevice.MAC = deviceInfoJsonObject.getString(KEY_NAME_MAC);
            }
            if(deviceInfoJsonObject.has(KEY_NAME_Port)){
                // Port is read as a string and then parsed. A non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle, so it
                // reaches the caller.
                lanDevice.port = Integer.parseInt(deviceInfoJsonObject.getString(KEY_NAME_Port));
            }
            JSONObject IPv4JSON = deviceInfoJsonObject.getJSONObject(KEY_NAME_IPv4Address);
            lanDevice.IPV4 = lanDevice.new NetWorkInfo();
            if(IPv4JSON.has(KEY_NAME_DhcpEnable)){
                // getBoolean accepts true or false, or those words as strings. A numeric 1 here
                // throws JSONException and fails the whole parse, unlike the IPv6 handling below.
                lanDevice.IPV4.DHCPEnable = IPv4JSON.getBoolean(KEY_NAME_DhcpEnable);
            }
            if(IPv4JSON.has(KEY_NAME_IPAddress)){
                lanDevice.IPV4.IPAddress = IPv4JSON.getString(KEY_NAME_IPAddress);
            }
            if(IPv4JSON.has(KEY_NAME_SubnetMask)){
                lanDevice.IPV4.subnetMask = IPv4JSON.getString(KEY_NAME_SubnetMask);
            }
            if(IPv4JSON.has(KEY_NAME_DefaultGateway)) {
                lanDevice.IPV4.gateway = IPv4JSON.getString(KEY_NAME_DefaultGateway);
            }
            JSONObject IPv6JSON = deviceInfoJsonObject.getJSONObject(KEY_NAME_IPv6Address);
            lanDevice.IPV6 = lanDevice.new NetWorkInfo();
            if(IPv6JSON.has(KEY_NAME_DhcpEnable)){
                // For IPv6, DhcpEnable 1 gives optInt 1 and DhcpEnable true gives optBoolean true,
                // and either sets the flag. Any other value leaves DHCPEnable unset. No SubnetMask
                // is read for IPv6.
                int intEnadble = IPv6JSON.optInt(KEY_NAME_DhcpEnable);
                boolean enable = IPv6JSON.optBoolean(KEY_NAME_DhcpEnable);
                if(intEnadble == 1 || enable){
                    lanDevice.IPV6.DHCPEnable = true;
                }
            }
            if(IPv6JSON.has(KEY_NAME_IPAddress)){
                lanDevice.IPV6.IPAddress = IPv6JSON.getString(KEY_NAME_IPAddress);
            }
            if(IPv6JSON.has(KEY_NAME_DefaultGateway)) {
                lanDevice.IPV6.gateway = IPv6JSON.getString(KEY_NAME_DefaultGateway);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
