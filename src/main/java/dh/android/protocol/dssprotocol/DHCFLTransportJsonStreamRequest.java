/*
 * Builds a POST request that carries a JSON string. The body is a form-style text, and the request
 * is marked with the octet-stream content type. The setters store the client, channel, device and
 * camera ids and the content; formatBody joins them, and formatUrl targets the TransportJsonStream
 * path.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--JSON请求
 *
 */

public class DHCFLTransportJsonStreamRequest extends DHCFLRequest
{
	private int mUserId = 0;
	private int mChannelId = 0;
	private String mDeviceId = null;
	private String mCameraId = null;
	private String mContent = null;
	
	//=======================================
	public DHCFLTransportJsonStreamRequest()
	{
		super();
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "TransportJsonStream");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setUserId(int nUserId)
	{
		mUserId = nUserId;
	}
	
	public void setChannelId(int nChannelId)
	{
		mChannelId = nChannelId;
	}
	
	public void setDeviceId(String nDeviceId)
	{
		mDeviceId = nDeviceId;
	}
	
	public void setCameraId(String nCameraId)
	{
		mCameraId = nCameraId;
	}
	
	public void setContent(String nContent)
	{
		mContent = nContent;
	}
	
	protected String formatBody()
	{
		// mContent is inserted as given, with no escaping. For example, user 1, channel 2, device
		// "d", camera "c" and content {"a":1} give
		// "clientId=1&channelId=2&deviceId=d&cameraId=c&content={"a":1}".
		return String.format(
				"clientId=%1$d&channelId=%2$d&deviceId=%3$s&cameraId=%4$s&content=%5$s",
				mUserId,mChannelId,mDeviceId,mCameraId,mContent);
	}
	
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "TransportJsonStream");
	}
	
	protected void parseBody(String strBody)
	{
	}
}
