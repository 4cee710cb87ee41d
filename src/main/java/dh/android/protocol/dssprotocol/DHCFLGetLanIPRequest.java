/*
 * Builds a POST request for cuGetLanIP. The body is "ip=" followed by the same destination IP that
 * the URL is sent to.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetLanIPRequest extends DHCFLRequest {

	public DHCFLGetLanIPRequest(){
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuGetLanIP");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}	
	@Override
	protected String formatBody() {
		
		return String.format(
				"ip=%1$s",
				m_strDestIp
		);
	}

	@Override
	protected String formatUrl() {
		return String.format(
				"http://%1$s:%2$d/%3$s", 
				m_strDestIp,
				m_nDestPort,
				"cuGetLanIP"
		);
	}

	@Override
	protected void parseBody(String strBody) {
			
	}

}
