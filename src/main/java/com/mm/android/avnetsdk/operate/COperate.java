package com.mm.android.avnetsdk.operate;

import com.dh.mm.android.utilty.Event;
import com.mm.android.avnetsdk.protocolstack.IPDU;

/**
 * One request to a device and the PDU its answer is read into. The sender waits on the wait
 * event (as a monitor); whoever decodes the answer sets it and notifies.
 */
public class COperate {
	private final OpType m_type;
	/**
	 * Starts unset; it serves as both the flag and the monitor.
	 */
	private final Event m_waitEvent = new Event(false);
	private IPDU m_sendPDU;
	private IPDU m_recvPDU;

	public COperate(OpType type) {
		m_type = type;
	}

	public OpType getType() {
		return m_type;
	}

	/**
	 * recv may be null; the answer then only sets the event.
	 */
	public void setSRPDU(IPDU send, IPDU recv) {
		m_sendPDU = send;
		m_recvPDU = recv;
	}

	public IPDU getSendPDU() {
		return m_sendPDU;
	}

	public IPDU getRecvPDU() {
		return m_recvPDU;
	}

	public Event getWaitEvent() {
		return m_waitEvent;
	}
}
