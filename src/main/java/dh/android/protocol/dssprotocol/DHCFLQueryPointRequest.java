/*
 * Builds the cuQueryPoint POST request with an octet-stream content type; the base serialize sends
 * a body made from the client, channel, camera and device ids to the cuQueryPoint path.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLQueryPointRequest extends DHCFLRequest {

    private String m_clientId = null;
    private int m_channelno = 0;
    private String m_cameraId = null;
    private String m_devId = null;
    
    public DHCFLQueryPointRequest() {
        super();
        m_strMethod = "POST";
        m_strContentType = "application/octet-stream";
        m_mapCFLAsynch.put("operation", "cuQueryPoint");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }

	public void setClientId(String m_clientId) {
		this.m_clientId = m_clientId;
	}

	public void setChannelno(int m_channelno) {
		this.m_channelno = m_channelno;
	}

	public void setCameraId(String m_cameraId) {
		this.m_cameraId = m_cameraId;
	}
	
	public void setDevId(String m_devId){
		this.m_devId = m_devId;
	}

	@Override
	protected String formatBody() {
		
		// Fields whose setters were never called go out as null or 0, e.g.
		// clientid=null&channelno=0&cameraid=null&devid=null.
		return String.format("clientid=%1$s&channelno=%2$d&cameraid=%3$s&devid=%4$s",m_clientId,m_channelno,
				m_cameraId,m_devId);
	}

	@Override
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s", this.m_strDestIp,
                this.m_nDestPort,"cuQueryPoint");
	}

	@Override
	protected void parseBody(String strBody) {
		
	}
}
