/*
 * Builds the POST login request for the "cuLogin" operation. The user id, name and password go
 * into a form-style body, and the URL points at the destination's cuLogin path.
 */
package dh.android.protocol.dssprotocol;

/**
 *
 * 登陆请求
 *
 */

public class DHCFLLoginRequest extends DHCFLRequest
{
	public void setUserId(int nUserId){ m_nUserId = nUserId; }
	public void setUserName(String strUserName){ m_strUserName = strUserName; }
	public void setPassword(String strPassword){ m_strPassword = strPassword; }
	
	public DHCFLLoginRequest()
	{
		m_strMethod = "POST";
		
		m_mapCFLAsynch.put("operation", "cuLogin");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");		
	}
	
	@Override
	protected String formatBody()
	{	
		// For example, id 3, "admin" and "pw" give "id=3&username=admin&password=pw". The values
		// are inserted as they are, and null ones render as "null".
		return String.format("id=%1$d&username=%2$s&password=%3$s", m_nUserId, m_strUserName, m_strPassword);
	}

	private int m_nUserId = 0;
	private String m_strUserName = null;
	private String m_strPassword = null;
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuLogin");
	}


	@Override
	protected void parseBody(String strBody)
	{
		
	}

}
