/*
 * Reads a device alarm sent as a form-style body. parseBody splits the text on & and = into the
 * inherited request-body map, then builds a typed alarm message from the type field. The numeric
 * getters read that map afterwards, so they hold real values only once parseBody has run; before
 * that, or for a missing or non-numeric field, each returns 0. Only alarm type 8 gets a message
 * object, a GPSAlarmMessage that parses its own key(value) text.
 */
package dh.android.protocol.dssprotocol;

import java.util.HashMap;
import java.util.Map;

/**
 * cuAlarm
 *
 */
public class DHCFLDeviceAlarmRequest extends DHCFLRequest {

	private static final String DEVICEID = "id";
	private static final String DEVTYPE = "devtype";
	private static final String ALARMTYPE = "type";
	private static final String ALARMTIME = "alarmTime";
	private static final String ALARMLEVEL = "alarmLevel";
	private static final String ALARMMESSAGE = "message";
	private static final String ALARMSTATUS = "status";
	private static final String ALARMCHANNEL = "channelno";
	
	
	//alarm message
	private AlarmMessage m_alarmMsg = null;
	
	
	/**
	 * Fixes the POST method, the octet-stream content type and the operation and unit entries of
	 * the inherited asynch map.
	 */
	public DHCFLDeviceAlarmRequest() {
		m_strMethod = "POST";
		m_strContentType =  "application/octet-stream";
		m_mapCFLAsynch.put("operation", "cuAlarm");
		m_mapCFLAsynch.put("unit", "DMS");
	}
	
	public int getAlarmType() {
		int nRet = 0;
		try {
			// Integer.valueOf on a missing key gets null and throws NumberFormatException, so an
			// absent type also ends up as 0.
			nRet = Integer.valueOf(m_mapRequestBody.get(ALARMTYPE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getAlarmStatus() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(ALARMSTATUS));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getAlarmChannel() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(ALARMCHANNEL));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getAlarmLevel() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(ALARMLEVEL));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public long getAlarmTime() {
		long nRet = 0;
		try {
			// Parsed as a long, so values past Integer.MAX_VALUE still fit; the fallback is 0 as
			// in the int getters.
			nRet = Long.valueOf(m_mapRequestBody.get(ALARMTIME));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public int getDeviceType() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(DEVTYPE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public String getDeviceId() {
		// Returns null when parseBody has stored no id.
		return m_mapRequestBody.get(DEVICEID);
	}
	
	public AlarmMessage getAlarmMessage() {
		// Null until parseBody runs, and still null for any alarm type other than 8.
		return m_alarmMsg;
	}
	
	@Override
	protected String formatBody() {
		// Builds no outgoing body or URL; this class is only filled from incoming text through
		// parseBody.
		return null;
	}

	@Override
	protected String formatUrl() {
		return null;
	}

	@Override
	protected void parseBody(String strBody) {
		try {
			// Example: "id=D1&type=8&message=" gives id→D1, type→8 and message→"", because split
			// drops the trailing empty piece and the one-element branch stores an empty string. A
			// value that contains = keeps only its text up to the next =.
			String[] m_arrayAlarmData = strBody.trim().split("&");
			for (int i = 0; i < m_arrayAlarmData.length; ++i) {
				String[] arrayInfo = m_arrayAlarmData[i].split("=");
				if (arrayInfo.length > 1) {
					m_mapRequestBody.put(arrayInfo[0], arrayInfo[1]);	
				} else {
					m_mapRequestBody.put(arrayInfo[0], "");
				}
			}
			
			// Must follow the loop, because the type and message are read back from the map it
			// just filled. Any exception is printed, and the pairs already stored stay in place.
			m_alarmMsg = parseAlarmMessage(getAlarmType(),m_mapRequestBody.get(ALARMMESSAGE));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AlarmMessage parseAlarmMessage(int nAlarmType,String strAlarmMsg) {
		AlarmMessage alarmMsg = null;
		// Type 8 is the only case with a subclass; every other type returns null and skips message
		// parsing.
		switch (nAlarmType) {
		case 8:
			alarmMsg = new GPSAlarmMessage();
			break;

		default:
			break;
		}
		
		if (alarmMsg != null) {
			alarmMsg.parseMessage(strAlarmMsg);
		}
		
		return alarmMsg;
	}
	
	/**
	 * Non-static inner classes, so each instance is bound to an enclosing request object.
	 */
	public abstract class AlarmMessage {
		public abstract void parseMessage(String strMessage);
	}
	
	public class GPSAlarmMessage extends AlarmMessage {
		
		private static final String LONGITUDE = "longitude";  //经度
		private static final String LATIDUDE = "latidude"; //纬度
		private static final String HEIGHT = "height"; //高度
		private static final String ANGLE = "angle";//天线指向
		private static final String SPEED = "speed"; //速度
		private static final String STARS = "stars"; //卫星数量
		private static final String ANTENA = "antenna"; //天线
		private static final String ORIENTATION = "orientation"; //方位角
		
		private Map<String, String> m_mapGPSInfo = new HashMap<String, String>();
		
		@Override
		public void parseMessage(String strMessage) {
			try {
				// Example: "longitude(120.5)latidude(30.2)" splits on ) into longitude(120.5 and
				// latidude(30.2, then on ( into a key and a value. A null message throws inside
				// the try and leaves the map empty, so every getter returns 0.
				String[] m_arrayGPSData = strMessage.split("\\)");
				for (int i = 0; i < m_arrayGPSData.length; i++) {
					String[] arrayInfo = m_arrayGPSData[i].split("\\(");
					if (arrayInfo.length < 2) {
						m_mapGPSInfo.put(arrayInfo[0], "");
					} else {
						m_mapGPSInfo.put(arrayInfo[0], arrayInfo[1]);	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public double getLongitude() {
			double dRet = 0.0;
			try {
				// Double.valueOf throws NullPointerException for a missing key, so it is caught
				// alongside NumberFormatException; the result stays 0.
				dRet = Double.valueOf(m_mapGPSInfo.get(LONGITUDE));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public double getLatidude() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(LATIDUDE));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public double getHeight() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(HEIGHT));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public double getAngle() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(ANGLE));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public double getSpeed() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(SPEED));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public int getStars() {
			int dRet = 0;
			try {
				// Integer.valueOf reports a missing key as NumberFormatException, so catching only
				// that exception still yields 0.
				dRet = Integer.valueOf(m_mapGPSInfo.get(STARS));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
		public double getAntena() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(ANTENA));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}

		public double getOrientation() {
			double dRet = 0.0d;
			try {
				dRet = Double.valueOf(m_mapGPSInfo.get(ORIENTATION));
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}
			
			return dRet;
		}
		
	}

}
