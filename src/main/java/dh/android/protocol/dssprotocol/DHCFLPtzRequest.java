/*
 * Builds the cuPtz POST request that steers a camera: setters fill the fields, and the
 * DHCFLRequest base's serialize calls formatUrl and formatBody to produce the URL and the
 * form-style body sent to m_strDestIp on m_nDestPort.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLPtzRequest extends DHCFLRequest{

	private String m_strDeviceId = null;
	private byte m_channel = 0;
	private int m_clientId = 0;
	private byte m_direct = 0;
	private byte m_stepX = 0;
	private byte m_stepY = 0;
	private String m_extend = null;
	private byte m_stop = 0;
	
	// 云台控制命令值定义
	public static final byte PTZ_DIRECT_UP = 1;
	public static final byte PTZ_DIRECT_LEFT = 2;
	public static final byte PTZ_DIRECT_DOWN = 3;
	public static final byte PTZ_DIRECT_RIGHT = 4;
	public static final byte PTZ_DIRECT_LEFT_UP = 5;
	public static final byte PTZ_DIRECT_LEFT_DOWN = 6;
	public static final byte PTZ_DIRECT_RIGHT_UP = 7;
	/**
	 * These values 1 to 8 go into the direct field of the body through setDirect.
	 */
	public static final byte PTZ_DIRECT_RIGHT_DWON = 8;
	
	/**
	 * Class construct
	 */
	public DHCFLPtzRequest() {
		super();
		this.m_strMethod = "POST";
		// Identify the request as the cuPtz operation from the OP_CLIENT unit.
		this.m_mapCFLAsynch.put("operation", "cuPtz");
		this.m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	/**
	 * Set camera step value
	 * @param stepY
	 */
	public void setStepY(byte stepY){
		this.m_stepY = stepY;
	}
	
	/**
	 * Set deviceId
	 * @param strDeviceId
	 */
	public void setDeviceId(String strDeviceId) {
		this.m_strDeviceId = strDeviceId;
	}
	
	/**
	 * Set channel
	 * @param channel
	 */
	public void setChannel(byte channel) {
		this.m_channel = channel;
	}
	
	/**
	 * Set client Id
	 * @param clientId
	 */
	public void setClientId(int clientId) {
		this.m_clientId = clientId;
	}
	
	/**
	 * Set ptz direction
	 * @param direct
	 */
	public void setDirect(byte direct) {
		this.m_direct = direct;
	}
	
	/**
	 * Set Step value           
	 * @param stepX
	 */
	public void setStepX(byte stepX) {
		this.m_stepX = stepX;
	}
	
	public void setExtend(String extend) {
		this.m_extend = extend;
	}
	
	public void setStop(byte stop) {
		this.m_stop = stop;
	}
	
	/**
     * formatbody
     */
	@Override
	protected String formatBody() {		
		// stepY fills both stepY and step through the repeated %3$d index; e.g. direct 1, stepX 4,
		// stepY 5 gives direct=1&stepX=4&stepY=5&step=5&... A null id or extend is written as the
		// text null, and no value is URL-encoded.
		return String.format("direct=%1$d&stepX=%2$d&stepY=%3$d&step=%3$d&clientid=%4$d&channelno=%5$d&id=%6$s&extend=%7$s&stop=%8$d", 
				m_direct, m_stepX, m_stepY, m_clientId, m_channel, m_strDeviceId, m_extend, m_stop);
	}
	
	/**
	 * format url
	 */
	@Override
	protected String formatUrl() {
		// The path is the operation name; the port is 80 unless setDestPort changed it.
		return String.format("http://%1$s:%2$d/%3$s",
				this.m_strDestIp,this.m_nDestPort,"cuPtz");
	}
	
	/**
	 * Nothing is read from a body, so deserialize only takes the CFL_Asynch header for this type.
	 */
	@Override
	protected void parseBody(String strBody) {
	}
}
