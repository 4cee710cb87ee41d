/*
 * Builds a POST request that stops a playback session. It sends only the session id, set through
 * setSessionID, to the cuStopPlayBack path.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止回放请求
 *
 */

public class DHCFLStopPlayBackRequest extends DHCFLRequest {
	public int m_nSessionID = 0;

	//=======================================
	public DHCFLStopPlayBackRequest() {
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStopPlayBack");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setSessionID(int nSessionID) {
		m_nSessionID = nSessionID;
	}
	
	protected String formatBody() {
		// Session 7 gives "session=7&useless=". The trailing field always goes out with an empty
		// value.
		return String.format("session=%1$d&useless=", m_nSessionID);
	}
	
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStopPlayBack");
	}
	
	protected void parseBody(String strBody) {
	}
}
