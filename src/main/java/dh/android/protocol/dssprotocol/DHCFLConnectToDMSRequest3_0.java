/*
 * Variant of the cuConnectToDMS POST request that sends an extend flag and a client name alongside
 * the client id and token. Any reply body is ignored.
 */
package dh.android.protocol.dssprotocol;

/**
 * 连接DMS
 */
public class DHCFLConnectToDMSRequest3_0 extends DHCFLRequest
{
	private int		m_nClientID;
	private int		m_nToken;
	private int		m_extend;
	private String	m_strClientName;
	
	public DHCFLConnectToDMSRequest3_0()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuConnectToDMS");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
		m_nClientID = 0;
		// Extend defaults to 1 and the name defaults to empty text, so an unconfigured request
		// formats as clientid=0&extend=1&clientname=&token=0.
		m_extend = 1;
		m_strClientName = "";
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
	
	public void setExtend(int nExtend)
	{
		m_extend = nExtend;
	}
	
	public void setClientName(String strClientName)
	{
		m_strClientName = strClientName;
	}
	
	@Override
	protected String formatBody()
	{
		// The client name is inserted exactly as given; a null name set through setClientName
		// appears as the text null.
		return String.format("clientid=%1$d&extend=%2$d&clientname=%3$s&token=%4$d", m_nClientID,
				m_extend, m_strClientName, m_nToken);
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
