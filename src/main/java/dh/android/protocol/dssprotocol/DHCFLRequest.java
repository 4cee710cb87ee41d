/*
 * Base for outgoing CFL requests: subclasses supply formatUrl, formatBody and parseBody, and
 * serialize assembles them into a DHHttpStack with the method, content type and CFL_Asynch header,
 * while deserialize reads an incoming request back through parseBody.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

import java.util.HashMap;
import java.util.Map;

public abstract class DHCFLRequest extends IPDU {

	protected Map<String,String> m_mapRequestBody = null;
	
	protected String m_strDestIp = null;
	/**
	 * Used in the URL when setDestPort is not called.
	 */
	protected int m_nDestPort = 80;
	
	protected String m_strMethod = "POST";
	protected String m_strContentType = "application/octet-stream";
	
	/**
	 * set device info
	 * @param strDestIp
	 */
	public void setDestIp(String strDestIp) {
		this.m_strDestIp = strDestIp;
	}
	
	/**
	 * set device info
	 * @param nDestPort
	 */
	public void setDestPort(int nDestPort) {
		this.m_nDestPort = nDestPort;
	}

	@Override
	public DHHttpStack serialize() {
		DHHttpStack stack = new DHHttpStack();
		String strDeal = formatUrl();
		stack.setCmdLine(this.m_strMethod, strDeal,"HTTP/1.1");
		stack.setHeadFields("Content-Type", this.m_strContentType);
		stack.setHeadFields("CFL_Asynch", formatCFLAsynch());
		
		strDeal = formatBody();
		// The body length passed is the char count of the formatted text.
		stack.setBody(false, strDeal, strDeal.length());
		
		return stack;
	}
	
	@Override
	public boolean deserialize(DHHttpStack packet) {
		
		// The map is created lazily on the first deserialize; serialize never uses it.
		if (m_mapRequestBody == null) {
			m_mapRequestBody = new HashMap<String, String>();
		}
		
		parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
		
		parseBody(packet.getBody());
		
		return true;
	}
	
	protected abstract String formatBody();
	protected abstract String formatUrl();
	
	protected abstract void parseBody(String strBody);
}
