/*
 * Reads a cuSnapPic reply's clientname and level elements into the inherited map. The third key,
 * "useless", matches the placeholder element that the base formatXMLNode writes, and getSalt
 * returns its text.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLSnapPicResponse extends DHCFLResponseXMLParser
{
	public DHCFLSnapPicResponse()
	{
		super();
		init();
	}
	
	public String getSalt()
	{
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}
	public String getClientName()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public int getClientLevel()
	{
		int level = 0;
		try
		{
			// An empty or non-numeric level gives 0.
			level = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		}catch(NumberFormatException e )
		{
			e.printStackTrace();
		}
		return level;
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[3];
		RESPONSE_INFO[0] = "clientname";	      			      				
		RESPONSE_INFO[1] = "level";
		RESPONSE_INFO[2] = "useless";
		super.init();
	}

}
