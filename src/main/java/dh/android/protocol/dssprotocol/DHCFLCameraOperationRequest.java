/*
 * Builds a POST request to the cuCameraOperation endpoint whose body is a form-style string of
 * camera control parameters. The caller fills the fields through the setters, and formatBody
 * serializes them. parseBody ignores any reply body.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLCameraOperationRequest extends DHCFLRequest
{
	private int		m_nClientID;
	private String	m_strDeviceID;
	private byte	m_clientOperation;
	private byte	m_type;
	private byte	m_nChannelNum;
	private String	m_strCameraID;
	private byte	m_step;
	private String	m_extend;
	private byte	m_stop;
	
	public DHCFLCameraOperationRequest()
	{
		// Marks the request as POST and records the operation name and the OP_CLIENT unit in the
		// inherited m_mapCFLAsynch map.
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuCameraOperation");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setClientID(int nClientID)
	{
		m_nClientID = nClientID;
	}
	
	public void setDeviceID(String strDeviceID)
	{
		m_strDeviceID = strDeviceID;
	}
	
	public void setClientOperation(byte clientOperation)
	{
		m_clientOperation = clientOperation;
	}
	
	public void setType(byte type)
	{
		m_type = type;
	}
	
	public void setChannelNum(byte nChannelNum)
	{
		m_nChannelNum = nChannelNum;
	}
	
	public void setCameraID(String strCameraID)
	{
		m_strCameraID = strCameraID;
	}
	
	public void setStep(byte step)
	{
		m_step = step;
	}
	
	public void setExtend(String extend)
	{
		m_extend = extend;
	}
	
	public void setStop(byte stop)
	{
		m_stop = stop;
	}
	
	@Override
	protected String formatBody()
	{
		// Without an explicit camera id, one is built from the device id and the channel joined by
		// a dollar sign; device "abc" on channel 3 gives "abc$3". The derived value is stored in
		// the field, so later calls reuse it even if the channel changes.
		if(m_strCameraID == null)
		{
			m_strCameraID = String.format("%1$s$%2$d", m_strDeviceID, m_nChannelNum);
		}
		// Byte fields print as signed decimals through %d, and a null device id or extend prints
		// as the text null.
		return String.format("clientid=%1$d&operation=%2$d&id=%3$s&cameraid=%4$s&channelno=%5$d&type=%6$d&step=%7$d&extend=%8$s&stop=%9$d",
				m_nClientID, m_clientOperation, m_strDeviceID, m_strCameraID, m_nChannelNum, m_type, m_step, m_extend, m_stop);
	}
	
	@Override
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuCameraOperation");
	}
	
	@Override
	protected void parseBody(String strBody)
	{
	}
	
}
