/*
 * Public-field holder for a PTZ command: camera ID, command type, stop flag and X/Y steps.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_IN_PTZCtrl {
	public String cameraID;
	public int ptzType;
	public boolean isStop;
	public int stepX;
	public int stepY;
}
