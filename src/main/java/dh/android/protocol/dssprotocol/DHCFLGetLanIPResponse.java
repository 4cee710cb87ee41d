/*
 * Reads a single "state" value from the reply and maps it to a network-type code.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetLanIPResponse extends DHCFLResponseXMLParser{

	public DHCFLGetLanIPResponse()
	{
		init();	
	}
	
	/**
	 * 外网中心状态
	 */
	public String getState()
	{
		String returnCode = null;
		// "0" (private network) returns "1", "1" (public network) returns "2", and any other value
		// returns null.
		if(m_mapResponse.get(RESPONSE_INFO[0]).equals("0")){
			//私网
			returnCode = "1";
		}else if(m_mapResponse.get(RESPONSE_INFO[0]).equals("1")){
			//公网
			returnCode = "2";
		}
		return returnCode;
	}
	
	@Override	
	protected void init() {
		// The key list must be set before super.init runs.
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[0] = "state";
		super.init();
	}
}
