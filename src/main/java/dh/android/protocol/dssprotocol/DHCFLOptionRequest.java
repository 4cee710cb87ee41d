/*
 * Builds a POST "cuOption" request whose body is whatever text was passed to setBody.
 */
package dh.android.protocol.dssprotocol;

/**
 *
 * Option请求
 *
 */

public class DHCFLOptionRequest extends DHCFLRequest
{

	public void setBody(String body)
	{
		m_strBody = body;
	}
	
	public DHCFLOptionRequest()
	{
		m_strMethod = "POST";
		
		m_mapCFLAsynch.put("operation", "cuOption");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");		
	}
	
	@Override
	protected String formatBody()
	{	
		// Sent exactly as set, and null if setBody was never called.
		return m_strBody;
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuOption");
	}


	@Override
	protected void parseBody(String strBody)
	{
		
	}
	
	private String m_strBody;

}
