package com.mm.android.tplayer;

/** Receives a MulticastClient's datagrams, then the end of its search. */
public interface MulticastListener {
	/** buffer[offset..offset+nLen) holds one datagram. */
	int onData(byte[] buffer, int nLen, int offset);

	/** The search ended: 0 when its time ran out, -1 when the socket failed. */
	void onSearchFinish(int status);
}
