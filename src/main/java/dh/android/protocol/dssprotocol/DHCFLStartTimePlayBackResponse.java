/*
 * Reads the reply to a time-range playback request: the session id, port, RTSP URL and token.
 * init() fixes the key names, and each getter looks up its key by index in m_mapResponse.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--开始回放响应
 *
 */

public class DHCFLStartTimePlayBackResponse extends DHCFLResponseXMLParser {

	//=======================================
	public DHCFLStartTimePlayBackResponse() {
		init();
	}
	//=======================================
	public int getSessionId() {
		int nSessionId = 0;
		try {
			// A missing or non-numeric entry makes Integer.valueOf throw NumberFormatException, so
			// the session id comes back as 0; getPort and getToken behave the same way.
			nSessionId = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		} catch(NumberFormatException e) {
			e.printStackTrace();
			nSessionId = 0;
		}
		return nSessionId;
	}

	public int getPort() {
		int nPort = 0;
		try {
			nPort = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[1]));
		} catch(NumberFormatException e) {
			e.printStackTrace();
			nPort = 0;
		}
		return nPort;
	}

	public String getRtspUrl() {
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}
	
	public int getToken() {
		int nToken = 0;
		try {
			nToken = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[3]));
		} catch(NumberFormatException e) {
			e.printStackTrace();
			nToken = 0;
		}
		return nToken;
	}
	//=======================================
	protected void init() {
		int nIndex = 0;
		// The slots follow the getter indexes: session is 0, port is 1, url is 2 and token is 3.
		RESPONSE_INFO = new String[4];
		RESPONSE_INFO[nIndex++]=	"session";
		RESPONSE_INFO[nIndex++]=	"port";
		RESPONSE_INFO[nIndex++]=	"url";
		RESPONSE_INFO[nIndex++]=	"token";

		super.init();
	}
}
