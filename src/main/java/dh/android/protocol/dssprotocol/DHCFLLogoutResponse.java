/*
 * Reads the logout response map, with the single key "useless" configured in init.
 */
package dh.android.protocol.dssprotocol;

/**
 *
 * 注销响应
 *
 */
public class DHCFLLogoutResponse extends DHCFLResponseXMLParser
{
	public DHCFLLogoutResponse()
	{
		init();
	}
		
	public int getSalt()
	{
		int salt = 0;
		try
		{
			// Returns the integer under "useless", or 0 when it is missing or not numeric.
			salt = Integer.valueOf(m_mapResponse.get((RESPONSE_INFO[0])));
		}
		catch (NumberFormatException e){}
		
		return salt;
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[1];
		
		RESPONSE_INFO[0] = "useless";
		
		super.init();
	}
}
