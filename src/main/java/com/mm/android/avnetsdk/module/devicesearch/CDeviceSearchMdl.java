/*
 * Runs LAN device discovery and device modification over a multicast client, and acts as that
 * client's listener. StartSearchLanDevice creates the client and sends one search request. onData
 * reads each incoming packet as a header plus text and routes it. Device-info notices go to the
 * search listener. Config-change notices go to the modify operation waiting under the notice's
 * MAC. ModifyLanDevice needs a client from an earlier search. It sends a first request and, when
 * that reply's result is false, a second request that carries the encryption, random and realm
 * values from the first reply.
 */
package com.mm.android.avnetsdk.module.devicesearch;

import android.util.Log;

import com.mm.android.avnetsdk.AVNetSDK;
import com.mm.android.avnetsdk.CManager;
import com.mm.android.avnetsdk.module.CFuncMdl;
import com.mm.android.avnetsdk.operate.COperate;
import com.mm.android.avnetsdk.operate.OpType;
import com.mm.android.avnetsdk.param.AV_IN_ModifyLanDevice;
import com.mm.android.avnetsdk.param.AV_IN_SearchLanDevice;
import com.mm.android.avnetsdk.param.AV_OUT_ModifyLanDevice;
import com.mm.android.avnetsdk.param.AV_OUT_SearchLanDevice;
import com.mm.android.avnetsdk.param.SearchLanDeviceListener;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceModifyFirstRequest;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceModifyFirstResponse;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceModifySecondRequest;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceModifySecondResponse;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceSearchRequest;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceSearchResponse;
import com.mm.android.tplayer.MulticastClient;
import com.mm.android.tplayer.MulticastListener;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CDeviceSearchMdl extends CFuncMdl implements MulticastListener {
	/**
	 * Replaced on each successful start; onFindDevice and onSearchFinish are called on it without
	 * a null check.
	 */
	private SearchLanDeviceListener m_searchLanDevListener = null;
	private MulticastClient m_muticastClient = null;
	private boolean m_isSearching = false;
	/**
	 * Operations waiting for a reply, keyed by device MAC string; onData looks them up with the
	 * "mac" field of a config-change notice.
	 */
	private Map<String, COperate> m_operators = new ConcurrentHashMap<String, COperate>();
	/**
	 * Id from the latest start; it is given to the client and passed back with every found device.
	 */
	private int mSerachId;
	/**
	 * Sets AV_Illegal_Param and returns false when inParam or its listener is null. Otherwise each
	 * call builds a new client and replaces the field without calling setFlag on the previous
	 * client.
	 */
	public synchronized boolean StartSearchLanDevice(AV_IN_SearchLanDevice inParam, AV_OUT_SearchLanDevice outParam) {

		boolean result = true;
		if (null == inParam || null == inParam.searchDeviceListener) {// sb
																		// didn`t
																		// input
																		// callback
																		// object
			CManager.instance().setLastError(AVNetSDK.AV_Illegal_Param);
			result = false;
		} else {
			m_isSearching = true;
			m_muticastClient = new MulticastClient(inParam.timeout);
			mSerachId = inParam.id;
			// The listener is set before the search request is sent, so replies can reach onData.
			m_muticastClient.setListener(this, mSerachId);
			m_searchLanDevListener = inParam.searchDeviceListener;
			MulticastDeviceSearchRequest reqest = new MulticastDeviceSearchRequest();
			COperate op = new COperate(OpType.NULL);
			op.setSRPDU(reqest, null);
			// The single-argument push does not wait; found devices arrive later through onData.
			pushMuticastOperate(op);
		}
		return result;
	}

	/**
	 * Returns true when either step's reply has a true result. A wait that ends without a reply
	 * sets AV_NET_WAIT_TIMEOUT and returns false. The method is not synchronized, so onData can
	 * run while it waits.
	 */
	public boolean ModifyLanDevice(AV_IN_ModifyLanDevice inParam, AV_OUT_ModifyLanDevice outParam) {
		boolean result = false;
		int nRet;
		// The replies come through the search's multicast client, so a modify needs a search.
		if (null == m_muticastClient) {
			CManager.instance().setLastError(AVNetSDK.AV_CAN_NOT_SET_NOW);
			return result;
		}
		MulticastDeviceModifyFirstResponse modifyFirstRep = new MulticastDeviceModifyFirstResponse();
		MulticastDeviceModifyFirstRequest modifyFirstReq = new MulticastDeviceModifyFirstRequest();
		modifyFirstReq.lanDev = inParam.lanDevice;
		COperate op = new COperate(OpType.NULL);
		op.setSRPDU(modifyFirstReq, modifyFirstRep);
		// Waits twice the configured network wait, for example 5000 gives 10000 ms, for a reply
		// whose "mac" equals this device's MAC.
		nRet = pushMuticastOperate(op, CManager.instance().getNetWorkParam().nWaitTime * 2, inParam.lanDevice.MAC);
		if (nRet < 0) {
			CManager.instance().setLastError(AVNetSDK.AV_NET_WAIT_TIMEOUT);
			return result;
		}
		// A true first result finishes the modify; otherwise the challenge fields of the first
		// reply feed the second request.
		if (modifyFirstRep.result) {
			return true;
		} else {
			MulticastDeviceModifySecondResponse mmodifySecondRep = new MulticastDeviceModifySecondResponse();
			MulticastDeviceModifySecondRequest modifySecondReq = new MulticastDeviceModifySecondRequest();
			modifySecondReq.lanDev = inParam.lanDevice;
			modifySecondReq.encryption = modifyFirstRep.encryption;
			modifySecondReq.random = modifyFirstRep.random;
			modifySecondReq.realm = modifyFirstRep.realm;
			COperate op1 = new COperate(OpType.NULL);
			op1.setSRPDU(modifySecondReq, mmodifySecondRep);
			nRet = pushMuticastOperate(op1, CManager.instance().getNetWorkParam().nWaitTime * 2, inParam.lanDevice.MAC);
			if (nRet < 0) {
				CManager.instance().setLastError(AVNetSDK.AV_NET_WAIT_TIMEOUT);
				return result;
			}
			if (mmodifySecondRep.result) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Synchronized on the module, the same lock as start and stop, so the searching flag and
	 * listener don't change mid-packet. Returns 0 when a packet was delivered and -1 otherwise.
	 */
	@Override
	public synchronized int onData(byte[] buffer, int nLen, int offset) {
		// The wrapped buffer's limit is offset + nLen, and getInt(16) reads absolute bytes 16 to
		// 19 of the array.
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, nLen);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Fewer than 20 bytes cannot hold the length field at 16 to 19.
		if (byteBuffer.limit() < 20) {
			return -1;
		}
		int extLen = byteBuffer.getInt(16);
		// The text must fit after a 32-byte header; with limit 100, extLen may be at most 68.
		if (extLen < 0 || extLen > byteBuffer.limit() - 32) {
			return -1;
		}
		String strContent = null;
		try {
			// Text is decoded from absolute byte 32 for extLen bytes.
			strContent = new String(buffer, 32, extLen, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return 0;
		}
		// Stays -1 unless the packet reaches the search listener or a waiting operation.
		int ret = -1;
		// Device-info notices are forwarded only while searching; after a stop they are dropped
		// and -1 is returned.
		if (strContent.contains("client.notifyDevInfo")) {

			Log.d("aa","search back: Id: " + mSerachId  + " m_isSearching: " + m_isSearching);
			if (!m_isSearching) {

			} else {
				MulticastDeviceSearchResponse rep = new MulticastDeviceSearchResponse();
				// The response parses the whole array itself.
				boolean bRet = rep.Deserialize(buffer);
				if (!bRet) {
					Log.d("aa","search back but Deserialize failed");
				} else {

					m_searchLanDevListener.onFindDevice(mSerachId,rep.lanDevice);
					ret = 0;
				}
			}
		} else if (strContent.contains("client.notifyCfgChange")) {
			JSONObject message;
			try {
				message = new JSONObject(strContent);
				// getString throws JSONException when "mac" is absent; the catch below then leaves
				// ret at -1.
				String mac = message.getString("mac");
				if (null == mac) {

				} else {
					// The modify thread puts its entry before it sends and removes it after it
					// stops waiting; the map itself is safe for that.
					synchronized (m_operators) {
						if (!m_operators.containsKey(mac)) {

						} else {
							COperate op = m_operators.get(mac);
							// The reply is parsed into the operation's receive PDU before the
							// event is set, so the woken thread reads a filled response.
							op.getRecvPDU().Deserialize(buffer);
							synchronized (op.getWaitEvent()) {
								// pushMuticastOperate reads bSet after its wait to tell a reply
								// from a timeout.
								op.getWaitEvent().setEvent();
								op.getWaitEvent().notify();
							}
							ret = 0;
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return ret;
	}

	/**
	 * Sends the serialized request PDU and returns 0 in every case.
	 */
	public int pushMuticastOperate(COperate operate) {
		m_muticastClient.send(operate.getSendPDU().Serialize());
		return 0;
	}

	/**
	 * A wait of 0 sends without registering or waiting. Otherwise it waits up to nWaitTime ms and
	 * returns 0 only when the event was set, and -1 on timeout or interrupt.
	 */
	public int pushMuticastOperate(COperate operate, int nWaitTime, String mac) {

		int ret = -1;

		if (nWaitTime == 0) {
			if (pushMuticastOperate(operate) == 0) {
				ret = 0;
			}
		} else {
			// The wait-event lock is held from the put until wait() releases it. onData must take
			// the same lock before notify, so a reply can't signal before the wait starts.
			synchronized (operate.getWaitEvent()) {
				// The operation is registered under its MAC, before the send so that a fast reply
				// finds it in onData. A second call with the same MAC replaces the first one's entry.
				m_operators.put(mac, operate);
				if (pushMuticastOperate(operate) == 0) {
					try {
						// wait() may also return early without a reply; the bSet check below
						// decides the result.
						operate.getWaitEvent().wait(nWaitTime);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The entry is removed whether or not a reply came, so a late reply finds no
					// operation and onData returns -1.
					m_operators.remove(mac);
					if (operate.getWaitEvent().bSet) {
						ret = 0;
					}
				}
			}
		}

		return ret;

	}

	/**
	 * Clearing the client makes later ModifyLanDevice calls fail with AV_CAN_NOT_SET_NOW until the
	 * next start. Always returns null.
	 */
	public synchronized Object StopSearchLanDevice() {
		m_isSearching = false;
		if (m_muticastClient != null) {
			m_muticastClient.setFlag(m_isSearching);
		}
		m_muticastClient = null;
		return null;
	}

	/**
	 * Passes the client's finish status to the listener of the latest start.
	 */
	@Override
	public void onSearchFinish(int status) {
		m_searchLanDevListener.onSearchFinish(status);
	}
}
