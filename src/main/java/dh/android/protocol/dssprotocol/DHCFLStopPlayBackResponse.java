/*
 * Reads the stop-playback reply, which has one field, "useless", returned as raw text by
 * getUseLess.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止回放响应
 *
 */

public class DHCFLStopPlayBackResponse extends DHCFLResponseXMLParser {

	//=======================================
	public DHCFLStopPlayBackResponse() {
		init();
	}
	//=======================================
	protected void init() {
		int nIndex = 0;
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[nIndex++]=	"useless";
		
		super.init();
	}
	
	public String getUseLess() {
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
}
