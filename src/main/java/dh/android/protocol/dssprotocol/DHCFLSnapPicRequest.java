/*
 * Builds a cuSnapPic POST for OP_CLIENT from a device id and a channel number.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLSnapPicRequest extends DHCFLRequest
{
	private String m_strDeviceId = null;
	private byte	m_channel = 0;
	
	public DHCFLSnapPicRequest()
	{
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";
		m_mapCFLAsynch.put("operation", "cuSnapPic");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setDeviceId(String strDeviceId){m_strDeviceId = strDeviceId;}
	
	public void setChannel(byte channel){m_channel = channel;}

	@Override
	protected String formatBody()
	{
		// The channel is a signed byte, so values above 127 print as negative; for example,
		// (byte)200 gives "channelno=-56".
		return String.format("id=%1$s&channelno=%2$d",m_strDeviceId,m_channel);
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/cuSnapPic",m_strDestIp,m_nDestPort);
	}

	@Override
	protected void parseBody(String strBody)
	{
	}
}
