/*
 * Builds a POST request that stops live video for one session. formatBody sends the session id
 * with an empty "useless" field to the cuStopVideo path.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止播放请求
 *
 */

public class DHCFLStopVideoRequest extends DHCFLRequest
{
	public int m_nSessionID = 0;
	
	//=======================================
	public DHCFLStopVideoRequest()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStopVideo");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setSessionID(int nSessionID)
	{
		m_nSessionID = nSessionID;
	}
	
	protected String formatBody()
	{
		// Session 12 gives "session=12&useless=".
		return String.format(
				"session=%1$d&useless=",m_nSessionID);
	}
	
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStopVideo");
	}
	
	protected void parseBody(String strBody)
	{
	}
}
