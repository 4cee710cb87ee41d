/*
 * Wraps a SOAP 1.1 web service for accounts, devices, alarm and system messages, push subscription
 * and update checks. Each public method builds a SoapObject for one remote operation and adds
 * string properties, often a JSON text. It sends the object with HttpTransportSE to the current
 * URL and reads one property of the reply, either as an integer code or as JSON to parse.
 * Password-bearing calls escape the text with replaceString and hash it with MD5Helper, and login
 * and the auth-code requests first fetch a one-time id and random value through getRandomAuthData.
 * login stores the credentials and session in UserInfoHelper, and many session-bound calls answer
 * ServiceErrorCode.SessionInvalid by calling reLogin, which replays login from those stored
 * values, then repeating themselves with the refreshed session. Exceptions are caught and printed,
 * so callers see -1, null or a result still carrying its preset error code instead of an
 * exception.
 */
package com.mm.android.hsy.webservice;

import com.mm.android.hsy.webservice.entity.AlarmMessage;
import com.mm.android.hsy.webservice.entity.AppInfo;
import com.mm.android.hsy.webservice.entity.ChannelInfo;
import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.mm.android.hsy.webservice.entity.DeviceListResult;
import com.mm.android.hsy.webservice.entity.LoginResult;
import com.mm.android.hsy.webservice.entity.PushBean;
import com.mm.android.hsy.webservice.entity.RandomAuthData;
import com.mm.android.hsy.webservice.entity.RegisterData;
import com.mm.android.hsy.webservice.entity.ServiceErrorCode;
import com.mm.android.hsy.webservice.entity.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every request method blocks on the HTTP round trip until a reply arrives or the transport
 * timeout expires. Apart from the static fields below, the instance holds no state; each call
 * creates its own request, envelope and transport.
 */
public class WebServiceHelper {
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static WebServiceHelper mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WebServiceHelper getInstance() {
        if (mInstance == null) {
            mInstance = new WebServiceHelper();
        }
        return mInstance;
    }

    /**
     * Protected, so code outside this package that is not a subclass cannot construct it and has
     * to go through getInstance.
     */
    protected WebServiceHelper() {
    }

    /**
     * Namespace given to every SoapObject request built below.
     */
    private static final String NAMESPACE = "http://webservice.vendor.example";
    /**
     * Read each time a method creates its HttpTransportSE, so a change made through setURL applies
     * to every request started afterwards.
     */
    private static String URL = "http://203.0.113.10/civil/services/CivilService?wsdl";
    /**
     * Joined with the server's random value as the first hashing step of the two auth-code
     * requests.
     */
    private static final String RELAM = "auth.realm.example";
    /**
     * Transport timeout in milliseconds, ten seconds, used for every request except getAppInfo,
     * which passes 3000.
     */
    private static final int TIME = 10000;

    public static void setURL(String urlParam) {
        if (null != urlParam)
            URL = String.format("http://%s/civil/services/CivilService?wsdl", urlParam);
    }

    /**
     * Name of the reply property that nearly every method reads; markAlarmMsg reads a property
     * named return instead.
     */
    private static final String RESULT = "result";

    /**
     * 检测账号是否被占用
     *
     * @param userName
     * @return -1:请求失败1:成功其它:失败
     */
    public int isAccountExists(String userName) {
        // Stays -1 when the call throws, when the reply body is null, or when the result text is
        // not an integer, because every such failure is caught below.
        int ret = -1;
        String methodName = "isUsernameExists";
        String param1 = "username";

        // One request per call, with the name of the remote operation and a single username
        // property.
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, userName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            // A null SOAP action is passed. Any exception from the call, from the cast of bodyIn
            // to SoapObject or from parsing the result reaches the catch below.
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                // The result is expected to be plain decimal text; anything else makes
                // Integer.valueOf throw NumberFormatException, which leaves ret at -1.
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取手机号是否被占用
     *
     * @return -1:请求失败 1:成功 其它:失败
     */
    public int isPhoneNumberExists(String userName) {
        // Same request and reply handling as isAccountExists, aimed at a different remote
        // operation.
        int ret = -1;
        String methodName = "isPhoneNumberRegisted";
        String param1 = "phoneNumber";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // The argument named userName is sent as the phoneNumber property, so callers pass the
        // phone number in it.
        request.addProperty(param1, userName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取手机验证码
     *
     * @param phoneNum 手机号
     * @return -1:失败 1:成功 其它：出错
     */
    public int getRegisterAuthCode(String phoneNum) {
        // Two requests are made: first the random challenge, then the code request that carries a
        // digest of it.
        int ret = -1;
        // A null result means the challenge request failed; -1 is then returned and no code
        // request is sent.
        RandomAuthData authData = getRandomAuthData();
        if (null == authData)
            return ret;

        // 加密
        String H1Raw = String.format("%s:%s", RELAM, authData.rawData);
        // The digest is two chained lowercase hex MD5 values: H1 = md5(RELAM + ":" + random) and
        // H2 = md5(H1 + ":" + id). For random value R and id I, the first input is the realm text,
        // a colon and R, and the second is H1, a colon and I.
        String H1 = MD5Helper.encode(H1Raw);
        H1 = H1.toLowerCase(Locale.US);
        String H2Raw = String.format("%s:%s", H1, authData.authID);
        String H2 = MD5Helper.encode(H2Raw);
        H2 = H2.toLowerCase(Locale.US);
        // Stored on the auth object so that its string form, sent as jsonStr below, carries the
        // digest together with the id and random value.
        authData.encryptData = H2;

        // Same remote operation as getAccountAuthCode.
        String methodName = "sendTelephoneValildCode";
        String param1 = "jsonStr";
        String param2 = "phoneNumber";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // The string form of RandomAuthData is sent as the JSON parameter, so it has to be
        // produced after encryptData is set above.
        request.addProperty(param1, authData.toString());
        request.addProperty(param2, phoneNum);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取帐号验证码
     *
     * @param phoneNum 手机号
     * @return -1:失败 1:成功 其它：出错
     */
    public int getAccountAuthCode(String phoneNum) {
        // Builds exactly the same two requests as getRegisterAuthCode, including the remote
        // operation name and properties, and returns the code of the second.
        int ret = -1;
        RandomAuthData authData = getRandomAuthData();
        if (null == authData) {
            return ret;
        }
        // Same chained digest as in getRegisterAuthCode: md5 of realm and random value, then md5
        // of that hex and the challenge id, both in lower case.
        String H1Raw = String.format("%s:%s", RELAM, authData.rawData);
        String H1 = MD5Helper.encode(H1Raw);
        H1 = H1.toLowerCase(Locale.US);
        String H2Raw = String.format("%s:%s", H1, authData.authID);
        String H2 = MD5Helper.encode(H2Raw);
        H2 = H2.toLowerCase(Locale.US);
        authData.encryptData = H2;

        String methodName = "sendTelephoneValildCode";
        String param1 = "jsonStr";
        String param2 = "phoneNumber";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, authData.toString());
        request.addProperty(param2, phoneNum);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);

            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 注册账号
     *
     * @param data
     * @return -1:失败 1:成功 其它:出错
     */
    public int register(RegisterData data) {
        // Returns -1 when the call fails or the reply is missing; otherwise the server's code.
        int ret = -1;
        String methodName = "addUser";
        String param1 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // Changes the caller's RegisterData: its password field ends up holding the lowercase MD5
        // hex of the escaped text. Passing the same object again would hash the already-hashed
        // value.
        data.password = replaceString(data.password);
        String H1 = MD5Helper.encode(data.password);
        H1 = H1.toLowerCase(Locale.US);
        data.password = H1;

        // The RegisterData string form, built after the password is replaced, is sent as the
        // single jsonStr property.
        request.addProperty(param1, data.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 注册到推送服务器
     *
     * @param sessionId
     * @param pushBean
     * @return -1:失败 1:成功 其它:出错
     */
    public int registerPhone(String sessionId, PushBean pushBean) {
        // Sends the session and the PushBean string form. Unlike the device and message calls, a
        // SessionInvalid code is returned as is with no re-login.
        int ret = -1;
        String methodName = "addUserPhone";
        String param1 = "sessionId";
        String param2 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, sessionId);
        request.addProperty(param2, pushBean.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 登陆
     *
     * @param username
     * @param password
     * @return
     */
    public LoginResult login(String username, String password, String phoneId) {
        // Returned with whatever defaults LoginResult has when the challenge fetch fails, when the
        // reply is missing, or when parsing fails before its fields are set.
        LoginResult loginResult = new LoginResult();
        // Escaped with the same function register uses, so the inner hash matches the one stored
        // at registration.
        String escapedPassword = replaceString(password);
        // The challenge must come first; its id and random value are both part of what the server
        // checks.
        RandomAuthData authData = getRandomAuthData();
        if (null == authData)
            return loginResult;

        // 产生加密字符串
        String H1 = MD5Helper.encode(escapedPassword);
        H1 = H1.toLowerCase(Locale.US);
        String H2Raw = String.format("%s:%s:%s", username, authData.rawData, H1);
        String H2 = MD5Helper.encode(H2Raw);
        H2 = H2.toLowerCase(Locale.US);

        String methodName = "login";
        String param1 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // The challenge id tells the server which random value the digest was built from.
        JSONObject json = new JSONObject();
        try {
            json.put("id", authData.authID);
            json.put("loginName", username);
            json.put("loginPass", H2);
            json.put("phoneId", phoneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object is sent as text in a single jsonStr property.
        request.addProperty(param1, json.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                // The result is a JSON object. If it is not valid JSON, or error is missing so
                // that parseInt sees an empty string, an exception skips all the assignments below
                // and UserInfoHelper is left unchanged.
                String result = obj.getPropertySafelyAsString(RESULT);
                JSONObject resultJson = new JSONObject(result);
                loginResult.errorCode = Integer.parseInt(resultJson.optString("error"));
                loginResult.session = resultJson.optString("sessionId");
                loginResult.userId = resultJson.optString("userId");
                loginResult.subscribe = resultJson.optString("subscribed");

                // optString returns an empty string for a missing key, so the name typed by the
                // caller is kept unless the server sends a non-empty one.
                String backName = resultJson.optString("userName");
                loginResult.userName = username;
                if (backName != null && !"".equals(backName)) {
                    loginResult.userName = backName;
                }
                // The plain, unhashed password is kept because reLogin passes it back into login,
                // which escapes and hashes it again.
                loginResult.passWord = password;
                // The shared UserInfoHelper fields are written whenever the reply parses, even
                // when errorCode is not OK. reLogin and every retry path read the stored name,
                // password, phone id and session from here.
                UserInfoHelper.getInstance().mName = loginResult.userName;
                UserInfoHelper.getInstance().mPassword = loginResult.passWord;
                UserInfoHelper.getInstance().mUserId = loginResult.userId;
                UserInfoHelper.getInstance().mSession = loginResult.session;
                UserInfoHelper.getInstance().mPhoneId = phoneId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResult;
    }

    public int modifyPhoneNum(String userName, String sessionId, String phoneNum, String phoneAuth, String password) {
        // Returns -1 on a failed request; the session is sent but SessionInvalid is not retried
        // here.
        int ret = -1;
        String methodName = "modifyPhoneNum";
        String param1 = "jsonStr";
        String param2 = "sessionId";
        // Single MD5 of the escaped password in lowercase hex, with no challenge, the same form
        // register stores.
        String H1 = MD5Helper.encode(replaceString(password));
        H1 = H1.toLowerCase(Locale.US);

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", phoneNum);
            json.put("phoneValiNum", phoneAuth);
            // The JSON carries the new number, the SMS code and the hashed password; the session
            // travels as a separate property.
            json.put("loginPass", H1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request.addProperty(param1, json.toString());
        request.addProperty(param2, sessionId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 重新设置密码
     *
     * @return -1:失败 1:成功 其它:出错
     */
    public int resetPassword(String userName, String phoneNum, String newPassword, String phoneAuth) {
        // Works without a session: the phone number and SMS code identify the account.
        int ret = -1;
        String methodName = "resetPassword";
        String param1 = "jsonStr";
        // The new password goes through the same escape and single MD5 as register, so a later
        // login digest built from it will match.
        String H1 = MD5Helper.encode(replaceString(newPassword));
        H1 = H1.toLowerCase(Locale.US);
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", phoneNum);
            json.put("phoneValiNum", phoneAuth);
            json.put("newLoginPass", H1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, json.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 修改密码
     *
     * @param userName
     * @param session
     * @param oldPassword
     * @param newPassword
     * @return -1:失败 1:成功 其它:出错
     */
    public int modifyPassword(String userName, String session, String oldPassword, String newPassword) {
        // Old and new hashes are sent as separate SOAP properties rather than inside a JSON
        // string.
        int ret = -1;
        String methodName = "modifyPassword";
        String param1 = "sessionId";
        String param2 = "oldLoginPass";
        String param3 = "newPassword";

        // Both passwords get the same escaping as at registration before hashing, so the old hash
        // equals the stored one.
        String escapedOldPassword = replaceString(oldPassword);
        String escapedNewPassword = replaceString(newPassword);

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);

        String H1Old = MD5Helper.encode(escapedOldPassword);
        H1Old = H1Old.toLowerCase(Locale.US);
        request.addProperty(param2, H1Old);

        String H1New = MD5Helper.encode(escapedNewPassword);
        H1New = H1New.toLowerCase(Locale.US);
        request.addProperty(param3, H1New);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
                // On SessionInvalid and a successful reLogin, the method calls itself with the new
                // session from UserInfoHelper and the original plain passwords, which are escaped
                // and hashed again inside that call.
                if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                    ret = modifyPassword(userName, UserInfoHelper.getInstance().mSession, oldPassword, newPassword);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 校验手机验证码
     *
     * @param phoneNumber
     * @param authCode
     * @return
     */
    public int validateAuthCode(String phoneNumber, String authCode) {
        // Sends only the phone number and code as JSON; no session property is part of the
        // request.
        int ret = -1;
        String methodName = "IsAuthCodeVali";
        String param1 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);

        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", phoneNumber);
            json.put("phoneValiNum", authCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        request.addProperty(param1, json.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
                // On SessionInvalid and a successful reLogin, the identical request is sent again
                // and its code returned.
                if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                    ret = validateAuthCode(phoneNumber, authCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 注销账号
     *
     * @param session sessionId
     * @return -1:失败 1:成功 其它:出错
     */
    public int logout(String session) {
        // Sends only the session id. UserInfoHelper is not touched here, so the stored credentials
        // and session remain.
        int ret = -1;
        String methodName = "logout";
        String param1 = "sessionId";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取设备列表
     */
    public DeviceListResult getDeviceList(String session) {
        // A null device id makes getDeviceOrList omit the deviceSn property, which asks for the
        // whole list.
        return getDeviceOrList(session, null);
    }

    /**
     * 获取单个设备信息
     *
     * @param session
     * @param deviceId
     * @return
     */
    public DeviceInfo getDeviceInfo(String session, String deviceId) {
        // Returns null when the lookup reports any error code other than OK, or when the returned
        // map has no entry under the given id.
        DeviceInfo info = null;
        DeviceListResult deviceList = getDeviceOrList(session, deviceId);
        if (deviceList.getErrorCode() == ServiceErrorCode.OK) {
            // The map is keyed by the deviceCode the server returns, so the lookup only succeeds
            // when that code equals the id passed in.
            info = deviceList.mDeviceMap.get(deviceId);
        }
        return info;
    }

    /**
     * 添加设备--返回信息太少，必要时需要重新拉取设备列表进行整体刷新
     *
     * @param session  会话ID
     * @param deviceId 设备序列号
     * @return -1 服务器错误 == 1正确绑定其它绑定失败
     */
    public int addDevice(String session, String deviceId) {
        // On success the shared device cache in UserInfoHelper is updated as well, either with the
        // one new device or with a fresh full list.
        int ret = -1;
        String methodName = "addDevice";
        String param1 = "deviceSn";
        String param2 = "sessionId";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, deviceId);
        request.addProperty(param2, session);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                // Only a code of OK leads to the cache update below; other codes are returned
                // unchanged apart from the session retry.
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
                if (ret == ServiceErrorCode.OK) {
                    // Uses the session stored in UserInfoHelper, not the session argument, for the
                    // follow-up lookup.
                    DeviceInfo device = getDeviceInfo(UserInfoHelper.getInstance().mSession, deviceId);
                    // When the single lookup fails, the method falls back to fetching the whole
                    // list. ret then becomes that list's error code, so a bind that succeeded can
                    // still return a non-OK code if the refresh fails.
                    if (device != null && device.getErrorCode() == ServiceErrorCode.OK) {
                        UserInfoHelper.getInstance().addDevice(device.deviceCode, device);
                    } else {
                        DeviceListResult result = getDeviceList(session);
                        ret = result.getErrorCode();
                        if (ret == ServiceErrorCode.OK) {
                            // The whole cached map is replaced with the freshly fetched one.
                            UserInfoHelper.getInstance().setDeviceList(result.mDeviceMap);
                        }
                    }
                }
            }
            // Checked outside the reply check, so it also covers a SessionInvalid code that came
            // from the list refresh above.
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = addDevice(UserInfoHelper.getInstance().mSession, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解绑设备
     *
     * @param session
     * @param deviceId
     * @return
     */
    public int delDevice(String session, String deviceId) {
        // Only unbinds on the server; the cached device list in UserInfoHelper is left as is.
        int ret = -1;
        String methodName = "deleteDevice";
        String param1 = "sessionId";
        String param2 = "deviceSn";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, deviceId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
            // On SessionInvalid and a successful reLogin, the call is repeated with the stored
            // session.
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = delDevice(UserInfoHelper.getInstance().mSession, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 修改设备名称
     *
     * @param session
     * @param deviceId
     * @param deviceName
     * @return
     */
    public int modifyDeviceName(String session, String deviceId,
                                String deviceName) {
        int ret = -1;
        String methodName = "modifyDeviceName";
        String param1 = "sessionId";
        String param2 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        // If building the JSON fails, str stays null and the property is sent with a null value.
        String str = null;
        try {
            JSONObject json = new JSONObject();
            json.put("deviceCode", deviceId);
            json.put("deviceName", deviceName);
            str = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.addProperty(param2, str);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
            // The retry path sends the same device id and name with the new session from
            // UserInfoHelper.
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = modifyDeviceName(UserInfoHelper.getInstance().mSession, deviceId, deviceName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 通道名称修改
     *
     * @param session
     * @param channelInfo
     * @return
     */
    public int modifyChannelName(String session, ChannelInfo channelInfo) {
        int ret = -1;
        String methodName = "modifyChannelName";
        String param1 = "sessionId";
        String param2 = "channelId";
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        // The property named channelId carries the JSON of the whole ChannelInfo, not only its id.
        request.addProperty(param2, channelInfo.getJSONObject().toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = modifyChannelName(UserInfoHelper.getInstance().mSession, channelInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取系统消息
     *
     * @param session
     * @param id
     * @return
     */
    public List<SystemMessage> getSystemMsg(String session, String id) {
        // Stays null on any failure before parsing or on a non-OK code; an OK reply gives a list,
        // which may be empty.
        List<SystemMessage> messageList = null;
        String methodName = "getSystemMsg";
        String param1 = "sessionId";
        String param2 = "id";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;

            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                // error is read as text and converted; a missing value makes Integer.valueOf
                // throw, and the method then returns null.
                int errorCode = Integer.valueOf(json.optString("error"));
                if (errorCode == ServiceErrorCode.OK) {
                    messageList = new ArrayList<>();
                    // optJSONArray returns null for a missing key. The list already exists at that
                    // point, so the resulting exception is caught and an empty list is returned.
                    JSONArray messageArray = json.optJSONArray("messages");
                    for (int i = 0; i < messageArray.length(); i++) {
                        JSONObject messageJson = messageArray.getJSONObject(i);
                        SystemMessage messageInfo = new SystemMessage();
                        messageInfo.title = messageJson.optString("title");
                        // The content key is spelled with a capital C, unlike the other keys.
                        messageInfo.content = messageJson.optString("Content");
                        messageInfo.publishtime = messageJson.optString("publishtimeString");
                        // The id is read as an integer and turned into text, so a missing or
                        // non-numeric id becomes "0".
                        messageInfo.remoteId = String.valueOf(messageJson.optInt("id"));
                        messageList.add(messageInfo);
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    // Returns straight away; the recursive call has already reversed its own list,
                    // so reversing again here would restore the server order.
                    return getSystemMsg(UserInfoHelper.getInstance().mSession, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is reversed in place, so callers get the server's entries in the opposite
        // order.
        if (messageList != null && !messageList.isEmpty()) {
            Collections.reverse(messageList);
        }
        return messageList;
    }

    /**
     * 获取报警消息
     *
     * @param session 会话密钥
     * @param id      消息ID
     * @return
     */
    public List<AlarmMessage> getAlarmMsg(String session, String id) {
        // Same result rules as getSystemMsg: null on failure or a non-OK code, otherwise a list
        // reversed from the server's order.
        List<AlarmMessage> messageList = null;
        String methodName = "getAlarmMsg";
        String param1 = "sessionId";
        String param2 = "id";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;

            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                int errorCode = Integer.valueOf(json.optString("error"));
                if (errorCode == ServiceErrorCode.OK) {
                    messageList = new ArrayList<>();
                    JSONArray messageArray = json.optJSONArray("alarms");
                    for (int i = 0; i < messageArray.length(); i++) {
                        JSONObject messageJson = messageArray.getJSONObject(i);
                        AlarmMessage messageInfo = new AlarmMessage();
                        messageInfo.id = messageJson.optString("id");
                        messageInfo.deviceCode = messageJson.optString("deviceCode");
                        messageInfo.channelNum = messageJson.optInt("channelSeq");
                        messageInfo.channelName = messageJson.optString("channelName");
                        // optString never returns null, so in practice only an empty name triggers
                        // the lookup in the cached device list.
                        if (messageInfo.channelName == null || messageInfo.channelName.equals("")) {
                            DeviceInfo info = UserInfoHelper.getInstance().getDevice(messageInfo.deviceCode);
                            if (info != null) {
                                // channelSeq is one-based, while channelList is indexed from zero:
                                // channelSeq 3 reads index 2, and 0 or a missing value is clamped
                                // to index 0. A number past the end of channelList throws, which
                                // ends parsing with the entries added so far.
                                int index = messageInfo.channelNum - 1;
                                if (index < 0)
                                    index = 0;
                                messageInfo.channelName = info.channelList[index].name;
                            }
                        }
                        messageInfo.alarmType = messageJson.optString("alarmType");
                        messageInfo.alarmDate = messageJson.optString("alarmDateString");
                        String pic = messageJson.optString("picUrl");
                        // picUrl holds a JSON array as text and only its first element is kept: a
                        // value of ["a","b"] gives a, and an empty value gives an empty string.
                        JSONArray picArray = pic.length() > 0 ? new JSONArray(pic) : new JSONArray();
                        messageInfo.picUrl = picArray.optString(0);
                        // The read flag is stored as the integer the server sends; 0 when absent.
                        messageInfo.isRead = messageJson.optInt("alarmReadFlag");
                        messageList.add(messageInfo);
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    return getAlarmMsg(UserInfoHelper.getInstance().mSession, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageList != null && !messageList.isEmpty()) {
            Collections.reverse(messageList);
        }
        return messageList;
    }

    /**
     * 获取报警消息
     *
     * @param session 会话密钥
     * @param id      消息ID
     * @param count   请求的数目
     * @return
     */
    public List<AlarmMessage> getAlarmMsgByRange(String session, String id, int count) {
        // Same parsing as getAlarmMsg, with a count limiting how many entries the server returns
        // and an unread total added to each entry.
        List<AlarmMessage> messageList = null;
        String methodName = "getAlarmMsgByRange";
        String param1 = "sessionId";
        String param2 = "id";
        String param3 = "count";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, id);
        // The count is sent as decimal text, unlike markAlarmMsg, which adds its integer flag
        // directly.
        request.addProperty(param3, String.valueOf(count));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;

            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                int errorCode = Integer.valueOf(json.optString("error"));
                if (errorCode == ServiceErrorCode.OK) {
                    // One unread total for the whole reply, copied into every message below; 0
                    // when the key is missing.
                    int unReadCount = json.optInt("unreadcount");
                    messageList = new ArrayList<>();
                    JSONArray messageArray = json.optJSONArray("alarms");
                    for (int i = 0; i < messageArray.length(); i++) {
                        JSONObject messageJson = messageArray.getJSONObject(i);
                        AlarmMessage messageInfo = new AlarmMessage();
                        messageInfo.id = messageJson.optString("id");
                        messageInfo.deviceCode = messageJson.optString("deviceCode");
                        messageInfo.channelNum = messageJson.optInt("channelSeq");
                        messageInfo.channelName = messageJson.optString("channelName");
                        if (messageInfo.channelName == null || messageInfo.channelName.equals("")) {
                            DeviceInfo info = UserInfoHelper.getInstance().getDevice(messageInfo.deviceCode);
                            if (info != null) {
                                int index = messageInfo.channelNum - 1;
                                if (index < 0)
                                    index = 0;
                                // Same one-based channel mapping as in getAlarmMsg: channelSeq 1
                                // reads index 0, and values below 1 also read index 0.
                                messageInfo.channelName = info.channelList[index].name;
                            }
                        }
                        messageInfo.alarmType = messageJson.optString("alarmType");
                        messageInfo.alarmDate = messageJson.optString("alarmDateString");
                        String pic = messageJson.optString("picUrl");
                        JSONArray picArray = pic.length() > 0 ? new JSONArray(pic) : new JSONArray();
                        messageInfo.picUrl = picArray.optString(0);
                        messageInfo.isRead = messageJson.optInt("alarmReadFlag");
                        messageInfo.unRead = unReadCount;
                        messageList.add(messageInfo);
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    return getAlarmMsgByRange(UserInfoHelper.getInstance().mSession, id, count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageList != null && !messageList.isEmpty()) {
            Collections.reverse(messageList);
        }
        return messageList;
    }

    /**
     * 标记报警消息
     *
     * @param session   会话密钥
     * @param messageId 消息ID
     * @param readFlag  标记
     * @return -1 网络请求失败 1 成功
     */
    public int markAlarmMsg(String session, String messageId, int readFlag) {
        // Returns -1 on a failed request, otherwise the server's code, with one retry path for
        // SessionInvalid.
        int ret = -1;
        String methodName = "markAlarmMsg";
        String param1 = "sessionId";
        String param2 = "id";
        String param3 = "readFlag";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, messageId);
        // The flag is added as an int object rather than as text.
        request.addProperty(param3, readFlag);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                // Reads the property named return, not the result property the other methods read.
                ret = Integer.valueOf(obj
                        .getPropertySafelyAsString("return"));
            }
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = markAlarmMsg(UserInfoHelper.getInstance().mSession, messageId, readFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 删除报警消息
     *
     * @param session   会话密钥
     * @param messageId 消息ID
     * @return
     */
    public int deleteAlarmMsg(String session, String messageId) {
        // Deletes on the server only; any cached message list held by the caller is not changed
        // here.
        int ret = -1;
        String methodName = "deleteAlarmMsg";
        String param1 = "sessionId";
        String param2 = "id";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        request.addProperty(param1, session);
        request.addProperty(param2, messageId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                ret = deleteAlarmMsg(UserInfoHelper.getInstance().mSession, messageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 打开消息推送
     *
     * @param sessionId 会话密钥
     * @param pushBean
     * @return -1请求失败 1 成功
     */
    public int openPush(String sessionId, PushBean pushBean) {
        int ret = -1;
        String methodName = "subscribeAlarm";
        String param1 = "sessionId";
        String param2 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // Changes the caller's PushBean before serializing it, so the bean keeps subscribed set to
        // 1 after the call whatever the result.
        pushBean.subscribed = "1";
        request.addProperty(param1, sessionId);
        request.addProperty(param2, pushBean.openPush());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 关闭消息推送
     *
     * @param sessionId
     * @param pushBean
     * @return -1:请求失败 1:成功
     */
    public int closePush(String sessionId, PushBean pushBean) {
        int ret = -1;
        // Same remote operation as openPush; only the subscribed value written into the bean
        // differs.
        String methodName = "subscribeAlarm";
        String param1 = "sessionId";
        String param2 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // Set to 0 on the caller's bean and then serialized with the same openPush method as in
        // openPush.
        pushBean.subscribed = "0";
        request.addProperty(param1, sessionId);
        request.addProperty(param2, pushBean.openPush());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 意见反馈
     *
     * @param sessionId
     * @param content
     * @return
     */
    public int feedBack(String sessionId, String content) {
        // The escaped text is sent, while the retry below passes the original content, so escaping
        // is applied once per attempt rather than twice.
        String escapedContent = replaceString(content);
        int ret = -1;
        String methodName = "saveFeedBack";
        String param1 = "sessionId";
        String param2 = "jsonStr";

        SoapObject request = new SoapObject(NAMESPACE, methodName);

        JSONObject json = new JSONObject();
        try {
            // An empty subject is always sent; only the content is filled in.
            json.put("feedbackSubject", "");
            json.put("feedbackContent", escapedContent);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        request.addProperty(param1, sessionId);
        request.addProperty(param2, json.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                ret = Integer.valueOf(obj.getPropertySafelyAsString(RESULT));
            }

            if (ret == ServiceErrorCode.SessionInvalid && reLogin()) {
                // On SessionInvalid and a successful reLogin, the feedback is sent again with the
                // stored session.
                ret = feedBack(UserInfoHelper.getInstance().mSession, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取演示设备列表
     *
     * @return
     */
    public DeviceListResult getDemoDeviceList() {
        // No session or parameters are sent. The TimeOut code stays in place when the call fails
        // before any reply is parsed.
        DeviceListResult deviceList = new DeviceListResult();
        deviceList.setErrorCode(ServiceErrorCode.TimeOut);
        String methodName = "getDemoDeviceList";
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                // The server's code replaces TimeOut as soon as it is read, so a later parsing
                // failure leaves the code at OK with a partial map.
                int errorCode = Integer
                        .valueOf(json.optString("error"));
                deviceList.setErrorCode(errorCode);
                if (errorCode == ServiceErrorCode.OK) {
                    // getJSONArray throws when the devices key is missing, which leaves an empty
                    // map under an OK code.
                    JSONArray deviceArray = json.getJSONArray("devices");
                    int count = deviceArray.length();
                    for (int i = 0; i < count; i++) {
                        DeviceInfo device = new DeviceInfo();
                        JSONObject deviceJson = deviceArray.getJSONObject(i);
                        parseDeviceInfo(deviceJson, device);
                        // Keyed by deviceCode, so a later device with the same code replaces an
                        // earlier one.
                        deviceList.mDeviceMap.put(device.deviceCode, device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * 获取有效的设备
     * @param deviceCodeList
     * @return
     */
    public List<String> getVaildateDevices(List<String> deviceCodeList) {
        // Sends the session stored in UserInfoHelper rather than a parameter, so the retry after
        // reLogin picks up the new session without passing it.
        List<String> deviceList = null;
        String methodName = "filtrateDevices";
        String param1 = "sessionId";
        String param2 = "deviceCodeList";
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        request.addProperty(param1, UserInfoHelper.getInstance().mSession);
        JSONObject jsonParam = new JSONObject();
        // The codes are wrapped in a JSON object under deviceCodeList and sent as text.
        JSONArray array = new JSONArray(deviceCodeList);
        try {
            jsonParam.put("deviceCodeList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addProperty(param2, jsonParam.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                int errorCode = Integer
                        .valueOf(json.optString("error"));
                if (errorCode == ServiceErrorCode.OK) {
                    // Only codes the server keeps in its reply are returned, in the server's
                    // order.
                    JSONArray deviceArray = json.getJSONArray("deviceCodeList");
                    int count = deviceArray.length();
                    deviceList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        String deviceCode = deviceArray.getString(i);
                        deviceList.add(deviceCode);
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    return getVaildateDevices(deviceCodeList);
                }
            }
        } catch (Exception e) {
            // Any exception returns the caller's own list unfiltered, while a non-OK code other
            // than a retried SessionInvalid returns null.
            deviceList = deviceCodeList;
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * 获取设备固件升级地址
     * @param deviceCodeList
     * @return
     */
    public List<String> getDeviceUpgradeVersion(List<String> deviceCodeList) {
        // Returns only the download URLs, in reply order, without the device codes they belong to;
        // null on failure, on a non-OK code or when versions is absent.
        List<String> deviceList = null;
        String methodName = "getDeviceUpgradeVersion";
        String param1 = "sessionId";
        String param2 = "deviceCodeList";
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        // Like getVaildateDevices, takes the session from UserInfoHelper, so a retry uses the
        // session that reLogin stored.
        request.addProperty(param1, UserInfoHelper.getInstance().mSession);
        JSONObject jsonParam = new JSONObject();
        JSONArray array = new JSONArray(deviceCodeList);
        try {
            jsonParam.put("deviceCodeList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addProperty(param2, jsonParam.toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                int errorCode = Integer
                        .valueOf(json.optString("error"));
                if (errorCode == ServiceErrorCode.OK) {
                    JSONArray updateArray = json.optJSONArray("versions");
                    if (null != updateArray) {
                        deviceList = new ArrayList<>();
                        int len = updateArray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject item = updateArray.getJSONObject(i);
                            // A version entry without downLoadUrl adds an empty string, keeping
                            // one URL per entry.
                            String url = item.optString("downLoadUrl");
                            deviceList.add(url);
                        }
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    return getDeviceUpgradeVersion(deviceCodeList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * 获取app更新信息
     *
     * @return
     */
    public AppInfo getAppInfo() {
        // Needs no session. Returns null when the request fails or the reply body is missing.
        AppInfo info = null;
        String methodName = "getPhoneNewVersion";

        SoapObject request = new SoapObject(NAMESPACE, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        // A shorter 3000 ms timeout than the other requests.
        HttpTransportSE se = new HttpTransportSE(URL, 3000);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);
                JSONObject json = new JSONObject(resultStr);
                // Missing android data makes optJSONObject return null; the empty AppInfo created
                // below is already assigned when the next read throws, so that empty object is
                // returned.
                JSONObject androidVersion = json.optJSONObject("android");

                info = new AppInfo();
                info.baseVersion = androidVersion.optString("baseVersion");
                info.lastVersion = androidVersion.optString("lastVersion");
                info.updateInfo = androidVersion.optString("updateInfo");
                info.apkUrl = androidVersion.optString("apkUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Fetches the one-time challenge used by login and the auth-code requests: an id and a random
     * value. Returns null only when no reply body arrives or the call throws before one is read.
     */
    private RandomAuthData getRandomAuthData() {
        RandomAuthData authData = null;
        String methodName = "getRandomAuth";
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE se = new HttpTransportSE(URL, TIME);
        try {
            se.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                // Created before the result is parsed, so an unparseable result still returns a
                // non-null object whose id and random value were never set. Callers treat only
                // null as failure.
                authData = new RandomAuthData();
                String result = obj.getPropertySafelyAsString(RESULT);
                JSONObject json = new JSONObject(result);
                authData.authID = json.optString("id");
                authData.rawData = json.optString("random");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authData;
    }

    /**
     * Shared by getDeviceList and getDeviceInfo: a null deviceId asks for every device, otherwise
     * deviceSn narrows the request. TimeOut is preset so a call that fails before any reply keeps
     * that code.
     */
    private DeviceListResult getDeviceOrList(String session, String deviceId) {
        DeviceListResult deviceList = new DeviceListResult();
        deviceList.setErrorCode(ServiceErrorCode.TimeOut);
        String methodName = "getDeviceList";
        String param1 = "sessionId";
        String param2 = "deviceSn";

        SoapObject request = new SoapObject(NAMESPACE, methodName);

        request.addProperty(param1, session);
        if (deviceId != null) {
            request.addProperty(param2, deviceId);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;

        HttpTransportSE transport = new HttpTransportSE(URL, TIME);
        try {
            transport.call(null, envelope);
            SoapObject obj = (SoapObject) envelope.bodyIn;
            if (obj != null) {
                String resultStr = obj.getPropertySafelyAsString(RESULT);

                JSONObject json = new JSONObject(resultStr);
                // Read with optInt, so a missing or non-numeric error becomes 0 instead of
                // throwing as the Integer.valueOf reads in the other methods do.
                int errorCode = json.optInt("error");
                deviceList.setErrorCode(errorCode);
                if (errorCode == ServiceErrorCode.OK) {
                    // getJSONArray throws if devices is missing; the OK code is already set, so
                    // the result then holds an empty or partial map.
                    JSONArray deviceArray = json.getJSONArray("devices");
                    int count = deviceArray.length();
                    for (int i = 0; i < count; i++) {
                        DeviceInfo device = new DeviceInfo();
                        JSONObject deviceJson = deviceArray.getJSONObject(i);
                        // A device whose parsing throws anything other than JSONException, such as
                        // a missing channelBeans array, stops the loop here; that device and all
                        // later ones are left out of the map.
                        parseDeviceInfo(deviceJson, device);
                        deviceList.mDeviceMap.put(device.deviceCode, device);
                    }
                } else if (errorCode == ServiceErrorCode.SessionInvalid && reLogin()) {
                    // The retry's whole result, error code included, replaces this one.
                    deviceList = getDeviceOrList(UserInfoHelper.getInstance().mSession, deviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * Fills the given DeviceInfo in place from one device JSON object; a null object or device
     * leaves everything untouched.
     */
    private void parseDeviceInfo(JSONObject deviceJson, DeviceInfo device) {
        if (null != deviceJson && null != device) {
            device.deviceCode = deviceJson.optString("deviceCode");
            device.serialNum = deviceJson.optString("deviceSn");
            device.isOnline = deviceJson.optInt("isOnline");
            device.name = deviceJson.optString("deviceName");
            device.DMSId = deviceJson.optString("DMSId");
            device.DMSIp = deviceJson.optString("DMSIp");
            device.DMSPort = deviceJson.optInt("DMSClientPort");
            device.DeviceIp = deviceJson.optString("deviceIp");
            device.DevicePort = deviceJson.optInt("devicePort");
            device.addOrNot = deviceJson.optBoolean("addOrNot");
            device.progress = deviceJson.optInt("progress");
            device.isDefinded = deviceJson.optBoolean("defindOrNot");
            device.isUpdate = deviceJson.optBoolean("updateOrNot");
            String type = deviceJson.optString("deviceType");
            // optString never returns null. Any value other than MANY in any letter case,
            // including a missing or empty one, counts as IPC.
            if (null != type) {
                if (type.equalsIgnoreCase("MANY")) {
                    device.type = DeviceInfo.TYPE_DVR;
                } else {
                    device.type = DeviceInfo.TYPE_IPC;
                }
            }
            device.model = deviceJson.optString("deviceModel");
            device.version = deviceJson.optString("version");
            try {
                // A missing channelBeans gives null here, and the NullPointerException that
                // follows is not caught by the JSONException handler below, so it reaches the
                // caller's catch.
                JSONArray channelList = deviceJson.optJSONArray("channelBeans");
                int len = channelList.length();
                device.channelList = new ChannelInfo[len];
                for (int i = 0; i < len; i++) {
                    JSONObject json = channelList.getJSONObject(i);
                    ChannelInfo info = new ChannelInfo();
                    // The type must be set above before the channels are built, because it decides
                    // the IPC flag of each channel.
                    if (device.type == DeviceInfo.TYPE_IPC) {
                        info.isIPC = true;
                    }
                    parseChannelInfo(json, info);
                    // The device's online value replaces whatever parseChannelInfo read for the
                    // channel.
                    info.isOnline = device.isOnline;
                    device.channelList[i] = info;
                }
                // Capabilities are parsed only after every channel succeeds. They are kept as raw
                // text and tested by substring: AlarmPIR,WLAN sets both hasPir and hasWifi.
                String deviceAbility = deviceJson.optString("ability");
                if (null != deviceAbility) {
                    device.deviceCaps = deviceAbility;
                    if (device.deviceCaps.contains("AlarmPIR")) {
                        device.hasPir = true;
                    }
                    if (device.deviceCaps.contains("WLAN") || device.deviceCaps.contains("WIFI")) {
                        device.hasWifi = true;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies one channel's fields. The isOnline read here defaults to -1, but parseDeviceInfo
     * overwrites it with the device's value.
     */
    private void parseChannelInfo(JSONObject json, ChannelInfo info) {
        info.id = json.optInt("id");
        info.num = json.optInt("channelSeq");
        info.name = json.optString("chnName");
        info.deviceCode = json.optString("deviceCode");
        info.picPath = json.optString("picUrl");
        info.isOnline = json.optInt("isOnline", -1);
    }

    /**
     * Replays login with the name, plain password and phone id that the last login stored. login
     * must have run first, because a null stored password makes replaceString throw, and that
     * exception reaches the calling method's catch.
     */
    private boolean reLogin() {
        UserInfoHelper userInfo = UserInfoHelper.getInstance();
        LoginResult result = login(userInfo.mName, userInfo.mPassword, userInfo.mPhoneId);
        if (result.errorCode == ServiceErrorCode.OK) {
            // login already wrote the session into UserInfoHelper when its reply parsed; this
            // assignment repeats it for the OK case.
            userInfo.mSession = result.session;
        }
        // Callers retry their request only when this is true, so a failed re-login returns the
        // original SessionInvalid code.
        return result.errorCode == ServiceErrorCode.OK;
    }

    /**
     * Each replaceAll takes a regular expression, and none of these patterns uses special
     * characters. Because & is replaced last, entities produced by the earlier steps are rewritten
     * too: < becomes &amp;lt;, and a&b becomes a&amp;b. register, login and the password changes
     * all use this same function, so their hashes agree. A null argument throws
     * NullPointerException.
     */
    private String replaceString(String str) {
        return str.replaceAll("\"", "&quot;").replaceAll("'", "&apos;")
                .replaceAll("<", "&lt;").replaceAll(">", "&gt;")
                .replaceAll("&", "&amp;");
    }
}
