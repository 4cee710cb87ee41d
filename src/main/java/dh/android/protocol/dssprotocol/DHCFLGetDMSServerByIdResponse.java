/*
 * Reads the DMS server reply: the keys dmsId and dmsAddr are set before the parent init runs, and
 * each getter looks up its key in the parsed response map.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetDMSServerByIdResponse extends DHCFLResponseXMLParser
{
	public DHCFLGetDMSServerByIdResponse()
	{
		init();
	}
	
	public String getDMSId()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public String getDMSAddr()
	{
		return m_mapResponse.get(RESPONSE_INFO[1]);
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[2];
		
		RESPONSE_INFO[0] = "dmsId";
		RESPONSE_INFO[1] = "dmsAddr";
		
		super.init();
	}
}
