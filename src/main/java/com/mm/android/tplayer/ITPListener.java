package com.mm.android.tplayer;

/** Events of a TPTCPClient connection, delivered on its reader thread. */
public interface ITPListener {
	/**
	 * buffer[0..nLen) holds the bytes received and not yet consumed. Returns the count of bytes
	 * left unconsumed at its end; the client keeps them and puts them in front of the next read.
	 */
	int onData(int nConnId, byte[] buffer, int nLen);

	/**
	 * nId is the id given to write. Heartbeat writes use -1.
	 */
	int onSendDataAck(int nConnId, int nId);

	/**
	 * Called only when disconnect detection is on and no reconnect succeeded.
	 */
	int onDisconnect(int nConnId);

	/**
	 * Called after a dropped connection was opened again.
	 */
	int onReconnect(int nConnId);
}
