/*
 * Reads the stop-video reply. Its single key is "useless", and getUseLess returns that entry's raw
 * text.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止播放响应
 *
 */

public class DHCFLStopVideoResponse extends DHCFLResponseXMLParser
{

	//=======================================
	public DHCFLStopVideoResponse()
	{
		init();
	}

	//=======================================
	protected void init()
	{
		int nIndex = 0;
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[nIndex++]=	"useless";
		
		super.init();
	}
	
	//=======================================
	public String getUseLess()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
}
