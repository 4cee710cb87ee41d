/*
 * Builds the request that starts playback over a time range. The setters only store values.
 * formatBody writes them as a form-style string, and formatUrl points at the cuStartTimePlayback
 * path on the parent's destination IP and port. The constructor leaves m_strMethod as the parent
 * sets it.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--开始回放请求
 *
 */

public class DHCFLStartTimePlayBackRequest extends DHCFLRequest 
{
	private int m_source = 0;
	private String m_camerId = null;
	private int m_begintime = 0;
	private int m_endtime = 0;
	
	//=======================================
	public DHCFLStartTimePlayBackRequest()
	{
		super();
		
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStartTimePlayback");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setSource(int nSource)
	{
		m_source = nSource;
	}
	
	public void setCamerId(String strCamerId)
	{
		m_camerId = strCamerId;
	}
	
	public void setBegintime(int nBegintime)
	{
		m_begintime = nBegintime;
	}
	public void setEndtime(int nEndtime)
	{
		m_endtime = nEndtime;
	}		
	protected String formatBody()
	{
		// Endtime comes before begintime here. For example, source 1, camera "c1", begin 100 and
		// end 200 give "source=1&cameraid=c1&endtime=200&begintime=100". A camera id that was
		// never set prints as "null".
		return String.format(
				"source=%1$d&cameraid=%2$s&endtime=%3$d&begintime=%4$d",
				m_source,m_camerId,m_endtime,m_begintime);
	}
	
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStartTimePlayback");
	}
	
	protected void parseBody(String strBody)
	{
	}
}
