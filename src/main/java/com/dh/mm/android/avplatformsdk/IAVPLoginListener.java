/*
 * Declares one callback, with no arguments, for when the login connection is lost.
 */
package com.dh.mm.android.avplatformsdk;

public interface IAVPLoginListener {
	void onLoginDisConnect();
}
