/*
 * Wraps the video platform for the app. The constructor points the static WebServiceHelper at the
 * configured service URL. Account, device and push calls then go through
 * WebServiceHelper.getInstance(), while live video, audio and defender calls pass straight to
 * AVPlatformSDK. Shop login data and bound cameras come from VideoSerialNumDao, with empty results
 * reported as null. The add, delete, register and existence wrappers store the service code in
 * errorCode, show a message through MessageActivity and map the code to a Boolean, handing
 * unmatched codes to the errorCode method.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dh.mm.android.avplatformsdk.AVPlatformSDK;
import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenMedia;
import com.mm.android.hsy.webservice.WebServiceHelper;
import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.mm.android.hsy.webservice.entity.DeviceListResult;
import com.mm.android.hsy.webservice.entity.LoginResult;
import com.mm.android.hsy.webservice.entity.RegisterData;
import com.veldalor.cjzx.mobileerp.Dao.VideoSerialNumDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoUtil {

	/**
	 * Recreated on every shop query rather than built once.
	 */
	VideoSerialNumDao videoSerialNumDao;
	/**
	 * Holds the last code from addDevice, delDevice, isRegistSuccess, isPhoneNumberExists or
	 * isAccountExists; each of these calls overwrites it.
	 */
	int errorCode;
	/**
	 * These two keep the latest query results even when the query method returns null for an empty
	 * result.
	 */
	Map<String, String> vidShopMap = null;
	List<Map<String, String>> devicesList = null;

	public VideoUtil() {
		initURL();
	}

	/**
	 * Runs from the constructor, so the URL is set before any getInstance call made through this
	 * object.
	 */
	private void initURL() {
		WebServiceHelper.setURL(MySettings.VIDEO_WEBSERVICE_URL);
	}

	/**
	 * 判断网点登陆户是否存在
	 */
	public Map<String, String> isShopAccountExists() {
		videoSerialNumDao = new VideoSerialNumDao();
		// A null or empty map is reported as null, so callers need to test only for null.
		vidShopMap = videoSerialNumDao.getVidShop("Get.VidShop");
		if ((vidShopMap != null) && (vidShopMap.size() > 0)) {
			return vidShopMap;
		} else {
			return null;
		}
	}

	/**
	 * 判断网点是否已经绑定摄像头
	 */
	public List<Map<String, String>> isShopVideoExists() {
		videoSerialNumDao = new VideoSerialNumDao();
		// Looks up cameras for the shop held in MySettings.shopGuid at call time and returns null
		// rather than an empty list when none are found.
		devicesList = videoSerialNumDao.getShopCamera("Get.ShopCamera",
				MySettings.shopGuid);

		if ((devicesList != null) && (devicesList.size() > 0)) {
			return devicesList;
		} else {
			return null;
		}
	}

	/**
	 * 启动布防 xParam:布防接口输入参数 xOut:布防接口输出参数
	 */
	public boolean openDefender(AVP_IN_Defender xParam, AVP_OUT_Defender xOut) {
		// The defender, media and audio methods pass the caller's objects to AVPlatformSDK
		// unchanged and return its result.
		return AVPlatformSDK.openDefender(xParam, xOut);
	}

	/**
	 * 获取布防状态 xParam:获取布防状态输入参数 xOut:获取布防状态输出参数
	 */
	public boolean getDefenderState(AVP_IN_Defender xParam, AVP_OUT_Defender xOut) {
		return AVPlatformSDK.getDefenderState(xParam, xOut);
	}

	/**
	 * 停止报警 xParam:停止报警接口输入参数 xOut:停止报警接口输出参数
	 */
	public boolean closeDefender(AVP_IN_Defender xParam, AVP_OUT_Defender xOut) {
		return AVPlatformSDK.closeDefender(xParam, xOut);
	}

	/**
	 * 开启报警推送
	 */
	public int openPushInfo() {
		com.mm.android.hsy.webservice.entity.PushBean pushBean = new com.mm.android.hsy.webservice.entity.PushBean();
		// The push target is the shop phone number from MySettings, sent under whatever
		// MySettings.session_id holds at call time; the service's int result is returned as is.
		pushBean.phoneId = MySettings.shopPhoneNo;

		return WebServiceHelper.getInstance().openPush(
				MySettings.session_id, pushBean);
	}

	/**
	 * 关闭报警推送
	 */
	public int closePushInfo() {
		com.mm.android.hsy.webservice.entity.PushBean pushBean = new com.mm.android.hsy.webservice.entity.PushBean();
		// Mirrors openPushInfo with the same phone number and session.
		pushBean.phoneId = MySettings.shopPhoneNo;

		return WebServiceHelper.getInstance().closePush(
				MySettings.session_id, pushBean);
	}

	/**
	 * 启动流媒体播放实时视频 xParam:打开媒体相关输入参数 xOut:打开媒体相关输出参数
	 */
	public boolean openMedia(AVP_IN_OpenMedia xParam, AVP_OUT_OpenMedia xOut) {
		return AVPlatformSDK.openMedia(xParam, xOut);
	}

	/**
	 * 关闭媒体实时视频 mediaHandle:打开媒体回值
	 */
	public boolean closeMedia(AVPHandle mediaHandle) {
		// Rendering is turned off before the stream closes; the enableRender result is ignored and
		// only closeMedia's flag is returned.
		AVPlatformSDK.enableRender(mediaHandle, false);
		return AVPlatformSDK.closeMedia(mediaHandle);
	}

	/**
	 * 打开声音 mediaHandle:打开媒体回值
	 */
	public boolean openAudio(AVPHandle mediaHandle) {
		return AVPlatformSDK.openAudio(mediaHandle);
	}

	/**
	 * 关闭声音 mediaHandle:打开媒体回值
	 */
	public boolean closeAudio(AVPHandle mediaHandle) {
		return AVPlatformSDK.closeAudio(mediaHandle);
	}

	/**
	 * 用户设备列表查询接口 session用户信息
	 */
	public List<Map<String, DeviceInfo>> getDeviceList(String session) {
		DeviceListResult devicesList = WebServiceHelper.getInstance()
				.getDeviceList(session);
		// Always returns a list, which is empty when the service code is not OK.
		List<Map<String, DeviceInfo>> mDevicesList = new ArrayList<Map<String, DeviceInfo>>();

		if (devicesList.getErrorCode() == VideoWebServiceErrorCode.OK) {
			// The service's map keys are dropped: each DeviceInfo goes into its own one-entry map
			// under the key "deviceInfo", so three devices give three maps with one key each.
			Iterator<Map.Entry<String, DeviceInfo>> iter = devicesList.mDeviceMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, DeviceInfo> entry = iter.next();
				Map<String, DeviceInfo> deviceMap = new HashMap<String, DeviceInfo>();
				deviceMap.put("deviceInfo", entry.getValue());

				mDevicesList.add(deviceMap);
			}
		}
		return mDevicesList;
	}

	/**
	 * 设备绑定接口 context:用户上下文 session:用户信息 deviceId:设备ID
	 */
	public Boolean addDevice(Context context, String session, String deviceId) {
		boolean xRet;
		errorCode = WebServiceHelper.getInstance().addDevice(session, deviceId);
		// OK shows a success message and returns true. Any other code is displayed through
		// errorCode(context, code) and returns false, whatever that method returns.
		if (errorCode == VideoWebServiceErrorCode.OK) {
			MessageActivity.displyInfo(context, "添加成功！");
			xRet = true;
		} else {
			errorCode(context, errorCode);
			xRet = false;
		}
		return xRet;
	}

	/**
	 * 设备解绑接口
	 */
	public Boolean delDevice(Context context, String session, String deviceId) {
		boolean xRet;
		errorCode = WebServiceHelper.getInstance().delDevice(session, deviceId);
		// Uses the same scheme as addDevice, with a delete message.
		if (errorCode == VideoWebServiceErrorCode.OK) {
			MessageActivity.displyInfo(context, "删除成功！");
			xRet = true;
		} else {
			errorCode(context, errorCode);
			xRet = false;
		}
		return xRet;
	}

	/**
	 * 登陆视频服务器 username:用户名 password:密码 phoneId:手机id
	 */
	public LoginResult login(String username, String password, String phoneId) {
		// Returns the service result unchanged and shows no message.
		return WebServiceHelper.getInstance().login(username, password, phoneId);
	}

	/**
	 * 退出视频服务器 session:用户信息
	 */
	public int logout(String session) {
		return WebServiceHelper.getInstance().logout(session);
	}

	/**
	 * 用户注册 registerData:用户注册信息
	 */
	public Boolean isRegistSuccess(Context context, RegisterData registerData) {
		boolean xRet;
		errorCode = WebServiceHelper.getInstance().register(registerData);
		// Uses the same scheme as addDevice for registration.
		if (errorCode == VideoWebServiceErrorCode.OK) {
			MessageActivity.displyInfo(context, "注册成功！");
			xRet = true;
		} else {
			errorCode(context, errorCode);
			xRet = false;
		}
		return xRet;
	}

	/**
	 * 验证手机号码 phone:手机号码
	 */
	public Boolean isPhoneNumberExists(Context context, String phone) {
		boolean xRet;
		errorCode = WebServiceHelper.getInstance().isPhoneNumberExists(phone);
		// Only PhoneNumberNotExsit (1006) returns false. A 1005 or any other code returns true;
		// for example, a timeout (-1) shows its message and still returns true.
		if (errorCode == VideoWebServiceErrorCode.AccountAlreadyExists) {
			MessageActivity.displyInfo(context, "手机号码已被注册！");
			xRet = true;
		} else if (errorCode == VideoWebServiceErrorCode.PhoneNumberNotExsit) {
			xRet = false;
		} else {
			errorCode(context, errorCode);
			xRet = true;
		}
		return xRet;
	}

	/**
	 * 验证用户名是否存在 userName:用户名
	 */
	public Boolean isAccountExists(Context context, String userName) {
		boolean xRet;
		errorCode = WebServiceHelper.getInstance().isAccountExists(userName);
		// Follows the isPhoneNumberExists pattern, with USER_NOT_EXIST (1015) as the only false
		// result; for example, ServerError (0) shows its message and returns true.
		if (errorCode == VideoWebServiceErrorCode.AccountAlreadyExists) {
			MessageActivity.displyInfo(context, "用户名已存在！");
			xRet = true;
		} else if (errorCode == VideoWebServiceErrorCode.USER_NOT_EXIST) {
			xRet = false;
		} else {
			errorCode(context, errorCode);
			xRet = true;
		}
		return xRet;
	}

	/**
	 * 处理错误信息 context:用户上下文 errorCode:错误值
	 */
	public Boolean errorCode(Context context, int errorCode) {
		// The parameter shadows the errorCode field, so this method neither reads nor changes the
		// field.
		Boolean xRet;

		// Branches are tested top to bottom and the first match decides. Listed failures show a
		// message and return false, while OK and unlisted codes return true; for example,
		// LoginFailed (1009) or DEVICE_ADD_OFFLINE (1018) show nothing and yield true.
		if (errorCode == VideoWebServiceErrorCode.OK) {
			MessageActivity.displyInfo(context, "成功！");
			xRet = true;
		} else if (errorCode == VideoWebServiceErrorCode.TimeOut) {
			MessageActivity.displyInfo(context, "请求超时请重试！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.ServerError) {
			MessageActivity.displyInfo(context, "服务器异常，请稍后重试！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.SessionInvalid) {
			MessageActivity.displyInfo(context, "Session已经过期！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.SendPhoneAuthCodeFailed) {
			MessageActivity.displyInfo(context, "发送手机验证码失败！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.PhoneAuthCodeNotCorrect) {
			MessageActivity.displyInfo(context, "手机验证码不正确！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.RandomAuthDataNotCorrect) {
			MessageActivity.displyInfo(context, "随机验证信息不正确！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.ParamInvalid) {
			MessageActivity.displyInfo(context, "参数不合法！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.RECORD_IS_NULL) {
			MessageActivity.displyInfo(context, "数据为空！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.OK) {
			MessageActivity.displyInfo(context, "成功！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.PhoneAlreadyRegisted) {
			MessageActivity.displyInfo(context, "手机已经被注册！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.AccountAlreadyExists) {
			MessageActivity.displyInfo(context, "用户名已存在！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.SendPhoneAuthCodeFailed) {
			MessageActivity.displyInfo(context, "发送手机验证码失败！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.DEVICE_NOT_EXIT) {
			MessageActivity.displyInfo(context, "设备不存在！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.DEVICE_IS_ADDED_SELF) {
			MessageActivity.displyInfo(context, "设备已在该账户下！");
			xRet = false;
		} else if (errorCode == VideoWebServiceErrorCode.DEVICE_IS_ADDED) {
			MessageActivity.displyInfo(context, "设备已在其他账户下！");
			xRet = false;
		} else {
			xRet = true;
		}
		return xRet;
	}

	public AlertDialog createDialog(Context context, int iconId, String title,
			String message, DialogInterface.OnClickListener confim,
			DialogInterface.OnClickListener cancle) {
		// Builds the dialog without showing it, so the caller must call show(); the positive
		// button is labelled OK and the negative Cancel, each wired to its listener.
		AlertDialog.Builder buider = new AlertDialog.Builder(context);
		buider.setTitle(title).setIcon(iconId).setMessage(message)
				.setPositiveButton("确定", confim)
				.setNegativeButton("取消", cancle);
		return buider.create();
	}
}
