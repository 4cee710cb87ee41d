/*
 * Serializable record of one recording: source, type, time range, file name, length, plan,
 * segment, disk, handle, device and channel. Fields are package-private, so same-package code
 * fills them directly. Only the local file name and camera id have setters; the rest are read
 * through getters.
 */
package com.dh.mm.android.client;

import java.io.Serializable;

public class RecordInfo implements Serializable {
	byte mSource;//本地录像?远程录像?
	byte mRecordType;//录像种类
	String mReserved;
	/**
	 * mReservedl has no getter, unlike mReserved.
	 */
	String mReservedl;
	/**
	 * The start and end times are ints; the code here does not fix their unit or epoch.
	 */
	int mStartTime;//开始时间
	int mEndTime;//结束时间
	String mFileName;//文件名
	int mLength;
	long mPlanId;//计划ID
	int mSsId;//片段ID
	String mDiskId;//节点ID
	int mFileHandle;//文件句柄
	String mDevId;
	int mChannelNo;
	String mLocalFileName;//录像存储时，记录录像名称的全路径
	
	/**
	 * Outside the package this field and mLocalFileName can only be changed through their setters.
	 */
	String mCamerId;
	public byte getmSource() {
		return mSource;
	}
	public byte getmRecordType() {
		return mRecordType;
	}
	public String getmReserved() {
		return mReserved;
	}
	public int getmStartTime() {
		return mStartTime;
	}
	public int getmEndTime() {
		return mEndTime;
	}
	public String getmFileName() {
		return mFileName;
	}
	public int getmLength() {
		return mLength;
	}
	public long getmPlanId() {
		return mPlanId;
	}
	public int getmSsId() {
		return mSsId;
	}
	public String getmDiskId() {
		return mDiskId;
	}
	public int getmFileHandle() {
		return mFileHandle;
	}
	public String getmDevId() {
		return mDevId;
	}
	public int getmChannelNo() {
		return mChannelNo;
	}
	public String getmLocalFileName() {
		return mLocalFileName;
	}
	
	public void setmLocalFileName(String mLocalFileName) {
		this.mLocalFileName = mLocalFileName;
	}
	
	public String getmCamerId() {
		return mCamerId;
	}
	public void setmCamerId(String mCamerId) {
		this.mCamerId = mCamerId;
	}
	
}
