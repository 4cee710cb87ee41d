/*
 * Reads the stop-talk reply. Its single key is "useless", set up in init() before super.init(),
 * and getUseLess returns that entry's raw text.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--停止对讲响应
 *
 */

public class DHCFLStopTalkResponse extends DHCFLResponseXMLParser
{

	//=======================================
	public DHCFLStopTalkResponse()
	{
		init();
	}
	//=======================================
	public String getUseLess()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}

	//=======================================
	protected void init()
	{
		int nIndex = 0;
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[nIndex++]=	"useless";
		
		super.init();
	}
}
