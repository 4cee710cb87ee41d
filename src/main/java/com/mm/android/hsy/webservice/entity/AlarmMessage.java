package com.mm.android.hsy.webservice.entity;

/**
 * Field names match the JSON keys shown in the comment below; the fields after picUrl are filled
 * locally.
 */
public class AlarmMessage {
	/*	"id":1,
	"channelNum":2,
	"alarmType":"motionDetect",  移动侦测 motionDetect   红外报警  IR        外部报警  inputAlarm 
	"alarmDate":"2014-03-29 10:10:57",
	"picUrl":"http://image.baidu.com/i?ct=503316480&z=0&tn=baiduimagedetail&word=%E5%90%8D%E8%BD%A6%E5%9B%BE%E7%89%87&in=40271&cl=2&lm=-1&pn=4&rn=1&di=20009765598&ln=1995",
	"isRead":1*/
	
	public String id;
	public int channelNum;
	public String alarmType;
	public String alarmDate;
	public String picUrl;
	public int isRead = 0;
	
	public String deviceCode;
	public int localIndex;
	public String channelName;
	public int unRead = 0;	//没看过
}
