/*
 * Input holding a savePath and an integer quality for a snapshot.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_SnapLocalPicture {
	public String savePath;
	public int quality;
}
