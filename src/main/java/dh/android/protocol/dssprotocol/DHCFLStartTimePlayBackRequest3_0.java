/*
 * Builds a variant of the time-range playback request that also sends a user id. It builds the
 * camera id from a device id and a channel number. Each setter stores one field, and formatBody
 * reads all of them at once, so a field left unset goes out as 0 or "null".
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStartTimePlayBackRequest3_0 extends DHCFLRequest 
{
	private int m_nUserId = 0;
	
	private int m_source = 0;
	private String m_strDevId = null;
	private int m_channelNum = 0;
	private int m_begintime = 0;
	private int m_endtime = 0;
	
	//=======================================
	public DHCFLStartTimePlayBackRequest3_0()
	{
		super();
		
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStartTimePlayback");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setUserId(int nUserId)
	{
		m_nUserId = nUserId;
	}
	
	public void setSource(int nSource)
	{
		m_source = nSource;
	}
	
	public void setDevieId(String DeviceId)
	{
		m_strDevId = DeviceId;
	}
	
	public void setChannelNum(int nnum)
	{
		m_channelNum = nnum;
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
		// cameraid is "<device id>$<channel>"
		return String.format(
				"id=%1$d&source=%2$d&cameraid=%3$s$%4$d&begintime=%5$d&endtime=%6$d",
				m_nUserId, m_source,m_strDevId, m_channelNum , m_begintime, m_endtime);
	}
	
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStartTimePlayback");
	}
	
	protected void parseBody(String strBody)
	{
	}
}
