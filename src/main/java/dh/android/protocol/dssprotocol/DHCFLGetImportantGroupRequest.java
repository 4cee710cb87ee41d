/*
 * Builds a POST request for cuGetImportantGroup. The URL has no query, and the body is a fixed XML
 * document whose body element holds only an empty useless element.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetImportantGroupRequest extends DHCFLRequest {
	
	public DHCFLGetImportantGroupRequest(){
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put("operation", "cuGetImportantGroup");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}	
	
	@Override
	protected String formatBody() {
		StringBuffer strBody = new StringBuffer();
		strBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
		strBody.append("<body>\r\n");
		strBody.append("    <useless></useless>\r\n");
		strBody.append("</body>\r\n");
		return strBody.toString();
	}

	@Override
	protected String formatUrl() {
		return String.format(
				"http://%1$s:%2$d/%3$s", 
				m_strDestIp,
				m_nDestPort,
				"cuGetImportantGroup"
		);
	}

	@Override
	protected void parseBody(String strBody) {
		
	}

}
