/*
 * Builds the POST logout request for "cuLogout". Its body carries only the user id set through
 * setUserID.
 */
package dh.android.protocol.dssprotocol;

/**
 *
 * 注销请求
 *
 */

public class DHCFLLogoutRequest  extends DHCFLRequest
{
	@Override
	protected String formatBody()
	{	
		// For example, user id 7 gives the body "id=7". The id stays 0 if setUserID was never
		// called.
		return String.format("id=%1$d", m_nUserId);
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuLogout");
	}


	@Override
	protected void parseBody(String strBody)
	{
		
	}

	public DHCFLLogoutRequest()
	{
		m_strMethod = "POST";

		m_mapCFLAsynch.put("operation", "cuLogout");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}

	public void setUserID(int nUserID) { m_nUserId = nUserID; }

	private int m_nUserId = 0;
}
