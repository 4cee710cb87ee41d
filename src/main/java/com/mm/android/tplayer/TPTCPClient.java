package com.mm.android.tplayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP connection with a reader thread that hands received bytes to the ITPListener and keeps
 * the unconsumed tail it reports for the next read. heartbeat() sends the keep-alive buffer once
 * the keep-alive span (seconds) has passed since the last write.
 */
public class TPTCPClient {
	private static int s_nextConnId = 1;
	private final int m_connId;
	private volatile ITPListener m_listener;
	private Socket m_socket;
	private OutputStream m_out;
	private volatile boolean m_bClosed = true;
	private String m_ip;
	private int m_port;
	private int m_timeout;
	private boolean m_bDetectDisconnect = true;
	private boolean m_bReconnect = false;
	private byte[] m_keepLiveBuf;
	private long m_keepLiveSpan;
	private long m_lastWrite;

	public TPTCPClient() {
		synchronized (TPTCPClient.class) {
			// Ids are per process, start at 1, and are guarded by the class lock.
			m_connId = s_nextConnId++;
		}
	}

	public void setListener(ITPListener listener) {
		m_listener = listener;
	}

	public void setDetectDisconnect(boolean detect) {
		m_bDetectDisconnect = detect;
	}

	public void setReconnectEnable(boolean enable) {
		m_bReconnect = enable;
	}

	public void setKeepLiveBuf(byte[] buf) {
		m_keepLiveBuf = buf;
	}

	public void setKeepLiveSpan(long seconds) {
		m_keepLiveSpan = seconds;
	}

	/** Returns 0 when connected within timeout milliseconds, -1 otherwise. */
	public synchronized int connect(String ip, int port, int timeout) {
		// Closing first makes the old reader end without reporting a disconnect, because m_bClosed
		// is set or the socket has changed.
		close();
		m_ip = ip;
		m_port = port;
		m_timeout = timeout;
		return open() ? 0 : -1;
	}

	private synchronized boolean open() {
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(m_ip, m_port), m_timeout);
			// The fields change only after the connect succeeds. On failure the client stays
			// closed.
			m_socket = socket;
			m_out = socket.getOutputStream();
			m_bClosed = false;
			// The connect counts as a write, so the first heartbeat waits a full span.
			m_lastWrite = System.currentTimeMillis();
		} catch (IOException e) {
			return false;
		}
		TPObject.opened(this);
		// The reader keeps its own socket, so it can tell when a newer connection has replaced it.
		final Socket socket = m_socket;
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read(socket);
			}
		}, "TPTCPClient-" + m_connId);
		reader.setDaemon(true);
		reader.start();
		return true;
	}

	private void read(Socket socket) {
		byte[] buffer = new byte[64 * 1024];
		int nTail = 0;
		try {
			InputStream in = socket.getInputStream();
			int n;
			// Reads in after the kept tail. End of stream (-1) leaves the loop.
			while ((n = in.read(buffer, nTail, buffer.length - nTail)) >= 0) {
				int nLen = nTail + n;
				ITPListener listener = m_listener;
				// Without a listener the received bytes are dropped.
				nTail = listener == null ? 0 : listener.onData(m_connId, buffer, nLen);
				// Moves the tail to the front. Example: nLen 100 and tail 30 copy bytes 70..99 to
				// 0..29. When nTail == nLen, the tail already starts at 0.
				if (nTail > 0 && nTail < nLen) {
					System.arraycopy(buffer, nLen - nTail, buffer, 0, nTail);
				}
				// A buffer full of unconsumed bytes leaves no room to read, so it doubles, from 64
				// KiB to 128 KiB.
				if (nTail == buffer.length) {
					byte[] bigger = new byte[buffer.length * 2];
					System.arraycopy(buffer, 0, bigger, 0, nTail);
					buffer = bigger;
				}
			}
		} catch (IOException e) {
			// the connection dropped or was closed
		}
		synchronized (this) {
			// A close() call, or a newer socket, means the end was asked for, so nothing is
			// reported.
			if (m_bClosed || socket != m_socket) {
				return;
			}
			close();
		}
		ITPListener listener = m_listener;
		if (listener == null) {
			return;
		}
		// open starts a fresh reader thread for the new socket, and this one then ends.
		if (m_bReconnect && open()) {
			listener.onReconnect(m_connId);
		} else if (m_bDetectDisconnect) {
			listener.onDisconnect(m_connId);
		}
	}

	/** Writes data; returns 0, or -1 when not connected or the write fails. */
	public int write(int nId, byte[] data) {
		// The lock keeps writes in order and keeps close from running during a write.
		synchronized (this) {
			if (m_bClosed) {
				return -1;
			}
			try {
				m_out.write(data);
				m_out.flush();
				m_lastWrite = System.currentTimeMillis();
			} catch (IOException e) {
				return -1;
			}
		}
		ITPListener listener = m_listener;
		if (listener != null) {
			// The ack follows the flush and is sent outside the lock.
			listener.onSendDataAck(m_connId, nId);
		}
		return 0;
	}

	public synchronized int close() {
		if (m_bClosed) {
			return 0;
		}
		m_bClosed = true;
		try {
			// Closing the socket makes the reader's blocked read throw, which ends that thread.
			m_socket.close();
		} catch (IOException e) {
			// already closed
		}
		TPObject.closed(this);
		return 0;
	}

	/** Sends the keep-alive buffer when the span has passed since the last write. */
	public int heartbeat() {
		byte[] buf = m_keepLiveBuf;
		// The span is in seconds: 10 means 10,000 ms. A span of 0 sends on every call.
		if (buf == null || m_bClosed || System.currentTimeMillis() - m_lastWrite < m_keepLiveSpan * 1000) {
			return 0;
		}
		// Id -1 marks the heartbeat in onSendDataAck.
		return write(-1, buf) < 0 ? -1 : 0;
	}
}
