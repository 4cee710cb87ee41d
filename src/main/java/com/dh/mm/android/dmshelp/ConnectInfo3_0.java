/*
 * Holds a DMS ID, a list of DMS endpoints and a user ID. The two-argument constructor leaves
 * userId at 0 until setUserId supplies it.
 */
package com.dh.mm.android.dmshelp;

import java.util.List;

public class ConnectInfo3_0 {
	private String dmsId;
	private List<DMSInfo> dmsInfos;
	
	private long userId;
	public ConnectInfo3_0(String dmsId, List<DMSInfo> dmsInfos, long userId) {
		this.dmsId = dmsId;
		this.dmsInfos = dmsInfos;
		this.userId = userId;
	}
	public ConnectInfo3_0(String dmsId, List<DMSInfo> dmsInfos) {
		this.dmsId = dmsId;
		this.dmsInfos = dmsInfos;
	}
	public String getDmsId() {
		return dmsId;
	}
	public List<DMSInfo> getDmsInfos() {
		return dmsInfos;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
