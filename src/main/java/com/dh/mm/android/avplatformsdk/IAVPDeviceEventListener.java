package com.dh.mm.android.avplatformsdk;

import com.dh.mm.android.avplatformsdk.params.AVPDeviceStatus;

/**
 * Listener for device events; cmId and devID both name a device.
 */
public interface IAVPDeviceEventListener {
	/**
	 * 设备在线状态
	 * @param devID
	 * @param status
	 */
	void onDeviceStatus(String devID, AVPDeviceStatus status);
	
	/**
	 * 启动监听失败回调
	 * 
	 * @param cmId
	 *            设备ID
	 * @param errorCode
	 *            错误码
	 */
	void onListenFailed(String cmId, int errorCode);

	/**
	 * 连接异常断开消息
	 * 
	 * @param cmId
	 *            设备ID
	 * @param errorCode
	 *            错误码
	 */
	void onDisConnect(String cmId, int errorCode);
}
