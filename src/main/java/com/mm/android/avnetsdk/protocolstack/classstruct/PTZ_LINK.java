package com.mm.android.avnetsdk.protocolstack.classstruct;

/**
 * One PTZ linkage entry; EVENT_HANDLER holds 16 of these.
 */
public class PTZ_LINK {
	public int iType;					// PTZ link type		
	public int iValue;					// PTZ link value

	public PTZ_LINK() {
		super();
	}

	public String toString() {
		return "PTZ_LINK [iType=" + iType + ", iValue=" + iValue + "]";
	}
}
