package dh.android.protocol.dssprotocol;

public class DHCFLPtzResponse extends DHCFLResponseXMLParser {
	/**
	 * Class construct
	 */
	public DHCFLPtzResponse() {
		super();
		// The subclass init must run so RESPONSE_INFO is filled before the parent init uses it.
		init();
	}

	/**
	 * Get useless
	 * @return the salt
	 */
	public String getSalt() {
		return m_mapResponse.get(RESPONSE_INFO[2]);
	}

	/**
	 * Get client name
	 * @return the client name
	 */
	public String getClientName() {
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}

	/**
	 * Get client level
	 * @return the client level
	 */
	public int getClientLevel() {
		// Returns 0 when level is missing or not numeric.
		int iRet = 0;
		try {
			iRet = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));			
		} catch (NumberFormatException e) {
			e.printStackTrace();			
		}
		
		return iRet;
	}
	
	@Override
	protected void init(){
		RESPONSE_INFO = new String[3];
		RESPONSE_INFO[0] = "clientname";
		RESPONSE_INFO[1] = "level";
		RESPONSE_INFO[2] = "useless";
		
		super.init();//必须放在成员变量的后面，因为其中调用了父类的init方法
	}
}
