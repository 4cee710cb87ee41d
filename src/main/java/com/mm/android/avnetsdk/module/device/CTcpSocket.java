/*
 * Receives a TCP byte stream from a device and cuts it into packets made of a 32-byte header plus
 * a body. Each whole packet goes to the COperateData given by setOperateData. Some
 * connection-setup packet kinds are inspected first; they write into m_registerAck and wake
 * threads waiting on m_registerEvent. Disconnects are forwarded to the CDevice given by setDevice.
 */
package com.mm.android.avnetsdk.module.device;

import android.util.Log;

import com.mm.android.avnetsdk.CManager;
import com.dh.mm.android.utilty.Event;
import com.mm.android.avnetsdk.utilty.ParseVersionSix;
import com.mm.android.tplayer.ITPListener;
import com.mm.android.tplayer.TPTCPClient;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CTcpSocket extends TPTCPClient implements ITPListener {

	private static final int LOGINLIMITLEN = 200;
	
	private COperateData m_operateData = null;
	
	public Event m_registerEvent = new Event(false);
	public byte[] m_registerAck = new byte[64];
	public int m_nRegisterLen = 0;
	public int m_connectID = 0;

    public CDevice m_device = null;

    public CDevice getDevice() {
        return m_device;
    }

    public void setDevice(CDevice device) {
        this.m_device = device;
    }


    public int getConnectID(){
		return m_connectID;
	}
	
	public void setConnectID(int nConnectID){
		this.m_connectID = nConnectID;
	}

	public CTcpSocket(){
		// Registering itself as the listener routes the client's onData and onDisconnect callbacks
		// into this object.
		super.setListener(this);
	}
	public void setOperateData(COperateData operateData){
		this.m_operateData = operateData;
	}
	
	/**
	 * Returns the count of trailing bytes not yet consumed. Example: with nLen 100, a first header
	 * body length of 20 gives totalLen 52, which is consumed, leaving 48. A next body length of 40
	 * gives 72 > 48, so the loop stops and returns 48. A totalLen outside 0 to pbuf.length returns
	 * 0, dropping the rest.
	 */
	@Override
	public int onData(int connectId, byte[] pbuf, int nLen) {
		int nRetLen = nLen;
		int usePacketLen = 0;
		ByteBuffer src = ByteBuffer.wrap(pbuf);

		// Each packet has a 32-byte header; the body length is stored at offset 4
		while (nRetLen >= 32){
			((Buffer) src).position(usePacketLen);
			src.order(ByteOrder.LITTLE_ENDIAN);
	    	int totalLen = src.getInt(usePacketLen + 4) + 32;
	    	if (totalLen < 0 || totalLen > pbuf.length){
	    		nRetLen = 0;
				Log.d("channel", "totalLen " + totalLen);
	    		break;
	    	}
	    	if (nRetLen < totalLen){
	    		break;
	    	}

	    	dealSpecialPacket(pbuf, usePacketLen, totalLen);
	    	if (m_operateData != null){
	    		m_operateData.processPacket(pbuf, usePacketLen, totalLen);

	    	}
	    	nRetLen -= totalLen;
	    	usePacketLen += totalLen;
	    }
		return nRetLen;
	}
	
	private void dealSpecialPacket(byte[] pbuf, int nStartOffset, int nLen){
		// A 0xB0 packet of 32 to 199 bytes only stores its byte 9 into m_registerAck[9], without
		// signalling.
		if((byte)0xB0 == pbuf[nStartOffset] && nLen >= 32 && nLen < LOGINLIMITLEN){
			m_registerAck[9] = pbuf[nStartOffset + 9];
		}else if((byte)0xF1 == pbuf[nStartOffset] && nLen < 64){
			synchronized (m_registerEvent) {
				m_registerEvent.setEvent();
				m_registerEvent.notify(); 
			}
		}else if((byte)0xF4 == pbuf[nStartOffset] && nLen > 32){
			String strPacket = null;
            try {
                strPacket = new String(pbuf, nStartOffset, nLen, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // m_registerAck[8] becomes 0 when FaultCode is OK and 1 otherwise. It is written
            // before the event is signalled, so a woken waiter sees it.
            if(-1 != strPacket.indexOf("Dahua.Device.Network.ControlConnection.AckSubChannel")){
            	ParseVersionSix.getInstance().Parse(this.hashCode(), strPacket);
            	String strRet = ParseVersionSix.getInstance().getKeyVaule(this.hashCode()).get("FaultCode");
            	if(null != strRet && strRet.equals("OK")){
            		m_registerAck[8] = 0;
            	}else{
            		m_registerAck[8] = 1;
            	}
            	synchronized (m_registerEvent) {
    				m_registerEvent.setEvent();
    				m_registerEvent.notify(); 
    			}
            }
		}
	}
	
	@Override
	public int onSendDataAck(int nConnId, int nId) {
		return 0;
	}

	@Override
	public int onDisconnect(int nConnId) {
		if(null != m_device){
			m_device.onDisConnect();
		}
		return 0;
	}

	@Override
	public int onReconnect(int connectId) {
		return 0;
	}

	/**
	 * Sleeps nSleepTime between failed attempts, and returns null after nRetry failures or when
	 * nRetry starts at 0. Example: nRetry 3 with success on the second try breaks with nRetry 2
	 * and returns the socket.
	 */
	public static CTcpSocket connectWithRetry(String ip, int port, int nRetry, int nSleepTime){
		CTcpSocket tcpSocket = new CTcpSocket();
		while(nRetry > 0){
			int bConnect = tcpSocket.connect(ip, port, CManager.instance().getNetWorkParam().nConnTime);
			if(0 > bConnect){
				try {
					Thread.sleep(nSleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				break;
			}
			nRetry--;
		}
		if(0 == nRetry){
			tcpSocket = null;
		}
		return tcpSocket;
	}
}
