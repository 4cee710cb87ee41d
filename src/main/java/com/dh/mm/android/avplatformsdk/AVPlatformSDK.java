package com.dh.mm.android.avplatformsdk;

import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_DeviceState;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenPlayback;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_PTZCtrl;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Pause;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_QueryRecord;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Record;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Seek;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_SnapLocalPicture;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_SnapRemotePicture;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Talk;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_TransportJson;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_UpdateDevice;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_UpdateDeviceProgress;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_DeviceState;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenPlayBack;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_PTZCtrl;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Pause;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_QueryRecord;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Record;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Seek;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_SnapLocalPicture;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_SnapRemotePicture;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Talk;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_TransportJson;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_UpdateDevice;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_UpdateDeviceProgress;
import com.dh.mm.android.client.Manager;

/**
 * 流服务器Sdk
 * 
 */
public class AVPlatformSDK {
	/**
	 * 无错误
	 */
	public static final int AVP_Error_OK = 0;

	/**
	 * 无效参数
	 */
	public static final int AVP_Error_Invalid_Params = -1;

	/**
	 * 错误的句柄
	 */
	public static final int AVP_Error_Invalid_Handle = -2;

	/**
	 * 设备未连接
	 */
	public static final int AVP_Error_Camera_Not_Exist = -3;

	/**
	 * 超时
	 */
	public static final int AVP_Error_Timeout = -4;

	/**
	 * 请求媒体数据失败
	 */
	public static final int AVP_Error_Request_Media_Failed = -5;

	/**
	 * 录像句柄为空
	 */
	public static final int AVP_Error_RECORD_NULL = -6;

	/**
	 * 请求语音失败
	 */
	public static final int AVP_Error_Request_Talk_Failed = -8;

	/**
	 * 请求语音失败，该设备不支持
	 */
	public static final int AVP_Error_Request_Talk_NotSupport = -9;

	/**
	 * 服务器时间错误
	 */
	public static final int AVP_Error_Server_Date_Error = -10;
	
	/**
	 * 通知设置app信息
	 */
	public static boolean startup(String strAppPackage) {
		// Both startup and cleanup are static calls on Manager, while every other operation goes
		// through Manager.instance(), so startup is presumably meant to run before any of them.
		return Manager.startup(strAppPackage);
	}

	/**
	 * 释放资源
	 */
	public static void cleanup() {
		// After cleanup, the other methods still reach Manager.instance(); nothing in this class
		// stops calls made after this point.
		Manager.cleanup();
	}

	/**
	 * 登录流服务器
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean login(AVP_IN_Login inParam, AVP_OUT_Login outParam) {
		// The boolean result is passed straight through from Manager; any detail beyond success or
		// failure comes back only through outParam.
		return Manager.instance().login(inParam, outParam);
	}

	/**
	 * 登出流服务器
	 * 
	 * @param isForce
	 *            是否强制退出登录
	 */
	static public boolean logout(boolean isForce) {
		// The isForce flag is forwarded unchanged, and this class adds no check of whether a login
		// took place.
		return Manager.instance().logout(isForce);
	}

	/**
	 * 打开媒体
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean openMedia(AVP_IN_OpenMedia inParam, AVP_OUT_OpenMedia outParam) {
		// The media handle used by closeMedia, pause, audio, snapshot, record and enableRender is
		// expected to come back in outParam here.
		return Manager.instance().openMedia(inParam, outParam);
	}

	/**
	 * 关闭媒体
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 */
	static public boolean closeMedia(AVPHandle mediaHandle) {
		// The handle is passed on without a null or validity check, so any handle check is left to
		// Manager.
		return Manager.instance().closeMedia(mediaHandle);
	}

	/**
	 * 录像列表查询
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean getRecordList(AVP_IN_QueryRecord inParam, AVP_OUT_QueryRecord outParam) {
		// The public name getRecordList maps to Manager.queryRecord; a search for one name will
		// not find the other.
		return Manager.instance().queryRecord(inParam, outParam);
	}

	/**
	 * 打开录像
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean openPlayBack(AVP_IN_OpenPlayback inParam, AVP_OUT_OpenPlayBack outParam) {
		// The playback handle for closePlayBack and seekPlayBack is expected to come back in
		// outParam here.
		return Manager.instance().openPlayBack(inParam, outParam);
	}

	/**
	 * 关闭录像
	 * 
	 * @param playBackHandle
	 *            录像句柄
	 */
	static public boolean closePlayBack(AVPHandle playBackHandle) {
		return Manager.instance().closePlayBack(playBackHandle);
	}

	/**
	 * 录像定位
	 * 
	 * @param playBackHandle
	 *            录像句柄
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean seekPlayBack(AVPHandle playBackHandle,  AVP_IN_Seek inParam, AVP_OUT_Seek outParam) {
		// Seek takes the playback handle from openPlayBack, not the media handle from openMedia.
		return Manager.instance().seekPlayBack(playBackHandle, inParam, outParam);
	}

	/**
	 * 暂停、播放
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean pause(AVPHandle mediaHandle, AVP_IN_Pause inParam, AVP_OUT_Pause outParam) {
		// One call both pauses and resumes; which one happens depends on inParam.
		return Manager.instance().pause(mediaHandle, inParam, outParam);
	}

	/**
	 * 打开音频
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 */
	static public boolean openAudio(AVPHandle mediaHandle) {
		return Manager.instance().openAudio(mediaHandle);
	}

	/**
	 * 关闭音频
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 */
	static public boolean closeAudio(AVPHandle mediaHandle) {
		return Manager.instance().closeAudio(mediaHandle);
	}

	/**
	 * 截本地图
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean snapLocalPicture(AVPHandle mediaHandle, AVP_IN_SnapLocalPicture inParam, AVP_OUT_SnapLocalPicture outParam) {
		// The snapshot is tied to an open media handle, so it needs a stream opened through
		// openMedia first.
		return Manager.instance().snapLocalPicture(mediaHandle, inParam, outParam);
	}

	/**
	 * 远程抓图，未实现，总是返回false
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean snapRemotePicture(AVP_IN_SnapRemotePicture inParam, AVP_OUT_SnapRemotePicture outParam) {
		// The call always returns false without touching either argument, so outParam is never
		// filled in.
		return false;
	}

	/**
	 * 云镜控制接口，未实现，总是返回false
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean ptzControl(AVP_IN_PTZCtrl inParam, AVP_OUT_PTZCtrl outParam) {
		// The call always returns false and never reaches Manager, so outParam is left as passed
		// in.
		return false;
	}

	/**
	 * 开始录制
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean startRecord(AVPHandle mediaHandle, AVP_IN_Record inParam, AVP_OUT_Record outParam) {
		// Recording is tied to a media handle, and stopRecord takes that same handle rather than a
		// separate record handle.
		return Manager.instance().startRecord(mediaHandle, inParam, outParam);
	}

	/**
	 * 结束录制
	 * 
	 * @param mediaHandle
	 *            媒体句柄
	 */
	static public boolean stopRecord(AVPHandle mediaHandle) {
		return Manager.instance().stopRecord(mediaHandle);
	}

	/**
	 * 开始对讲
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean startTalk(AVP_IN_Talk inParam, AVP_OUT_Talk outParam) {
		// Unlike openMedia, talk takes no media handle; its own handle, used by stopTalk, is
		// expected in outParam.
		return Manager.instance().startTalk(inParam, outParam);
	}

	/**
	 * 结束对讲
	 * 
	 * @param talkHandle
	 *            对讲句柄
	 */
	static public boolean stopTalk(AVPHandle talkHandle) {
		return Manager.instance().stopTalk(talkHandle);
	}

	/**
	 * 获取设备在线状态
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean getDeviceChannelOnlineState(AVP_IN_DeviceState inParam, AVP_OUT_DeviceState outParam) {
		// The public name says OnlineState while the Manager method is getDeviceChannelState.
		return Manager.instance().getDeviceChannelState(inParam, outParam);
	}

	/**
	 * 查询报警柱布撤防状态
	 * 
	 * @param inParam
	 * @param outParam
	 */
	static public boolean getDefenderState(AVP_IN_Defender inParam, AVP_OUT_Defender outParam) {
		// Query, arm and disarm all share AVP_IN_Defender and AVP_OUT_Defender and differ only in
		// which Manager method they call.
		return Manager.instance().getDefenderState(inParam, outParam);
	}

	/**
	 * 报警柱布防
	 * 
	 * @param inParam
	 * @param outParam
	 */
	static public boolean openDefender(AVP_IN_Defender inParam, AVP_OUT_Defender outParam) {
		return Manager.instance().openDefender(inParam, outParam);
	}

	/**
	 * 撤防
	 * 
	 * @param inParam
	 * @param outParam
	 */
	static public boolean closeDefender(AVP_IN_Defender inParam, AVP_OUT_Defender outParam) {
		return Manager.instance().closeDefender(inParam, outParam);
	}

	/**
	 * 升级设备
	 * 
	 * @param inParam
	 *            升级设备所需参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean UpdateDevice(AVP_IN_UpdateDevice inParam, AVP_OUT_UpdateDevice outParam) {
		// The result only tells whether the upgrade request was accepted; its progress is read
		// later through GetUpgradeDeviceProcess.
		return Manager.instance().UpdateDevice(inParam, outParam);
	}

	/**
	 * 获取升级设备进度
	 * 
	 * @param inParam
	 *            获取升级设备进度所需参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean GetUpgradeDeviceProcess(AVP_IN_UpdateDeviceProgress inParam, AVP_OUT_UpdateDeviceProgress outParam) {
		// Progress is read by polling this method, because no listener in this package reports
		// upgrade progress.
		return Manager.instance().GetUpgradeDeviceProcess(inParam, outParam);
	}

	/**
	 * 透传Json
	 * 
	 * @param inParam
	 *            输入参数
	 * @param outParam
	 *            输出参数
	 */
	static public boolean transportJson(AVP_IN_TransportJson inParam, AVP_OUT_TransportJson outParam) {
		// The JSON is passed through unchanged; this class does not parse it.
		return Manager.instance().transportJson(inParam, outParam);
	}

	/**
	 * 开启或关闭播放渲染
	 * @param mediaHandle
	 * @param render
	 */
	static public void enableRender(AVPHandle mediaHandle, boolean render) {
		// The result of this call is not returned, so the caller cannot tell whether the render
		// switch took effect.
		Manager.instance().enableRender(mediaHandle, render);
	}
}
