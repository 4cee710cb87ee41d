/*
 * Pairs a DMS endpoint with the DMSClient used for it. The DMS ID is not set by the constructor
 * and stays null until setDmsId is called.
 */
package com.dh.mm.android.dmshelp;

import com.dh.mm.android.client.DMSClient;

public class ConnectedDMS {
	private DMSInfo dInfo;
	private DMSClient dmsClient;
	private String dmsId;
	
	public ConnectedDMS(DMSInfo dInfo, DMSClient dmsClient) {
		this.dInfo = dInfo;
		this.dmsClient = dmsClient;
	}

	public DMSInfo getdInfo() {
		return dInfo;
	}

	public DMSClient getDmsClient() {
		return dmsClient;
	}

	public String getDmsId() {
		return dmsId;
	}

	public void setDmsId(String dmsId) {
		this.dmsId = dmsId;
	}

}
