package com.dh.mm.android.client;

import dh.android.protocol.dssprotocol.DHCFLDeviceAlarmRequest;

/** Receives the alarms (cuAlarm) the DMS pushes, by alarm type. */
public interface IAlarmListener {
	/**
	 * Called for each pushed alarm, with the id of the device that raised it.
	 */
	void onAlarmMessage(String deviceId, int alarmType, DHCFLDeviceAlarmRequest.AlarmMessage message);
}
