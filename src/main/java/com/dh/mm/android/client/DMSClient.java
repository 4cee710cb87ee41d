package com.dh.mm.android.client;

import android.util.Log;

import com.dh.mm.android.avplatformsdk.IAVPDeviceEventListener;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceStatus;
import com.dh.mm.android.avplatformsdk.params.AVP_Talk_Param;
import com.dh.mm.android.security.MD5Helper;
import com.dh.mm.android.utilty.DeviceStatus;

import dh.android.protocol.dssprotocol.DHCFLConfigGetConfigBodyRequest;
import dh.android.protocol.dssprotocol.DHCFLConfigSetConfigBodyRequest;
import dh.android.protocol.dssprotocol.DHCFLConnectToDMSResponse;
import dh.android.protocol.dssprotocol.DHCFLDeviceAlarmRequest;
import dh.android.protocol.dssprotocol.DHCFLDeviceStatusRequest;
import dh.android.protocol.dssprotocol.DHCFLHeartBeatRequest;
import dh.android.protocol.dssprotocol.DHCFLOptionResponse;
import dh.android.protocol.dssprotocol.DHCFLQueryRecordResponse;
import dh.android.protocol.dssprotocol.DHCFLRequestVideoResponse;
import dh.android.protocol.dssprotocol.DHCFLResponse;
import dh.android.protocol.dssprotocol.DHCFLSafeLoginResponse;
import dh.android.protocol.dssprotocol.DHCFLSnapPicDataRequest;
import dh.android.protocol.dssprotocol.DHCFLStartTalkResponse;
import dh.android.protocol.dssprotocol.DHCFLStartTimePlayBackResponse;
import dh.android.protocol.dssprotocol.DHCFLTransportJsonStreamResponse;
import dh.android.protocol.dssprotocol.DHCFLWLANSearchRequest;
import dh.android.protocol.dssprotocol.IPDU;
import dh.android.protocol.dssprotocol.Operation;
import dh.android.protocol.http.DHHttpStack;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMSClient extends Client 
{
	private String dmsIp;
	private int dmsPort;
	private boolean isConnect;
	private IDMSEventListener _dmsEventListener;
	private String _session;
	private long _userID = -1;
	private IAVPDeviceEventListener _devEventListener;
	
	private static final int TIMEOUT = 30 * 1000;	// 默认超时时间，30s
	private static final String REALM = "www.hsview.com";
	
	private Map<Integer, IAlarmListener> mapAlarmListener = new HashMap<Integer, IAlarmListener>();
	
	public void addAlarmListener(int nType, IAlarmListener listener)
	{
		mapAlarmListener.put(nType, listener);
	}
	
	public void removeAlarmListener(int nType)
	{
		mapAlarmListener.remove(nType);
	}
	
	public void setDMSEventListener(IDMSEventListener listener)
	{
		_dmsEventListener = listener;
	}
	
	public String getDMSAddr()
	{
		return dmsIp;
	}
	
	public int getDMSPort()
	{
		return dmsPort;
	}

	public int loginDMS(String ip, int port, IAVPDeviceEventListener devEventListener, int timeout) {
		int nRet = httpClient.connect(ip, port, timeout);
		if (nRet != 0)
		{
			// connect failed
			return 1001;
		}
		
		// 发送连接DMS的请求
		long nSequence = super.getNextSequence();
		// Connects to the DMS first; its response supplies the session ID that the safe-login
		// request below must carry. Returns 1001 when the socket connect fails, 1002 when a
		// request gets no response, and otherwise the server status code when it is not 200.
		Operation operation = PDUHelper.getDMSConnectionOperation3_0(ip, port, Manager.instance().getUserId(), 0, nSequence, 0, "android", 0);
		RequestResponseItem ri = processAction(operation, nSequence, true, TIMEOUT);
		if (ri.ret != 0) 
		{
			return 1002;
		}
		
		int nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
		if (nClientErr != 200)
		{
			return nClientErr;
		}
		
		DHCFLConnectToDMSResponse resp = (DHCFLConnectToDMSResponse)ri.pdu;
		_session = String.valueOf(resp.getSessionID());
		dmsIp = ip;
		dmsPort = port;
		_devEventListener = devEventListener;
		
		// 发送安全登录请求，第一次请求获取random，第二次请求登录
		nSequence = super.getNextSequence();
		// The first safe-login request is sent with a null digest. A 401 reply carries the user
		// ID, session and random value needed to build the digest for the second request.
		operation = PDUHelper.getSafeLoginOperation(ip, port, nSequence, _userID, _session, Manager.instance().getUsername(), null);
		ri = processAction(operation, nSequence, true, TIMEOUT);
		if (ri.ret != 0)
		{
			return 1002;
		}
		else
		{
			nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
			if (nClientErr == 401)	// need another send safe login request,  MD5 Digest auth
			{
				DHCFLSafeLoginResponse respLogin = (DHCFLSafeLoginResponse)ri.pdu;
				_userID = respLogin.getID();
				_session = respLogin.getSession();
				String digest = getMD5Digest(Manager.instance().getUsername(), Manager.instance().getPassword(), respLogin.getRandom());
				nSequence = super.getNextSequence();
				
				Log.d("avplatform", String.format("userID = %d, random = %s", 
						_userID, respLogin.getRandom()));
				
				operation = PDUHelper.getSafeLoginOperation(ip, port, nSequence, _userID, _session, Manager.instance().getUsername(), digest);
				ri = processAction(operation, nSequence, true, TIMEOUT);
				if (ri.ret != 0)
				{
					return 1002;
				}
				
				nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();	
			}
			
			// A 200 here can come from the first request, when no digest round is needed, or from
			// the second request after a 401.
			if (nClientErr == 200)	// success
			{
				DHCFLSafeLoginResponse respLogin = (DHCFLSafeLoginResponse)ri.pdu;
				_session = respLogin.getSession();
				_userID = respLogin.getID();
				dmsIp = ip;
				dmsPort = port;
				isConnect = true;
				
				// The heartbeat packet is serialized once here with the current session and user
				// ID, and handed to the HTTP client as a fixed keep-alive buffer. A later change
				// of session is not reflected in that buffer unless it is rebuilt.
				DHCFLHeartBeatRequest pdu = new DHCFLHeartBeatRequest();
				pdu.setDestIp(ip);
				pdu.setDestPort(port);
				long heartSequence = super.getNextSequence();
				pdu.setSequence(String.valueOf(heartSequence));
				pdu.setSession(_session);
				pdu.setId(String.valueOf(_userID));
				pdu.setUserId((int)_userID);
				DHHttpStack httpStack = pdu.serialize();
				String strHeartBeat = httpStack.packet();
				byte[] keepLiveBuf = strHeartBeat.getBytes();
				
				httpClient.setKeepLiveSpan(40);
				httpClient.setKeepLiveBuf(keepLiveBuf);				
				// Registration with the manager happens only after a successful login, and
				// disconnectDMS removes it again.
				DHClientManager.instance().addClient(this);
				return 0;
			}
		}
		
		// Reached when the login status is neither 200 nor a 401 that led to a 200. The raw server
		// status code is returned.
		return nClientErr;
	}
	
	/**
	 * Builds a two-level MD5 digest. The password hash is salted with the fixed REALM, then hashed
	 * again together with the server's one-time random value.
	 */
	private String getMD5Digest(String username, String password, String random)
	{
		String rawPWD = String.format("%s:%s:%s", username, REALM, password);
		String md5PWD = MD5Helper.encode(rawPWD);
		String rawDigest = String.format("%s:%s:%s", username, random, md5PWD);
		return MD5Helper.encode(rawDigest);
	}
	
	/**
	 * Fire-and-forget: no response is awaited and the method always returns 0. The channel is sent
	 * as nChannel - 1, so callers pass it one-based. ptzControl3_0 sends the channel unchanged.
	 */
	public int ptzControl(String deviceID, int nChannel, byte direct, byte stepX, byte stepY, byte bStop) 
	{
		long nSequence = super.getNextSequence();

		// Long.parseLong throws if no login has set _session.
		Operation operation = PDUHelper.getPTZOperation("", 0, _userID, Long.parseLong(_session), nSequence, deviceID, 
				nChannel - 1, direct, stepX ,stepY, "1", bStop);
		processAction(operation, nSequence, false, 0);
		
		return 0;
	}
	
	public int prePoint(int channelno, int type, String devId, String fileName, int point)
	{
		long nSequence = getNextSequence();
		Operation operation = PDUHelper.getPrePointOperation("", 0, Long.parseLong(_session), nSequence, _userID, channelno, type, devId, fileName, point);
		processAction(operation, nSequence, false, 0);
		
		return 0;
	}
	
	public int cameraControl(String deviceID, int nChannel, String cameraID, byte operation, byte type, byte stop) 
	{
		long nSequence = super.getNextSequence();

		// Sends the channel one-based minus one, as ptzControl does, and awaits no response.
		Operation operationExecute = PDUHelper.getCameraOperation("", 0, _userID,
				Long.parseLong(_session), nSequence, deviceID, nChannel - 1, cameraID, operation,
				type, "1", stop);
		processAction(operationExecute, nSequence, false, 0);
		
		return 0;
	}
	
	public int ptzControl3_0(String deviceID, int nChannel, byte direct, byte stepX, byte stepY, String extend, byte bStop) 
	{
		long nSequence = super.getNextSequence();

		// Unlike ptzControl, the channel is sent as given, and the caller supplies the extend
		// value.
		Operation operation = PDUHelper.getPTZOperation("", 0, _userID, Long.parseLong(_session), nSequence, deviceID, 
				nChannel, direct, stepX ,stepY, extend, bStop);
		processAction(operation, nSequence, false, 0);
		
		return 0;
	}
	
	public int snapPicture(String deviceID, int nChannel)
	{
		long nSequence = super.getNextSequence();

		Operation operation = PDUHelper.getSnapPicOperation("", 0, _userID, Long.parseLong(_session), nSequence, deviceID, nChannel);
		RequestResponseItem ri = processAction(operation, nSequence, true, TIMEOUT);
		if (ri.ret != 0) 
		{
			return 1002;
		}
		
		// Any non-200 status is reported as 521, so the server's own code is lost.
		if (((DHCFLResponse)ri.pdu).getStatusCode() != 200) 
		{
			return 521;
		}
		
		return 0;
	}
	
	public int getVideoURL(String deviceID, int cameraNum, int type, int streamType , StringBuffer url, int[] urlSessionID)
	{
		int nClientErr;
		// A _userID of -1 means no login has completed. Every session-bound request returns 1101
		// in that case without sending anything.
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getRequestVideoOperation3_0(dmsIp, dmsPort, Long.parseLong(_session), sequence, 
					_userID, deviceID, cameraNum, type, streamType);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					DHCFLRequestVideoResponse rvResponse = (DHCFLRequestVideoResponse)ri.pdu;
					url.append(rvResponse.getRtspUrl() + "?token=" + rvResponse.getToken());
					// The caller passes a one-element array to receive the stream session ID,
					// which is later handed to stopURLRequest.
					urlSessionID[0] = rvResponse.getSessionId();
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
		
	public int stopURLRequest(int sessionID, String planId)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getRequestStopVideoOperation3_0(dmsIp, dmsPort, Long.parseLong(_session), sequence, 
					_userID, sessionID, planId);		
			// No response is awaited, so 0 means only that the stop request was queued.
			processAction(operation, sequence, false, 0);
			nClientErr = 0;
		}
		return nClientErr;
	}	
	
	public int getQueryRecord(int beginTime, int endTime, String camerId, int source, int type,String cardinfo, List<RecordInfo> recordInfos) 
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getQueryRecordOperation3_0(dmsIp, dmsPort, Long.parseLong(_session), sequence, 
					_userID, beginTime, endTime, camerId, source, type, cardinfo);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLQueryRecordResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					DHCFLQueryRecordResponse qrResponse = (DHCFLQueryRecordResponse)ri.pdu;
					RecordInfo[] infos = qrResponse.getmRecordInfos();
					if (infos != null)
					{
						for (int i = 0; i < infos.length; i++)
						{
							RecordInfo info = infos[i];
							// Records with a start or end time of 0 are dropped. An empty or null
							// list from the server leaves recordInfos unchanged but still returns
							// 0.
							if (info.mStartTime != 0 && info.mEndTime != 0)
							{
								recordInfos.add(info);
							}
						}
					}
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
	
	public int getPlayBackurlByTime(int source, String deviceID, int channelNum, int beginTime,
			int endTime, StringBuffer url, int[] urlSessionID)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getRequestPlayBackByTimeOperation3_0(dmsIp, dmsPort, 
					Long.parseLong(_session), sequence, _userID, source, deviceID, channelNum, beginTime, endTime);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					DHCFLStartTimePlayBackResponse spResponse = (DHCFLStartTimePlayBackResponse)ri.pdu;
					url.append(spResponse.getRtspUrl() + "?token=" + spResponse.getToken());
					urlSessionID[0] = spResponse.getSessionId();
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
	
	public int  stopPlaybackRequest(int sessionID)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getRequestStopPlayBack(dmsIp, dmsPort, Long.parseLong(_session), sequence, 
					_userID, sessionID);
			processAction(operation, sequence, false, 0);
			nClientErr = 0;
		}
		
		return nClientErr;
	}
	
	public int startTalk(String cameraId, int autiotype, int talkType, int channelNo, StringBuffer url, AVP_Talk_Param audioParam)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getTaltURLOperation(dmsIp, dmsPort, Long.parseLong(_session), sequence, _userID, cameraId,
					autiotype, talkType, channelNo);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					DHCFLStartTalkResponse stResponse = (DHCFLStartTalkResponse)ri.pdu;
					url.append(stResponse.getRtspUrl() + "?token=" + stResponse.getToken());
					audioParam.sessionId = stResponse.getSessionId();
					audioParam.sampleRate = stResponse.getAuSampleRate();
					audioParam.audiobit = stResponse.getAudiobit();
					audioParam.autiotype = stResponse.getAutiotype();
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
	
	public int stopTalk(String cameraId, int sessionId)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getStopTalkOperation(dmsIp, dmsPort, Long.parseLong(_session), sequence, _userID, cameraId, sessionId);
			// Uses a 2-second wait instead of the 30-second TIMEOUT.
			RequestResponseItem ri = processAction(operation, sequence, true, 2000);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}	
	
	
	public int disconnectDMS()
	{		
		// Unregisters from the manager before closing the connection. isConnect is cleared
		// whatever close returns.
		DHClientManager.instance().removeClient(this);
		int iRet = httpClient.close();
		isConnect = false;
		return iRet;
	}
	
	public boolean isConnect()
	{
		return isConnect;
	}

	@Override
	public int onOperation(Operation operation) {
		IPDU response = operation.getPDU();
		int cmd = operation.getCommand();
		
		Log.d("logic", String.format("Get packet of cmd = %1$d", cmd));
		switch (cmd) {
		// Commands 21, 30 and 29 are pushed by the server unsolicited. All other commands are
		// treated as replies and matched to a waiting request by sequence number.
		case 21:	// device status
			DHCFLDeviceStatusRequest deviceStatusRequest = (DHCFLDeviceStatusRequest)response;
			String deviceID = deviceStatusRequest.getDeviceID();
			int deviceStatus = deviceStatusRequest.getDeviceStatus();
			onDeviceStateChange(deviceID, deviceStatus);
			break;
		case 30:	// device alarm
			DHCFLDeviceAlarmRequest alarmRequest = (DHCFLDeviceAlarmRequest)response;
			// An alarm type with no registered listener is dropped.
			if (mapAlarmListener.containsKey(alarmRequest.getAlarmType())) {
				IAlarmListener listener = mapAlarmListener.get(alarmRequest.getAlarmType());
				if (listener != null) {
					listener.onAlarmMessage(alarmRequest.getDeviceId(), alarmRequest.getAlarmType(),
							alarmRequest.getAlarmMessage());
				}
			}
			break;
		case 29:	// snapshot picture data
			DHCFLSnapPicDataRequest pictureDataRequest = (DHCFLSnapPicDataRequest)response;
			String deviceId = pictureDataRequest.getDeviceID();
			int channelNum = pictureDataRequest.getChannel();
			ByteBuffer pictureData = pictureDataRequest.getPictureData();
			if (netEventListener != null) {
				netEventListener.pictureData(deviceId, channelNum, pictureData);
			}
			break;
		default:
			// The waiting request is found by comparing its sequence as a string. The response PDU
			// is stored on it before its event is signalled, so the waiter never sees the signal
			// without the PDU.
			synchronized (lstRequestItemsLock) {
				for (RequestResponseItem ri : lstRequestItems) {
					String sequence = response.getSequence();
					if (String.valueOf(ri.sequence).equals(sequence)) {
						ri.pdu = operation.getPDU();
						synchronized (ri.event) {
							// setEvent and notify run while holding ri.event's monitor, which
							// notify requires.
							ri.event.setEvent();
							ri.event.notify();
						}
					}
				}
			}			
			break;
		}
		return 0;
	}
	@Override
	public int disconnect() 
	{
		// Called when the connection drops and cannot be opened again. Both listeners get the last
		// logged-in DMS address and port.
		if (_dmsEventListener != null)
		{
			_dmsEventListener.onDMSDisconnect(dmsIp, dmsPort);
		}
		
		if (_devEventListener != null)
		{
			_devEventListener.onDisConnect(dmsIp, dmsPort);
		}
		
		return 0;
	}
	
	/**
	 * Called when the connection came back after a drop: a logged-in client logs in again on it,
	 * since the server's session ended with the old connection.
	 */
	@Override
	public int reconnect()
	{
		return isConnect ? loginDMS(dmsIp, dmsPort, _devEventListener, TIMEOUT) : 0;
	}
	
	@Override
	public int heartBeat() 
	{
		return httpClient.heartbeat();
	}
	
	@Override
	public int onParseProgress(int nCurDataLen, int nTotalDataLen)
	{
		return 0;
	}
	
	private void onDeviceStateChange(String deviceID, int deviveStatus)
	{
		Log.d("online", "deviceID "+deviceID + " status " +deviveStatus);
		synchronized(DeviceStatus.getInstance().devicesStatus)
		{
			// The device ID is trimmed before it is used as the key, so lookups must use trimmed
			// IDs. The map's own monitor guards the write.
			DeviceStatus.getInstance().devicesStatus.put(deviceID.trim(), deviveStatus);
			
		}
		if (netEventListener == null)
		{
			Log.d("aa", "netEventListener is null");
		}
		if (netEventListener != null)
		{
			netEventListener.deviceStatusChange(deviceID, deviveStatus);
		}
		if (_devEventListener != null)
		{
			AVPDeviceStatus status = new AVPDeviceStatus();
			status.status = deviveStatus;
			_devEventListener.onDeviceStatus(deviceID, status);
		}
	}

	public int openDefender(String deviceID, String serialNo, int channel, int defenderType)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			// Unlike the other requests, this one and closeDefender pass _session as a string
			// rather than parsing it to a long.
			Operation operation = PDUHelper.getDeviceRecoveryOperation(dmsIp, dmsPort, _session, sequence,
					_userID, deviceID, serialNo, channel, defenderType);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLOptionResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
	
	public int closeDefender(String deviceID, String serialNo, int channel, int defenderType)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			Operation operation = PDUHelper.getStopRecoveryOperation(dmsIp, dmsPort, _session, sequence, 
					_userID, deviceID, serialNo, channel, defenderType);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				nClientErr = ((DHCFLOptionResponse)ri.pdu).getStatusCode();
				if (nClientErr == 200)
				{
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
	
	/**
	 * @param transportType 1：getConfig 2：setConfig 3：search
	 */
	public int transportJson(String deviceId, String camerId, int channelId, int transportType, String inJson, StringBuffer outJson)
	{
		int nClientErr;
		if (_userID == -1)
		{
			nClientErr = 1101;
		}
		else
		{
			long sequence = getNextSequence();
			// For types 1 to 3, the caller's inJson is replaced by a serialized request body; type
			// 2 wraps it as mContent. Any other type sends inJson unchanged.
			switch (transportType)
			{
			case 1:
			{
				DHCFLConfigGetConfigBodyRequest getRequest = new DHCFLConfigGetConfigBodyRequest();
				// The sequence is narrowed to int here, so values above Integer.MAX_VALUE wrap.
				// Integer.valueOf throws if _session is not numeric.
				getRequest.mSequenceID = (int)sequence;
				getRequest.mSessionId = Integer.valueOf(_session);
				getRequest.mMethodName = "WLan";
				
				inJson = getRequest.Serialize();
				break;
			}
			case 2:
			{
				DHCFLConfigSetConfigBodyRequest setRequest = new DHCFLConfigSetConfigBodyRequest();
				setRequest.mSequenceID = (int)sequence;
				setRequest.mSessionId = Integer.valueOf(_session);
				setRequest.mMethodName = "WLan";
				setRequest.mContent = inJson;
				
				inJson = setRequest.Serialize();
				break;
			}
			case 3:
			{
				DHCFLWLANSearchRequest searchRequest = new DHCFLWLANSearchRequest();
				searchRequest.mSequenceID = (int)sequence;
				searchRequest.mSessionId = Integer.valueOf(_session);
				
				inJson = searchRequest.Serialize();
				break;
			}
			default:
					break;
			}		
			Operation operation = PDUHelper.getTransportJsonStreamOperation(dmsIp, dmsPort, 
					_session, sequence, _userID, deviceId, camerId, channelId, inJson);
			RequestResponseItem ri = processAction(operation, sequence, true, TIMEOUT);
			if (ri.ret != 0)
			{
				nClientErr = 1002;
			}
			else
			{
				DHCFLTransportJsonStreamResponse response = (DHCFLTransportJsonStreamResponse)ri.pdu;
				nClientErr = response.getStatusCode();
				if (nClientErr == 200)
				{
					outJson.append(response.getContent());
					nClientErr = 0;
				}
			}
		}
		
		return nClientErr;
	}
}
