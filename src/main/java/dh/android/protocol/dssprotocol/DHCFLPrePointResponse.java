/*
 * Reads the pre-point response map, whose keys are set in init to clientname, level and useless.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLPrePointResponse extends DHCFLResponseXMLParser
{
	public DHCFLPrePointResponse()
	{
		init();
	}
		
	public int getSalt()
	{
		int salt = 0;
		try
		{
			// Index 0 is "clientname", so this returns that value parsed as an integer, or 0 if it
			// is missing or not numeric.
			salt = Integer.valueOf(m_mapResponse.get((RESPONSE_INFO[0])));
		}
		catch (NumberFormatException e){}
		
		return salt;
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
