package com.mm.android.avnetsdk.param;

import com.mm.android.avplaysdk.IPlayView;

public class AV_IN_PlayBackByTime {

	public AV_Time stuStartTime;        // 开始时间 设备端使用， 不检测合法性
	public AV_Time stuEndTime;          // 结束时间 设备端使用，不检测合法性
	public String FilePath ;            // 要进行文件拼接的时候使用
	public IPlayView playView;          // 播放窗口句柄（WINDOWS窗口句柄，ANDROID SURFACEVIEW对象）
	public int nChannelID ;             // 通道号
	/**
	 * A bit mask of record types. 0 selects every type, as the listed values show.
	 */
	public int nRecordType = 0x00000000;//      按位：录像种类 掩码 - 0x00000000 (全部) 0x00000002（重要） 0x00000001（一般）0x00000008(动检报警) 0x0000000a(手动)0x00000200（智能检测事件类录像）具体类型见 EM_QUERY_RECORD_TYPE
	public IAV_DataListener dataListener;//回调时1帧一通知格式：数据类型+数据长度+数据内容 数据类型 =?
	public IAV_PlayerEventListener playerEventListener; //播放事件监听
	public IAV_DownFileListener downLoadListener;//下载进度回调，下载开始，进度，完成等事件
	public IAV_NetWorkListener netWorkListener;     //播放或下载网络事件
	/**
	 * With false, the download is split into several files, and each is reported through the
	 * callback.
	 */
	public boolean bOneFile;           // 回放时按时间下载 bOneFile =true，下载合并成一个文件，bOneFile=false，下载成多个文件，有多个文件时回调返回
	public int nSubType;
	public Object pUserParam;            // 用户自定义参数,将在回调中返回
	/**
	 * Applies only when the caller does not push the stream through IAVPlaySDK.inputData itself.
	 */
	public boolean bAutoDown = true;         //自动下载，用户播放取流不调用IAVPlaySDK.inputData时生效
}
