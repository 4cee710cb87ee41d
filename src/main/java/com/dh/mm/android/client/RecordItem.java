/*
 * Package-private strings for one recording entry, with no methods.
 */
package com.dh.mm.android.client;

/*
* 解析搜索到的录像信息
*/
public class RecordItem
{
	String ChannelID;
	String Type;
	String BeginTime;
	String EndTime;
	String FileLength;
	String Filename;
}
