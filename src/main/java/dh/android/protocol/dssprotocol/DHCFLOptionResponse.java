/*
 * Both builds and reads option responses over DHHttpStack. serialize writes the status line, the
 * Content-Type and CFL_Asynch headers and an XML body. deserialize stores the status line, the
 * header and the raw body text, which getBody returns.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

/*
 * Option响应
 */
public class DHCFLOptionResponse extends IPDU
{
	/**
	 * Returns 0, after printing the stack trace, when the status text is missing or not an
	 * integer.
	 */
	public int getStatusCode()
	{
    	int nStatusCode = 0;
		try
		{
			nStatusCode = Integer.valueOf(m_strStatusCode);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
    	return nStatusCode;
    }
	
	
    public void setStatusCode(int nStatusCode)
    { 
    	m_strStatusCode = String.format("%1$d", nStatusCode);
    }
	
    public String getReasonPhrase()  		
    {
    	return m_strReasonPhrase;
    }
    
    
    public void setReasonPhrase(String strReasonPhrase)
    { 
    	m_strReasonPhrase = strReasonPhrase; 
    }
	
    public String getBody()
    {
		return m_strPDU;
    }
    
	/**
	 * Keeps the body verbatim, with no re-decoding and no XML parsing.
	 */
	protected void parsePDU(String strPDU)
	{
		m_strPDU = strPDU; 	
	}
	
	
	/*
	 * 组合报文
	 */
    @Override
	public DHHttpStack serialize()
    {
    	DHHttpStack httpStack = new DHHttpStack();
    	
    	//反馈行
		httpStack.setAckLine("HTTP/1.1", m_strStatusCode, m_strReasonPhrase);
		
		// 头域

		httpStack.setHeadFields("Content-Type", m_strContentType);
    	// The CFL_Asynch value comes from formatCFLAsynch, so it reflects the entries held by the
    	// message.
    	httpStack.setHeadFields("CFL_Asynch",formatCFLAsynch());            //CFL_Asynch头域

    	String strBody = formatBody();

    	// The length passed is the Java character count of the body string.
    	httpStack.setBody(false, strBody, strBody.length());    
    	
    	return httpStack;
    }
	
	@Override
	public boolean	deserialize(DHHttpStack packet)
	{
		// 响应行
		m_strStatusCode = packet.getStatusCode();
		m_strReasonPhrase = packet.getReasonPhrase();
		
		// 头域

		String strCFLAsynch = packet.getHeadWithStr("CFL_Asynch");             //CFL_Asynch头域

		parseCFLAsynch(strCFLAsynch);
		// The body is stored as received, unlike the GBK re-decoding done for load-data responses.
		parsePDU(packet.getBody());
		
		return true;
	}
	
    protected String m_strContentType;
    
	private String m_strStatusCode;
	private String m_strReasonPhrase;
	
	protected String m_strPDU;

	/**
	 * Wraps formatXMLNode's output in an XML declaration and a <body> element, each line ending in
	 * CRLF.
	 */
	public String formatBody()
    {
		//XML首部
		StringBuffer strBody = new StringBuffer();
		strBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
		strBody.append("<body>\r\n");
    	formatXMLNode(strBody);
    	strBody.append("</body>\r\n");

    	return strBody.toString();
    }

	/**
	 * Writes a single empty <useless> element, indented four spaces.
	 */
	public void formatXMLNode(StringBuffer strXMLNode){
		strXMLNode.append("    <useless></useless>\r\n");
	}
}
