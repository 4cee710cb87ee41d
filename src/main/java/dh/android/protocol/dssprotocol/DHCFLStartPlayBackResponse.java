/*
 * Reads a cuStartPlayBack reply's session, port, url and token elements. The three numeric getters
 * return 0 when their element was absent or not a number, since init seeds each key with "".
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStartPlayBackResponse extends DHCFLResponseXMLParser
{
	public DHCFLStartPlayBackResponse()
	{
		super();
		init();
	}
	
	public int getSessionId()
	{
		int session = 0;
		try
		{
			session = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return session;
	}
	
	public int getPort()
	{
		int port = 0;
		try
		{
			port = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return port;
	}
	
	public String getRtspUrl()
	{
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}
	
	public int getToken()
	{
		int token = 0;
		try
		{
			token= Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[3]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return token;
	}
	
	@Override
	protected void init()
	{
		// Getters index this array by position, so the order here decides which element each
		// getter returns.
		RESPONSE_INFO = new String[4];
		RESPONSE_INFO[0] = "session";	      			      				
		RESPONSE_INFO[1] = "port";
		RESPONSE_INFO[2] = "url";
		RESPONSE_INFO[3] = "token";
		super.init();
	}

}
