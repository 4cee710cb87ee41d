package com.dh.mm.android.avplatformsdk;

import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.dh.mm.android.client.PlayPosInfo;

/**
 * Callbacks for a single stream. Each one carries the handle from openMedia or openPlayBack, so
 * one listener can serve several streams.
 */
public interface IAVPPlayListener {

	/**
	 * 播放断开消息
	 * @param playHandle 播放句柄
	 */
	void onPlayDisConnect(AVPHandle playHandle);
	
	/**
	 * 媒体数据回调
	 * @param playHandle 播放句柄
	 * @param data 媒体数据
	 * @param offset 数据偏移
	 * @param len 数据长度
	 */
	void onMediaData(AVPHandle playHandle, byte[] data, int offset, int len);
	
	/**
	 * 播放位置信息
	 * @param mediaHandle 播放句柄
	 * @param posInfo 播放位置信息
	 */
	void onPlayPosition(AVPHandle mediaHandle, PlayPosInfo posInfo);
	
	/**
	 * 回放时，当播放的录像到结尾时
	 * @param playbackHandle 录像句柄
	 */
	void onPlaybackFinish(AVPHandle playbackHandle);
	
	/**
	 *  分辨率变化
	 * 
	 * @param mediaHandle
	 * @param nWidth 宽
	 * @param nHeight 高
	 */
	void onResolutionChanged(AVPHandle mediaHandle, int nWidth, int nHeight);

	/**
	 * 回调不支持的分辨率
	 * 
	 * @param mediaHandle
	 * @param nWidth 宽
	 * @param nHeight 高
	 */
	void onUnSupportSolution(AVPHandle mediaHandle, int nWidth, int nHeight);
}
