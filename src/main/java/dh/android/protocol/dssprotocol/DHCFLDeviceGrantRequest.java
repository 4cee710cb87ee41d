package dh.android.protocol.dssprotocol;

public class DHCFLDeviceGrantRequest extends DHCFLRequest {
		
	private int m_nClientID;
	private String m_strDVRID;
	private int m_nReserved;
	/**
	 * Each field below goes into formatBody as its numeric value.
	 */
	private byte m_controlLevel; //option 1:(level 0 to 10) ):
	private byte m_ptzRight; //0:no Right  other:has the right
	private byte m_ptzChannel[];//sequntial channel status ( 0:no Right other:has the right)
	private byte m_configRight; //0:no Right  other:has the right
	private byte m_configChannel[];//sequntial channel status ( 0:no Right other:has the right)
	private byte m_alarmRight; //0:no Right  other:has the right
	private byte m_alarmChannel[];//sequntial channel status ( 0:no Right other:has the right)
	private byte m_statusRight; //0:no Right  other:has the right
	private byte m_videoRight; //0:no Right  other:has the right
	private byte m_videoChannel[];//sequntial channel status ( 0:no Right other:has the right)
	private byte m_diskFull; // < 0:full  >=0:full percentage
	private byte m_diskFailed; // <0:(-m_diskFailed):failed disks >=0: failed disks
	
	public DHCFLDeviceGrantRequest() {
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuDeviceGrant");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
		
		m_nClientID = 0;
		m_strDVRID = null;
		m_nReserved = 0;
		m_controlLevel = 0x00; //option 1:(level 0 to 10) ):
		m_ptzRight = 0x00; //0:no Right  other:has the right
		m_ptzChannel = null;//sequntial channel status ( 0:no Right other:has the right)
		m_configRight = 0x00; //0:no Right  other:has the right
		m_configChannel = null;//sequntial channel status ( 0:no Right other:has the right)
		m_alarmRight = 0x00; //0:no Right  other:has the right
		m_alarmChannel = null;//sequntial channel status ( 0:no Right other:has the right)
		m_statusRight = 0x00; //0:no Right  other:has the right
		m_videoRight = 0x00; //0:no Right  other:has the right
		m_videoChannel = null;//sequntial channel status ( 0:no Right other:has the right)
		m_diskFull = 0; // < 0:full  >=0:full percentage
		m_diskFailed = 0; // <0:(-m_diskFailed):failed disks >=0: failed disks
	}
	
	public void setClientID(int nClientID) {
		m_nClientID = nClientID;
	}
	
	public void setDVRID(String strDVRID) {
		m_strDVRID = strDVRID;
	}
	
	public void setReserved(int nReserved) {
		m_nReserved = nReserved;
	}
	
	public void setControlLevel(byte controlLevel) {
		m_controlLevel = controlLevel;
	}
	
	public void setPtzRight(byte ptzRight) {
		m_ptzRight = ptzRight;
	}
	
	public void setPtzChannel(byte[] ptzChannel) {
		m_ptzChannel = ptzChannel;
	}
	
	public void setConfigRight(byte configRight) {
		m_configRight = configRight;
	}
	
	public void setConfigChannel(byte[] configChannel) {
		m_configChannel = configChannel;
	}
	
	public void setM_alarmRight(byte m_alarmRight) {
		this.m_alarmRight = m_alarmRight;
	}
	
	public void setAlarmChannel(byte[] alarmChannel) {
		m_alarmChannel = alarmChannel;
	}
	
	public void setStatusRight(byte statusRight) {
		m_statusRight = statusRight;
	}
	
	public void setVideoRight(byte videoRight) {
		m_videoRight = videoRight;
	}
	
	public void setVideoChannel(byte[] videoChannel) {
		m_videoChannel = videoChannel;
	}
	
	public void setDiskFull(byte diskFull) {
		m_diskFull = diskFull;
	}
	
	public void setDiskFailed(byte diskFailed) {
		m_diskFailed = diskFailed;
	}

	@Override
	protected String formatBody() {
		StringBuffer strSPTZChannels = new StringBuffer();
		StringBuffer strSConfigChannels = new StringBuffer();
		StringBuffer strSAlarmChannels = new StringBuffer();
		StringBuffer strSVideoChannels = new StringBuffer();
		
		// All four channel arrays must be set before formatting, since a null array throws here.
		// Each byte is appended as its decimal number with no separator, so {1,0,12} becomes
		// "1012".
		for (int i = 0; i <m_ptzChannel.length; ++i) {
			strSPTZChannels.append(m_ptzChannel[i]);
		}
		
		for (int i = 0; i <m_configChannel.length; ++i) {
			strSConfigChannels.append(m_configChannel[i]);
		}
		
		for (int i = 0; i <m_alarmChannel.length; ++i) {
			strSAlarmChannels.append(m_alarmChannel[i]);
		}
		
		for (int i = 0; i <m_videoChannel.length; ++i) {
			strSVideoChannels.append(m_videoChannel[i]);
		}
		
		// Byte fields print through %d as signed decimals, so a stored -1 is written as "-1".
		return String.format(
				"id=%1$s&reserved=%2$d&diskspace=%3$d&diskfailed=%4$d&clientid=%5$d&level=%6$d&ptzRight=%7$d&ptzChannel=%8$s&configRight=%9$d&configChannel=%10$s&alarmRight=%11$d&alarmChannel=%12$s&statusRight=%13$d&videoRight=%14$d&videoChannel=%15$s",
				m_strDVRID,m_nReserved,m_diskFull,m_diskFailed,m_nClientID,m_controlLevel,m_ptzRight,
				strSPTZChannels.toString(),m_configRight,strSConfigChannels.toString(),m_alarmRight,strSAlarmChannels.toString(),m_statusRight,
				m_videoRight,strSVideoChannels.toString());
	}

	@Override
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s",m_strDestIp,m_nDestPort,"cuDeviceGrant");
	}
	
	@Override
	protected void parseBody(String strBody) {
	}

}
