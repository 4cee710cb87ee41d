/*
 * Public-field holder for opening a live stream: server address and port, device and channel,
 * stream type, a play view, a play listener and a timeout.
 */
package com.dh.mm.android.avplatformsdk.params;

import com.dh.mm.android.avplatformsdk.IAVPPlayListener;
import com.mm.android.avplaysdk.IPlayView;

public class AVP_IN_OpenMedia {
	public String serverAddr;//平台的ip地址
	public int serverPort;
	
	public String deviceID;
	public int channelID;
	
	public int streamType;
	
	public IPlayView playView;
	public IAVPPlayListener playListener;
	
	public int timeout;
}
