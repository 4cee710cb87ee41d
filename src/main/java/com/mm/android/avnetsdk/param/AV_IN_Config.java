package com.mm.android.avnetsdk.param;

/**
 * Input for a config get or set. Which fields need filling depends on type.
 */
public class AV_IN_Config 
{	
	public E_ConfigType type;
	public byte  nNormalCfgType;//仅type为E_ConfigType.EMUN_CFG_NORMAL_TYPE，需要填写
	public byte  nNormalCfgSubType; //仅type为E_ConfigType.EMUN_CFG_NORMAL_TYPE，需要填写
	public byte[]  setBuffer;//仅type为CONFIG_TYPE_ENCODE，CONFIG_TYPE_ALARM_AUDIODETECT需要填写
	public byte  nExpandData; //输入的扩展数据，仅type为CONFIG_TYPE_ALARM_DISKNUM,CONFIG_TYPE_ALARM_DISKERR时使用
	/**
	 * The kind of object to put in value depends on type. The notes below give the form used for
	 * each type.
	 */
	public Object  value;//根据type,本数据是different.//1, EMUN_CFG_NORMAL_TYPE, AV_CFG_Discord-->Arrays ,AV_CFG_StorageGroup,AV_CFG_VersionGroup,AV_CFG_Maintain-->null ,AV_CFG_Authority --->userID , holdername
	//2, CONFIG_TYPE_ENCODE, 填写 new byte[]{Static.SL_VIDEO,(byte)channel,(byte)AV_CFG_ChannelName.getChannelType}(ChannelType:0:定时录像1：动检录像2报警录像3动检或报警录像（OR的结果）)
	//3, CONFIG_TYPE_ALARM_AUDIODETECT, 填写new byte[]{AV_CFG_ChannelNamem, Static.SL_Alarm,Static.SL_BLIND_ALARM,AV_CFG_AudioDetect.muteAlarmOut}
	//4, CONFIG_TYPE_ALARM_DISKNUM,我在本值填写null
	//5, CONFIG_TYPE_ALARM_DISKERR， 我在本值填写AV_CFG_StorageGroup
	
}
