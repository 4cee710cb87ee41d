/*
 * Reply to a camera operation that reads the clientname, level and useless values from the parsed
 * response map by key.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLCameraOperationResponse extends DHCFLResponseXMLParser
{
	public DHCFLCameraOperationResponse()
	{
		super();
		init();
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
	
	public String getClientName()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public int getLevel()
	{
		// The level falls back to 0 when the value is missing or is not an integer, because
		// Integer.valueOf throws NumberFormatException for both cases.
		int result = 0;
		try
		{
			result = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public String getUseLess()
	{
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}
}
