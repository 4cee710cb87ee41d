/*
 * Reads the reply to a start-talk request. init() sets six field names as RESPONSE_INFO, and each
 * getter looks up its value by a fixed index in the parent's m_mapResponse. The numeric getters
 * fall back to 0, so a missing field looks the same as a real zero.
 */
package dh.android.protocol.dssprotocol;

/**
 * CFL XML 协议对象--开始对讲响应
 *
 */

public class DHCFLStartTalkResponse extends DHCFLResponseXMLParser
{	
	//=======================================
	public DHCFLStartTalkResponse()
	{
		init();
	}
	//=======================================
	public int getToken()
	{
		int nToken = 0;		
		try
		{
			// Integer.valueOf throws NumberFormatException for null as well as for text such as
			// "abc", so an absent "token" also lands in the catch and returns 0; the other numeric
			// getters below work the same way.
			nToken = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nToken = 0;
		}
		return nToken;
	}
	
	public int getAutiotype()
	{
		int nAutiotype = 0;		
		try
		{
			nAutiotype = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[1]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nAutiotype = 0;
		}
		return nAutiotype;
	}
	
	public int getSessionId()
	{
		int nSessionId = 0;		
		try
		{
			nSessionId = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[2]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nSessionId = 0;
		}
		return nSessionId;
	}
	
	/**
	 * Returns the stored text as it is, with no conversion and no fallback value.
	 */
	public String getRtspUrl()
	{
		return m_mapResponse.get(RESPONSE_INFO[3]);
	}
	
	public int getAudiobit()
	{
		int nAudiobit = 0;		
		try
		{
			nAudiobit = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[4]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nAudiobit = 0;
		}
		return nAudiobit;
	}
	
	public int getAuSampleRate()
	{
		int nAuSampleRate = 0;		
		try
		{
			nAuSampleRate = Integer.valueOf(
					m_mapResponse.get(RESPONSE_INFO[5]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nAuSampleRate = 0;
		}
		return nAuSampleRate;
	}
	
	
	
	//=======================================
	protected void init()
	{
		// Each getter reads the slot it expects from this order: getToken reads index 0 and
		// getAuSampleRate reads index 5. Swapping two lines here swaps the values those getters
		// return.
		int nIndex = 0;
		RESPONSE_INFO = new String[6];
		RESPONSE_INFO[nIndex++]=	"token";
		RESPONSE_INFO[nIndex++]=	"autiotype";
		RESPONSE_INFO[nIndex++]=	"session";
		RESPONSE_INFO[nIndex++]=	"url";
		RESPONSE_INFO[nIndex++]=	"audiobit";
		RESPONSE_INFO[nIndex++]=	"auSampleRate";
		
		// RESPONSE_INFO is filled before this call, so the parent's init already sees this class's
		// six keys.
		super.init();
	}
}
