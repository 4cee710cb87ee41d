package dh.android.protocol.dssprotocol;

public class DHCFLGetDevTreeRequest extends DHCFLRequest
{
	private int m_nUserId = 0;
	private int m_nCount = 0;
	private String m_devIds = null;
	private int m_compresstype = 1;
	
	public DHCFLGetDevTreeRequest()
	{
		m_strMethod = "POST";
        m_strContentType = "application/octet-stream";
        m_mapCFLAsynch.put("operation", "cuGetDevTree");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setUserId(int userId)
	{
		this.m_nUserId = userId;
	}
	
	public void setCount(int count)
	{
		this.m_nCount = count;
	}
	
	public void setDevIds(String devIds)
	{
		this.m_devIds = devIds;
	}
	
	public void setCompressType(int compressType)
	{
		this.m_compresstype = compressType;
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
	
	@Override
	protected String formatBody()
	{
		// User 3, count 2, device ids "a,b" and the default compress type 1 give
		// id=3&count=2&devid=a,b&compresstype=1; if no device ids were set, the text null is sent
		// in their place.
		return String.format("id=%1$d&count=%2$d&devid=%3$s&compresstype=%4$d", m_nUserId, m_nCount, m_devIds, m_compresstype);
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuGetDevTree");
	}	
}
