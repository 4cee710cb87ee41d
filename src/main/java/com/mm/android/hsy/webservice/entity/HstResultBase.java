package com.mm.android.hsy.webservice.entity;

/**
 * A service result with its code. The code starts as TimeOut (-1) until a reply sets it, so a
 * DeviceInfo parsed from a device list, whose code is never set, does not read as OK.
 */
public class HstResultBase {
	private int errorCode = ServiceErrorCode.TimeOut;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
