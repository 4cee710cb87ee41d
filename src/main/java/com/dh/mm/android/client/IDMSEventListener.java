/*
 * Callback given the address and port of a DMS that disconnected.
 */
package com.dh.mm.android.client;

public interface IDMSEventListener {
	void onDMSDisconnect(String addr, int port);
}
