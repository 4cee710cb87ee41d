/*
 * POST request to cuConnectToDMS that carries a client id and a token, both zero until set. Any
 * reply body is ignored.
 */
package dh.android.protocol.dssprotocol;

/**
 * 连接DMS
 */
public class DHCFLConnectToDMSRequest extends DHCFLRequest
{
	private int	m_nClientID;
	private int	m_nToken;
	
	public DHCFLConnectToDMSRequest()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuConnectToDMS");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
		m_nClientID = 0;
		m_nToken = 0;
	}
	
	public void setClientID(int nClientID)
	{
		m_nClientID = nClientID;
	}
	
	public void setToken(int nToken)
	{
		m_nToken = nToken;
	}
	
	@Override
	protected String formatBody()
	{
		// Client 7 with token 99 gives the body "clientid=7&token=99".
		return String.format("clientid=%1$d&token=%2$d", m_nClientID, m_nToken);
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort,
				"cuConnectToDMS");
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
	
}
