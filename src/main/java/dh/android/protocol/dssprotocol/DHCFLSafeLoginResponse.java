/*
 * Reads a SafeLogin reply into four keys (username, random, version, id) through the inherited
 * map-based parser. Each getter looks up its value by position in RESPONSE_INFO.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLSafeLoginResponse extends DHCFLResponseXMLParser
{
	public DHCFLSafeLoginResponse()
	{
		super();
		init();
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[4];
		RESPONSE_INFO[0] = "username";	      			      				
		RESPONSE_INFO[1] = "random";
		RESPONSE_INFO[2] = "version";
		RESPONSE_INFO[3] = "id";
		super.init();
	}
	
	public String getUsername()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public String getRandom()
	{
		return m_mapResponse.get(RESPONSE_INFO[1]);
	}
	
	/**
	 * Overrides an inherited getter so the version comes from the parsed "version" element.
	 */
	@Override
	public String getVersion()
	{
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}
	
	public int getID()
	{
		int id = 0;
		try
		{
			// An empty or non-numeric id element gives 0.
			id = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[3]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return id;
	}
}
