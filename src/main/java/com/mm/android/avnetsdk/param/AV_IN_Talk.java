/*
 * Carries the channel, audio sampling and encoding settings, a caller object, and the data,
 * player-event and network listeners a talk session uses.
 */
package com.mm.android.avnetsdk.param;

public class AV_IN_Talk {
	public int    nChannelID;          // 通道号
	public Object pUserParam;          // 用户自定义参数,将在回调中返回
	public int  nBitsPerSample ;       //     编码采样深度
	public int  nSamplesPerSecond ;    //    采样率(8000,16000)
	public int  nEncodeType ;          //     编码类型 PCM/G722/G711，对应类型 EM_AUDIOENCODE_TYPE
	public IAV_DataListener dataListener;
	public IAV_PlayerEventListener playerEventListener; //播放事件监听
	public IAV_NetWorkListener netWorkListener;     //播放或下载网络事件
}
