/*
 * Builds a GET request for bus information: the type and device id go into the URL query, and the
 * body carries only a useless parameter.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetBusInfoRequest extends DHCFLRequest {

	private int m_nType = 0;
	private String m_strDeviceID = null;
	private String m_strUseless = null;
	
	public DHCFLGetBusInfoRequest() {
		m_nType = 0;
		m_strDeviceID = null;
		m_strUseless = null;
		
		m_strMethod = "GET";
		m_mapCFLAsynch.put("operation", "cuGetBusInfo");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setType(int nType) {
		m_nType = nType;
	}
	
	public void setDeviceID(String strDeviceID) {
		m_strDeviceID = strDeviceID;
	}

	@Override
	protected String formatBody() {
		String strFormat;
		// A null value yields the bare "useless=" rather than "useless=null".
		if (null == m_strUseless) {
			strFormat = "useless=";
		} else {
			strFormat = "useless=%1$s";
			strFormat = String.format(strFormat, m_strUseless);
		}
		
		return strFormat;
	}

	@Override
	protected String formatUrl() {
		// Example: type 2 and device D1 give a URL ending in /cuGetBusInfo?type=2&devid=D1;
		// String.format applies no URL encoding to the id.
		String strUrl = "http://%1$s:%2$d/%3$s?type=%4$d&devid=%5$s";
		strUrl = String.format(strUrl, m_strDestIp,m_nDestPort,"cuGetBusInfo",m_nType,m_strDeviceID);
		return strUrl;
	}

	@Override
	protected void parseBody(String strBody) {
		
	}

}
