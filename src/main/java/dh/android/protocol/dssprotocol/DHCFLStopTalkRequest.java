/*
 * Builds a POST request that ends a talk session. It carries the camera id and the session id to
 * the cuStopTalk path.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止对讲请求
 *
 */

public class DHCFLStopTalkRequest extends DHCFLRequest {
	private String m_cameraId = null;
	private int m_sessionId = 0;

	//=======================================
	public DHCFLStopTalkRequest() {
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStopTalk");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setCameraId(String nCameraId) {
		m_cameraId = nCameraId;
	}
	
	public void setSessionId(int nSessionId) {
		m_sessionId = nSessionId;
	}
	
	protected String formatBody() {
		// For example, camera "c1" and session 3 give "cameraid=c1&session=3". If the camera id
		// was never set, it prints as "null".
		return String.format("cameraid=%1$s&session=%2$d", m_cameraId,m_sessionId);
	}
	
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStopTalk");
	}
	
	protected void parseBody(String strBody) {
	}
}
