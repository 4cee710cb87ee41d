/*
 * Builds a SafeLogin POST for OP_CLIENT whose body carries a username and a digest as form fields;
 * parseBody ignores reply bodies.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLSafeLoginRequest extends DHCFLRequest
{
	private String m_username = null;
	private String m_digest = null;

	public void setUsername(String username)
	{
		this.m_username = username;
	}
	
	public void setDigest(String digest)
	{
		this.m_digest = digest;
	}

	public DHCFLSafeLoginRequest()
	{
		m_strMethod = "POST";
  		m_mapCFLAsynch.put("operation", "SafeLogin");
 
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}

	@Override
	protected String formatBody()
	{
		String strBody;
		// Without a digest the field is still sent, just empty: username "u1" with a null digest
		// gives "username=u1&digest=". A null username prints as "null".
		if (m_digest != null && m_digest != "")
		 	strBody = String.format("username=%1$s&digest=%2$s", m_username, m_digest);
		else 
			strBody = String.format("username=%1$s&digest=", m_username);
		return strBody;
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s",m_strDestIp,m_nDestPort,"SafeLogin");
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
}
