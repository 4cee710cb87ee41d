/*
 * Holds old, new and confirmation password strings for a change.
 */
package com.mm.android.avnetsdk.param;

public class AV_IN_ModifyPW {
	public String oldPassword;
	public String newPassword;
	public String checkPassword;
}
