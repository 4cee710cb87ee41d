package com.mm.android.tplayer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * A LAN search: sends datagrams to the search group and hands every datagram received on it to
 * the listener until the timeout (milliseconds) passes or setFlag(false) stops it.
 */
public class MulticastClient {
	/** The group and port LAN devices listen and answer on (settings). */
	public static String group = "239.255.42.99";
	public static int port = 35050;
	private final int m_timeout;
	private MulticastListener m_listener;
	private MulticastSocket m_socket;
	private volatile boolean m_bSearching = true;

	public MulticastClient(int timeout) {
		m_timeout = timeout;
	}

	/** Starts receiving; id names the search to the caller, which keeps it. */
	public synchronized void setListener(MulticastListener listener, int id) {
		m_listener = listener;
		try {
			m_socket = new MulticastSocket(port);
			m_socket.joinGroup(InetAddress.getByName(group));
			m_socket.setSoTimeout(100);
		} catch (IOException e) {
			listener.onSearchFinish(-1);
			return;
		}
		Thread receiver = new Thread(this::receive, "MulticastClient");
		receiver.setDaemon(true);
		receiver.start();
	}

	private void receive() {
		long end = System.currentTimeMillis() + m_timeout;
		byte[] buffer = new byte[8192];
		int status = 0;
		while (m_bSearching && System.currentTimeMillis() < end) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				m_socket.receive(packet);
				m_listener.onData(buffer, packet.getLength(), 0);
			} catch (java.net.SocketTimeoutException e) {
				// look at the time and the flag again
			} catch (IOException e) {
				status = m_bSearching ? -1 : 0;
				break;
			}
		}
		m_socket.close();
		m_listener.onSearchFinish(status);
	}

	/** Sends data to the group; returns 0, or -1 when it cannot be sent. */
	public synchronized int send(byte[] data) {
		try {
			m_socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(group), port));
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	/** With false the search stops. */
	public void setFlag(boolean searching) {
		m_bSearching = searching;
	}
}
