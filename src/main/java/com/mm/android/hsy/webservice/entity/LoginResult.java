/*
 * Login outcome fields; errorCode starts as ServiceErrorCode.TimeOut, which is -1, until set.
 */
package com.mm.android.hsy.webservice.entity;

public class LoginResult {
	public int errorCode = ServiceErrorCode.TimeOut;
	public String userId;
	public String session;
	public String userName;
	public String subscribe;
	public String passWord;
}
