package dh.android.protocol.dssprotocol;

public class DHCFLGetDMSServerByIdRequest extends DHCFLRequest
{
	private String m_deviceId = null;
	private int    m_nUserId  = 0;
	private String m_reserved;
	
	public DHCFLGetDMSServerByIdRequest()
	{
		// An empty device id and a reserved value of "0" are what gets sent when the setters are
		// not called.
		m_deviceId = "";
		m_reserved = "0";
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuGetDevDms");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setUserId(int nUserId)
	{
		this.m_nUserId = nUserId;
	}
	
	public void setDeviceId(String strDeviceId)
	{
		this.m_deviceId = strDeviceId;
	}
	
	public void setReserved(String strReserved)
	{
		this.m_reserved = strReserved;
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
	
	@Override
	protected String formatBody()
	{
		// Values are inserted verbatim; user 7, device "abc" and the default reserved "0" give
		// id=7&devid=abc&reserved=0.
		return String.format("id=%1$d&devid=%2$s&reserved=%3$s", m_nUserId, m_deviceId, m_reserved);
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuGetDevDms");
	}
}
