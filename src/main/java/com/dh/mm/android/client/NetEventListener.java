package com.dh.mm.android.client;

import java.nio.ByteBuffer;

/**
 * 网络回调接口
 * @hide
 */
public interface NetEventListener {
	/**
	 * 处理指示通道上送的图片
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param channel
	 *            图片来自的通道
	 * @param imgData
	 *            图片
	 */
	void pictureData(String deviceId, int channel, ByteBuffer imgData);

	/**
	 * 处理设备的GPS数据
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param GPSY
	 *            精度
	 * @param GPSX
	 *            纬度
	 */
	void deviceGPS(String deviceId, long GPSX, long GPSY);

	/**
	 * 处理设备状态变化的通知
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param status
	 *            当前状态
	 */
	void deviceStatusChange(String deviceId, int status);

	/**
	 * 处理短信
	 * 
	 * @param nCode
	 * @param pDev
	 * @param funcInfo1
	 * @param funcInfo2
	 * @param funcInfo3
	 */
	void funMessage(int nCode, String pDev, String funcInfo1, String funcInfo2,
			String funcInfo3);

	/**
	 * 断线回调函数
	 * 
	 * @return 值为0
	 */
	int disconnect();

	/**
	 * 重连回调函数
	 * 
	 * @return 值为0
	 */
	int reconnect();

}
