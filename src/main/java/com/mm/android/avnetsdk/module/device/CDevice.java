package com.mm.android.avnetsdk.module.device;

import com.dh.mm.android.utilty.Event;
import com.mm.android.avnetsdk.AVNetSDK;
import com.mm.android.avnetsdk.CManager;
import com.mm.android.avnetsdk.operate.COperate;
import com.mm.android.avnetsdk.operate.OpType;
import com.mm.android.avnetsdk.protocolstack.Afk_dvrdevice_info;
import com.mm.android.avnetsdk.protocolstack.IPDU;
import com.mm.android.avnetsdk.protocolstack.LoginRequest;

/**
 * A device logged in over one TCP connection. pushAsSequenceOperate sends a request and waits
 * for the answer that carries its sequence id; a dropped connection ends every wait at once.
 */
public class CDevice {
	private final CTcpSocket m_socket;
	private final COperateData m_operateData;
	private final Afk_dvrdevice_info m_devInfo = new Afk_dvrdevice_info();
	private volatile boolean m_bDisconnected = false;

	public CDevice(CTcpSocket socket) {
		m_socket = socket;
		m_operateData = new COperateData(socket);
	}

	/**
	 * Connects (three tries, half a second apart) and logs in. Returns null with the last error
	 * set when no connection is made, no answer comes within nWaitTime, or the login is refused.
	 */
	public static CDevice login(String ip, int port, String user, String password) {
		CTcpSocket socket = CTcpSocket.connectWithRetry(ip, port, 3, 500);
		if (socket == null) {
			CManager.instance().setLastError(AVNetSDK.AV_NET_CONNECT_FAILED);
			return null;
		}
		CDevice device = new CDevice(socket);
		// Wired up before sending, so the login answer and a drop reach this device.
		socket.setDevice(device);
		socket.setOperateData(device.m_operateData);
		int error;
		// The reader takes this same lock to set the event, so the answer cannot slip in before
		// the wait; the reset clears an old answer.
		synchronized (socket.m_registerEvent) {
			socket.m_registerEvent.resetEvent();
			if (socket.write(0, new LoginRequest(user, password).Serialize()) == 0) {
				device.waitFor(socket.m_registerEvent, CManager.instance().getNetWorkParam().nWaitTime);
			}
			byte[] ack = socket.m_registerAck;
			// A drop only notifies and never sets, so it is also reported as a timeout.
			if (!socket.m_registerEvent.bSet) {
				error = AVNetSDK.AV_NET_WAIT_TIMEOUT;
			} else if (0 != ack[8]) {
				error = AVNetSDK.AV_LOGIN_FAILED;
			} else {
				System.arraycopy(ack, 16, device.m_devInfo.sessionId, 0, 4);
				device.m_devInfo.configVersion = ack[10] >= LoginRequest.VERSION_F6
						? Afk_dvrdevice_info.config_version_type.f6 : Afk_dvrdevice_info.config_version_type.binary;
				return device;
			}
		}
		socket.close();
		CManager.instance().setLastError(error);
		return null;
	}

	/** Closes the connection; the device ends the session. */
	public void logout() {
		// Set first, so new requests fail at once instead of writing to a closed socket.
		m_bDisconnected = true;
		m_socket.close();
	}

	public Afk_dvrdevice_info getDevInfo() {
		return m_devInfo;
	}

	/**
	 * Returns 0 when the answer came within nWaitTime milliseconds (decoded into response), -1 when
	 * the request could not be built or sent, the connection is gone, or no answer came.
	 */
	public int pushAsSequenceOperate(IPDU request, IPDU response, int nSequence, int nWaitTime) {
		byte[] packet = request.Serialize();
		if (null == packet || m_bDisconnected) {
			return -1;
		}
		COperate operate = new COperate(OpType.NULL);
		operate.setSRPDU(request, response);
		Event event = operate.getWaitEvent();
		// Registered before the write, so an answer that arrives at once finds its operation.
		m_operateData.add(nSequence, operate);
		try {
			// The event is held across write and wait, so the answer's notify is never lost.
			synchronized (event) {
				if (m_socket.write(nSequence, packet) < 0) {
					return -1;
				}
				waitFor(event, nWaitTime);
				return event.bSet ? 0 : -1;
			}
		} finally {
			// Always unregistered, answered or not, so a late answer is dropped.
			m_operateData.remove(nSequence);
		}
	}

	/** The connection dropped: every wait ends. */
	public void onDisConnect() {
		m_bDisconnected = true;
		m_operateData.wakeAll();
		synchronized (m_socket.m_registerEvent) {
			// Notified but not set, so login sees no answer.
			m_socket.m_registerEvent.notifyAll();
		}
	}

	/** Waits, holding event's lock, until it is set, the connection drops or the time is up. */
	private void waitFor(Event event, int nWaitTime) {
		long end = System.currentTimeMillis() + nWaitTime;
		// Loops on spurious wakeups and recomputes the time left; a nWaitTime of 0 or less returns
		// at once.
		for (long left = nWaitTime; !event.bSet && !m_bDisconnected && left > 0; left = end - System.currentTimeMillis()) {
			try {
				event.wait(left);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag and returns; the caller then finds the event unset.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
