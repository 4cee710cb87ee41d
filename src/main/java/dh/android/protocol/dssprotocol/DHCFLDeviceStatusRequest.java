/*
 * Handles a device status message in both directions. setType and setDeviceID feed the outgoing
 * body and URL, while parseBody fills the inherited map that getDeviceID and getDeviceStatus read
 * from an incoming message. The id getter and setter therefore use different storage.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLDeviceStatusRequest extends DHCFLRequest {
	
	
	private static final String STR_DEVICE_ID = "id";
	private static final String STR_DEVICE_STATUS = "status";
	
	/**
	 * Status codes 0 to 2 to compare with getDeviceStatus, which also returns 0 when the field is
	 * absent or not a number.
	 */
	public static int DEVICE_STATUS_UNKNOW = 0;
	public static int DEVICE_STATUS_ONLINE = 1;
	public static int DEVICE_STATUS_OFFLINE = 2;
	
	private int m_nType;
	private String m_strDeviceID;
	
	public DHCFLDeviceStatusRequest() {
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuDeviceStatus");
		m_mapCFLAsynch.put("unit", "DMS");
		m_nType = 0;
		m_strDeviceID = null;
	}
	
	public String getDeviceID() {
		return m_mapRequestBody.get(STR_DEVICE_ID);
	}
	
	public void setDeviceID(String strDeviceID) {
		m_strDeviceID = strDeviceID;
	}
	
	public int getDeviceStatus() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(STR_DEVICE_STATUS));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public void setType(int nType) {
		m_nType = nType;
	}
	
	@Override
	protected String formatBody() {
		// Example: type 1 and id D1 give "type=1&id=D1"; a null id is formatted as the text null.
		String strFormat = "type=%1$d&id=%2$s";
		return String.format(strFormat, m_nType,m_strDeviceID);
	}

	@Override
	protected String formatUrl() {
		String strUrl = "http://%1$s:%2$d/%3$s";
		strUrl = String.format(strUrl, m_strDestIp,m_nDestPort,"cuDeviceStatus");
		return strUrl;
	}
	
	@Override
	protected void parseBody(String strBody) {
		String[] m_arrayDeviceStatus = strBody.trim().split("&");
		for (int i = 0; i < m_arrayDeviceStatus.length; ++i) {
			String[] arrayInfo = m_arrayDeviceStatus[i].split("=");
			if (arrayInfo.length > 1) {
				m_mapRequestBody.put(arrayInfo[0], arrayInfo[1]);
			} else {
				m_mapRequestBody.put(arrayInfo[0], "");
			}
		}
	}

}
