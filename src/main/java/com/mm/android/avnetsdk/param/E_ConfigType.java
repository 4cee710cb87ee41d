package com.mm.android.avnetsdk.param;

/** Kinds of config an AV_IN_Config names. */
public enum E_ConfigType {
	/**
	 * EMUN_CFG_NORMAL_TYPE comes first, so its ordinal is 0.
	 */
	EMUN_CFG_NORMAL_TYPE, CONFIG_TYPE_ENCODE, CONFIG_TYPE_ALARM_AUDIODETECT, CONFIG_TYPE_ALARM_DISKNUM, CONFIG_TYPE_ALARM_DISKERR
}
