package com.mm.android.avnetsdk.module.config;

import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.protocolstack.Afk_dvrdevice_info;

/** Which config protocol a device speaks, as it said at login. */
public class ConfigUitl {
	public static Afk_dvrdevice_info.config_version_type getVersionType(CDevice device) {
		// binary, unless the login answer reported version 6 or more.
		return device.getDevInfo().configVersion;
	}
}
