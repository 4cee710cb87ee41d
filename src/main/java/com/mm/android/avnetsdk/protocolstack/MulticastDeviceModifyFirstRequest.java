package com.mm.android.avnetsdk.protocolstack;

import com.mm.android.avnetsdk.param.LanDevice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the device with lanDev's MAC to take lanDev's IPv4 settings. It answers
 * client.notifyCfgChange: done, or not yet with a challenge (encryption, random, realm) that the
 * second request must give back.
 */
public class MulticastDeviceModifyFirstRequest implements IPDU {
	public static final String METHOD = "devDiscover.setConfig";
	public LanDevice lanDev;

	@Override
	public byte[] Serialize() {
		try {
			return MulticastPacket.pack(message());
		} catch (JSONException e) {
			// Null tells the sender that the packet could not be built.
			return null;
		}
	}

	/**
	 * Package-private, so the second request can add the challenge to the same message.
	 */
	JSONObject message() throws JSONException {
		// Only IPv4 is sent and IPV6 is ignored; a null IPV4 throws.
		LanDevice.NetWorkInfo ipv4 = lanDev.IPV4;
		JSONObject address = new JSONObject().put("DhcpEnable", ipv4.DHCPEnable).put("IPAddress", ipv4.IPAddress)
				.put("SubnetMask", ipv4.subnetMask).put("DefaultGateway", ipv4.gateway);
		return new JSONObject().put("method", METHOD).put("mac", lanDev.MAC)
				.put("params", new JSONObject().put("IPv4Address", address));
	}

	@Override
	public boolean Deserialize(byte[] serialize) {
		return false;
	}
}
