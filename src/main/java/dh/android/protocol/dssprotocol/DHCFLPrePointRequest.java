/*
 * Builds the POST "cuPrePoint" request, sent as application/octet-stream. Its form-style body is
 * assembled from channel, type, point, client, device and file-name fields, each set by its own
 * setter before sending.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLPrePointRequest extends DHCFLRequest
{

	public DHCFLPrePointRequest()
	{
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";

		m_mapCFLAsynch.put("operation", "cuPrePoint");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}

	@Override
	protected String formatBody()
	{
		// The extend slot always receives the literal 0, so with the defaults it reads
		// "channelno=0&type=1&point=1&clientid=null&devid=null&extend=0&filename=null".
		return String.format("channelno=%1$d&type=%2$d&point=%3$d&clientid=%4$s&devid=%5$s&extend=%6$s&filename=%7$s",
				m_channelno, m_type, m_point, m_clientId, m_devId, 0, m_fileName);
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuPrePoint");
	}


	@Override
	protected void parseBody(String strBody)
	{

	}

	private int m_channelno = 0;
	public void setChannelno(int m_channelno) { this.m_channelno = m_channelno; }

	/**
	 * Type and point both default to 1, and channelno defaults to 0.
	 */
	private int m_type = 1;
	public void setType(int m_type) { this.m_type = m_type; }

	private int m_point = 1;
	public void setPoint(int m_point) { this.m_point = m_point; }

	private String m_clientId = null;
	public void setClientId(String m_clientId){ this.m_clientId = m_clientId; }

	private String m_devId = null;
	public void setDevId(String m_devId){ this.m_devId = m_devId; }

	private String m_fileName = null;
	public void setFileName(String m_fileName){ this.m_fileName = m_fileName; }
}
