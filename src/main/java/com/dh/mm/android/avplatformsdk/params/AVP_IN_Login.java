/*
 * Public-field holder for login input: credentials, timeout, user ID and a login listener, with no
 * logic.
 */
package com.dh.mm.android.avplatformsdk.params;

import com.dh.mm.android.avplatformsdk.IAVPLoginListener;

public class AVP_IN_Login {
	public String username;
	public String password;
	public int timeout;
	 
	public int userId; 
	public IAVPLoginListener loginListener;
}
