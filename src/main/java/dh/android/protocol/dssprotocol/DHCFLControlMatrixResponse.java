/*
 * Reply to a matrix control request; getSalt reads the useless entry as an integer.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLControlMatrixResponse extends DHCFLResponseXMLParser
{
	public int getSalt()
	{
		// A missing or non-numeric value gives 0 silently, with no stack trace printed.
		int result = 0;
		try
		{
			result = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
		}
		catch(NumberFormatException e)
		{}
		return result;
	}
	
	public DHCFLControlMatrixResponse()
	{
		super();
		init();
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[0] = "useless";
		
		super.init();
	}
	
}
