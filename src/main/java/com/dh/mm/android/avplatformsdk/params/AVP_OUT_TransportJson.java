/*
 * Output with an error code and a jsonBack buffer that starts null.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_OUT_TransportJson {
	public int errorCode;
	public StringBuffer jsonBack;
}
