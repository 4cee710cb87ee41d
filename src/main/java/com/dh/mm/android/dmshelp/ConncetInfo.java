/*
 * Holds a device ID, a list of DMS endpoints, a user ID and an integer token. All four are set
 * once in the constructor and only read back through getters.
 */
package com.dh.mm.android.dmshelp;

import java.util.List;

public class ConncetInfo {
	private String deviceId;
	private List<DMSInfo> dmsInfos;
	private long userId;
	private int token;
	public ConncetInfo(String deviceId, List<DMSInfo> dmsInfos, long userId,
			int token) {
		this.deviceId = deviceId;
		this.dmsInfos = dmsInfos;
		this.userId = userId;
		this.token = token;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public List<DMSInfo> getDmsInfos() {
		return dmsInfos;
	}
	public long getUserId() {
		return userId;
	}
	public int getToken() {
		return token;
	}

}
