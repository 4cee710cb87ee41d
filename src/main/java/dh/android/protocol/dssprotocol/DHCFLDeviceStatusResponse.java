/*
 * Parses the XML reply to a device status request, registering one placeholder key and an XML
 * content type.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLDeviceStatusResponse extends DHCFLResponseXMLParser {
	
	
	public DHCFLDeviceStatusResponse() {
		m_strContentType = "text/xml";
		init();
	}
	
	@Override
	protected void init() {
		RESPONSE_INFO = new String[1];
		RESPONSE_INFO[0] = "useless";
		super.init();
	}


}
