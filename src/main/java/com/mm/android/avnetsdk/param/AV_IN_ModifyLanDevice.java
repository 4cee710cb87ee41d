package com.mm.android.avnetsdk.param;

/** A found device (matched by its MAC) with the network settings it is to take. */
public class AV_IN_ModifyLanDevice {
	/**
	 * Of it, the modify requests send only MAC and IPV4.
	 */
	public LanDevice lanDevice;
}
