package dh.android.protocol.dssprotocol;

public class DHCFLRequestVideoRequest extends DHCFLRequest {

	private byte m_type = 0;
	private int m_streamType = 0;
	private int m_cameraId = 0;
	private String m_strDevId = null;
	/**
	 * Class construct
	 */
	public DHCFLRequestVideoRequest() {
		super();
		m_strMethod = "POST";
        m_strContentType = "application/octet-stream";
        m_mapCFLAsynch.put("operation", "cuRequestVideo");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	/**
	 * Set the device id value
	 * @param strDevId
	 */
	public void setDevId(String strDevId){
		this.m_strDevId = strDevId;
	}

	/**
	 * Set the camera value
	 * @param cameraId
	 */	
	public void setCameraId(int cameraId) {
		this.m_cameraId = cameraId;
	}
	
	/**
	 * Set Type
	 * @param type
	 */
	public void setType(byte type) {
		this.m_type = type;
	}

	/**
	 * Set Stream Type
	 * @param streamType
	 */
	public void setStream(int streamType) {
		this.m_streamType = streamType;
	}
	
	/**
     * formatbody
     */
	@Override
	protected String formatBody() {		
		// The camera id is sent as "device$index". The index is the 1-based cameraId minus 1; for
		// example, camera 1 gives "dev$0". A literal $ follows the %1$s.
		return String.format("cameraid=%1$s$%2$d&type=%3$d&streamtype=%4$d" +
				"&mobile=1", m_strDevId, m_cameraId - 1, m_type,
                m_streamType);
	}
	
	/**
	 * format url
	 */
	@Override
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s",
				this.m_strDestIp,this.m_nDestPort,"cuRequestVideo");
	}
	
	@Override
	protected void parseBody(String strBody) {
	}
}
