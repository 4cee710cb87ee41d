package com.mm.android.avnetsdk.module.device;

import com.dh.mm.android.utilty.Event;
import com.mm.android.avnetsdk.operate.COperate;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the packets a device's socket receives: the login answer (0xB0) into the socket's
 * registration ack, setting its event; any other packet to the operation waiting for the sequence
 * id at its bytes 8-11, decoded into that operation's receive PDU before its wait event is set.
 * A packet no operation waits for is dropped.
 */
public class COperateData {
	private final CTcpSocket m_socket;
	private final Map<Integer, COperate> m_operates = new HashMap<Integer, COperate>();

	public COperateData(CTcpSocket socket) {
		m_socket = socket;
	}

	public void add(int nSequence, COperate operate) {
		synchronized (m_operates) {
			m_operates.put(nSequence, operate);
		}
	}

	public void remove(int nSequence) {
		synchronized (m_operates) {
			m_operates.remove(nSequence);
		}
	}

	/** Wakes every waiting operation, answered or not (the connection is gone). */
	void wakeAll() {
		List<COperate> waiting;
		synchronized (m_operates) {
			// Copied under the lock and notified outside it, so no two locks are held at once.
			waiting = new ArrayList<COperate>(m_operates.values());
		}
		for (COperate operate : waiting) {
			synchronized (operate.getWaitEvent()) {
				operate.getWaitEvent().notifyAll();
			}
		}
	}

	public void processPacket(byte[] buf, int offset, int len) {
		if ((byte) 0xB0 == buf[offset]) {
			synchronized (m_socket.m_registerEvent) {
				// Copies at most the ack's capacity; m_nRegisterLen keeps the full length, which
				// may be larger.
				System.arraycopy(buf, offset, m_socket.m_registerAck, 0, Math.min(len, m_socket.m_registerAck.length));
				m_socket.m_nRegisterLen = len;
				m_socket.m_registerEvent.setEvent();
				m_socket.m_registerEvent.notifyAll();
			}
			return;
		}
		// An absolute index, so offset is added; a buf too short to hold bytes 8-11 throws.
		int nSequence = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt(offset + 8);
		COperate operate;
		synchronized (m_operates) {
			// Removed as it is found, so a second answer with the same id is dropped.
			operate = m_operates.remove(nSequence);
		}
		if (operate == null) {
			return;
		}
		if (operate.getRecvPDU() != null) {
			// Decoded before the event is set, so the waiter reads a filled response.
			operate.getRecvPDU().Deserialize(Arrays.copyOfRange(buf, offset, offset + len));
		}
		Event event = operate.getWaitEvent();
		synchronized (event) {
			event.setEvent();
			event.notifyAll();
		}
	}
}
