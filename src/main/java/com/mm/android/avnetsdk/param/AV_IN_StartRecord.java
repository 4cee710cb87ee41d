/*
 * Input for starting a recording: target file and its format.
 */
package com.mm.android.avnetsdk.param;

public class AV_IN_StartRecord {
	public String filePath;              // 录像文件路径（绝对路径，含文件名，扩展名）比如： /sdcard/recorde/abc.dh
	public String fileFormat;//目前支持"DH"和"MP4"格式
}
