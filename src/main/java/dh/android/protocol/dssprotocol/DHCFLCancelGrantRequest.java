/*
 * POST request to cuCancelGrant that sends only a session number, and whose reply body is not
 * parsed.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLCancelGrantRequest extends DHCFLRequest
{
	/**
	 * The session to cancel; it stays 0 unless setSessionID is called.
	 */
	private int	m_nSessionID	= 0;
	
	public DHCFLCancelGrantRequest()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuCancelGrant");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setSessionID(int nSessionID)
	{
		m_nSessionID = nSessionID;
	}
	
	@Override
	protected String formatBody()
	{
		// Session 42 gives the body "session=42".
		return String.format("session=%1$d", m_nSessionID);
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuCancelGrant");
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
	
}
