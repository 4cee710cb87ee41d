/*
 * Public-field holder for opening recorded playback: the same fields as the live-stream input,
 * plus a start and an end AVP_Time that bound the span.
 */
package com.dh.mm.android.avplatformsdk.params;

import com.dh.mm.android.avplatformsdk.IAVPPlayListener;
import com.mm.android.avplaysdk.IPlayView;

public class AVP_IN_OpenPlayback {
	public String serverAddr;
	public int serverPort;
	
	public String deviceID;
	public int channelID;
	public int streamType;
	
	public AVP_Time startTime;
	public AVP_Time endTime;
	public IPlayView playView;
	public IAVPPlayListener playListener;
	
	public int timeout;
}
