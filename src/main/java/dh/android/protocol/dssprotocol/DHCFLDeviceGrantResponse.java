/*
 * Exposes the fields of the device-grant XML reply as typed values. init names six keys in
 * RESPONSE_INFO before handing off to the parent parser, and each getter reads m_mapResponse by
 * index into that array. getDMSInfo turns the ip field into a list of server addresses.
 */
package dh.android.protocol.dssprotocol;

import java.util.LinkedList;
import java.util.List;

public class DHCFLDeviceGrantResponse extends DHCFLResponseXMLParser {
	
	@Override
	protected void init() {
		// Index order matters, because the getters address keys by position 0 to 5.
		RESPONSE_INFO = new String[6];
		RESPONSE_INFO[0] = "session";
		RESPONSE_INFO[1] = "port";
		RESPONSE_INFO[2] = "token";
		RESPONSE_INFO[3] = "ip";
		RESPONSE_INFO[4] = "devip";
		RESPONSE_INFO[5] = "devport";
		super.init();
	}
	
	public DHCFLDeviceGrantResponse() {
		init();
	}
	
	public int getSessionID() {
		int nRet = 0;
		try {
			// A missing or non-numeric value falls back to 0.
			nRet = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getDMSPort() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getToken() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[2]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public String getDMSIP() {
		return m_mapResponse.get(RESPONSE_INFO[3]);
	}
	
	public String getDeviceIP() {
		return m_mapResponse.get(RESPONSE_INFO[4]);
	}
	
	public int getDevicePort() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[5]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public List<DMS_INFO> getDMSInfo() {
		String strIPAndPortAll = getDMSIP();
		List<DMS_INFO> listDMSInfo = new LinkedList<DHCFLDeviceGrantResponse.DMS_INFO>();
		int nIndexOf = strIPAndPortAll.indexOf(":");
		if (-1 != nIndexOf) {
			String[] arryIpAndPort = strIPAndPortAll.split("\\|");
			String[] ipAndPort;
			DMS_INFO dmsInfo;
			for (int i = 0; i < arryIpAndPort.length; ++i) {
				ipAndPort = arryIpAndPort[i].split(":");
				dmsInfo = new DHCFLDeviceGrantResponse.DMS_INFO();
				dmsInfo.strIP = ipAndPort[0];
				dmsInfo.nPort = Integer.valueOf(ipAndPort[1]);
				listDMSInfo.add(dmsInfo);
			}
			return listDMSInfo;
		} else {
			DMS_INFO dmsInfo = new DHCFLDeviceGrantResponse.DMS_INFO();
			dmsInfo.strIP = strIPAndPortAll;
			dmsInfo.nPort = getDMSPort();
			listDMSInfo.add(dmsInfo);
			return listDMSInfo;
		}
		
	}
	
	/**
	 * A non-static inner class holding one address, so each instance is bound to the enclosing
	 * response.
	 */
	public class DMS_INFO {
		public String strIP;
		public int nPort;
	}
	
}
