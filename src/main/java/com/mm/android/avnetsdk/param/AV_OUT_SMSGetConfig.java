/*
 * SMS settings: title, enable value, type and receiver list, no success flag.
 */
package com.mm.android.avnetsdk.param;

public class AV_OUT_SMSGetConfig {
	public String title;
	public int   enable;
	public int   type;   // 邮件信息结构体的类型EM_SMS_TYPE
	public String[] receivers;
}
