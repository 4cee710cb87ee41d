/*
 * Reply to a DMS connection that yields the session number from the response map.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLConnectToDMSResponse extends DHCFLResponseXMLParser
{
	public DHCFLConnectToDMSResponse()
	{
		super();
		init();
	}
	
	public int getSessionID()
	{
		// Returns 0 when the session value is absent or is not an integer.
		int result = 0;
		try
		{
			result = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[0] = "session";
		
		super.init();
	}
}
