/*
 * Reads the login response fields from the key/value map filled by the base XML parser. init sets
 * the key names, and each getter looks up its key by index, parsing numeric ones.
 */
package dh.android.protocol.dssprotocol;

/**
 *
 * 登陆响应
 *
 */
public class DHCFLLoginResponse extends DHCFLResponseXMLParser
{
	public DHCFLLoginResponse()
	{
		init();	
	}
	
	public int getUserId()
	{
		int id = 0;
		try
		{
			// Index 2 is the key "id". A missing or non-numeric value logs a stack trace and
			// returns 0.
			id = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[2]));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return id;
	}
	
	public String getSessionkey()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public long getLastLoginTime()
	{
		long ltime = 0;
		try
		{
			// The time is parsed with Integer.valueOf, so a value outside the int range falls to 0
			// just like a non-numeric one.
			ltime = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return ltime;
	}
	
	public String getLastLoginIp()
	{
		return m_mapResponse.get(RESPONSE_INFO[4]);
	}
	
	public int getExpires()
	{
		int expires = 0;
		try
		{
			expires = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[3]));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return expires;
	}
	
	public String getAlias()
	{
		return m_mapResponse.get(RESPONSE_INFO[5]);
	}
	
	public String getVersion()
	{
		return m_mapResponse.get(RESPONSE_INFO[6]);
	}
	
	@Override
	protected void init()
	{
		// Key order fixes what each getter reads: 0 sessionkey, 1 time, 2 id, 3 expires, 4 addr, 5
		// alias, 6 version, 7 level.
		RESPONSE_INFO = new String[8];
		
		RESPONSE_INFO[0] = "sessionkey";
		RESPONSE_INFO[1] = "time";
		RESPONSE_INFO[2] = "id";
		RESPONSE_INFO[3] = "expires";
		RESPONSE_INFO[4] = "addr";
		RESPONSE_INFO[5] = "alias";
		RESPONSE_INFO[6] = "version";
		RESPONSE_INFO[7] = "level";
		
		super.init();
	}
	
}
