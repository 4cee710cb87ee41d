/*
 * Describes a DMS server address as an IP string plus a port, and supports comparing addresses and
 * printing them readably.
 */
package com.dh.mm.android.dmshelp;

public class DMSInfo {
	private String ip;
	private int port;
	public DMSInfo() {
		
	}

	public DMSInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof DMSInfo) {
			DMSInfo o2 = (DMSInfo)o;
			// Two addresses are equal only when both the IP strings and the ports match. Any
			// object that is not a DMSInfo, including null, is unequal.
			return this.ip.equals(o2.ip) && this.port == o2.port;
		}
		
		return false;
	}

	@Override
	public String toString() {
		return "DMSInfo [ip=" + ip + ", port=" + port + "]";
	}

}
