/*
 * Builds a cuStartTalk POST for OP_CLIENT that carries the camera id, autiotype, talk type and
 * channel as form fields.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStartTalkRequest extends DHCFLRequest
{
	private String m_cameraId = null;
	private int m_autiotype = 0;
	private int m_talkType = 0;
	private int m_channel = 0;
	
	public DHCFLStartTalkRequest()
	{
		m_strMethod = "POST";
 		m_mapCFLAsynch.put("operation", "cuStartTalk");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setCameraId(String nCameraId){m_cameraId = nCameraId;}
	
	public void setAutiotype(int nAutiotype){m_autiotype = nAutiotype;}
	
	public void setTalkType(int nTalkType){m_talkType = nTalkType;}

	public void setChannel(int nChannel){m_channel = nChannel;}
	
	@Override
	protected void parseBody(String strBody)
	{
	}

	@Override
	protected String formatBody()
	{
		// setTalkType fills the field named type. For example, camera "c1", autiotype 1, talk type
		// 0 and channel 2 give "cameraid=c1&autiotype=1&type=0&channelno=2".
		return String.format("cameraid=%1$s&autiotype=%2$d&type=%3$d&channelno=%4$d", m_cameraId,m_autiotype,m_talkType,m_channel);		
	}

	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s",m_strDestIp,m_nDestPort,"cuStartTalk");
	}
}
