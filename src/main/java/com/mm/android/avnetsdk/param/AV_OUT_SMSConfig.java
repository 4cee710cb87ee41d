/*
 * Result of reading SMS settings, with a success flag and extra object.
 */
package com.mm.android.avnetsdk.param;

public class AV_OUT_SMSConfig {
	public boolean success;
	public String title;
	public int   enable;
	public int   type;   // 邮件信息结构体的类型EM_SMS_TYPE
	public String[] receivers;
	public Object obj;//实际上是一个ArrayList<String>类型的结构
}
