/*
 * Reply to a grant cancellation that exposes the single useless value from the parsed response
 * map.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLCancelGrantResponse extends DHCFLResponseXMLParser
{
	public DHCFLCancelGrantResponse()
	{
		super();
		init();
	}
	
	public String getUseLess()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[0] = "useless";
		
		super.init();
	}
}
