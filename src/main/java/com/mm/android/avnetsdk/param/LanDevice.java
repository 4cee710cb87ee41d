package com.mm.android.avnetsdk.param;

/** A device found by a LAN search; port is its TCP port. */
public class LanDevice {
	public String MAC;
	public String machineName;
	public String deviceClass;
	public String deviceType;
	public String serialNo;
	public String uuid;
	public int port;
	public NetWorkInfo IPV4;
	public NetWorkInfo IPV6;

	/**
	 * An inner class, not static: creating one needs a LanDevice, as in lanDev.new NetWorkInfo().
	 */
	public class NetWorkInfo {
		public boolean DHCPEnable;
		public String IPAddress;
		public String subnetMask;
		public String gateway;
	}
}
