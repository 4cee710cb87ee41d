/*
 * Plain holder for one system message, with a remote identifier string and a local int identifier.
 */
package com.mm.android.hsy.webservice.entity;

public class SystemMessage {	
	public int isRead = 0;	//是否已经读过:0为未读，1为已读
	public String publishtime;
	public String remoteId;
	public int localId;
	public String title;
	public String content;
}
