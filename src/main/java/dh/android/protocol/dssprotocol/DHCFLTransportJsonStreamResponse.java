/*
 * Reads the reply to a JSON stream request. deserialize takes the status code, the reason phrase
 * and the CFL_Asynch header from the packet. It then keeps the body text after its first "=" as
 * the JSON content. The SAX-style callbacks do nothing, because the body is read directly as a
 * string.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

import org.xml.sax.Attributes;

/**
 * CFL XML 协议对象--JSON响应
 *
 */

public class DHCFLTransportJsonStreamResponse extends DHCFLResponse
{
	private String m_strStatusCode = null;
	private String m_strReasonPhrase = null;
	private String mContent = null;

	//=======================================
	public DHCFLTransportJsonStreamResponse()
	{	
	}
	//=======================================
	public int getStatusCode()
	{
		int nStatusCode = 0;		
		try
		{
			// The status code is stored as text. A null or non-numeric value makes this return 0.
			nStatusCode = Integer.valueOf(m_strStatusCode);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			nStatusCode = 0;
		}
		return nStatusCode;
	}
	
	public void setStatusCode(int nStatusCode)
	{
		// Stores the number as decimal text, so getStatusCode parses it back unchanged.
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
	
	public String getContent()
	{
		return mContent;
	}
	@Override
	public void onCharacters(char[] ch, int start, int length) {
	}
	@Override
	public void onStartDocument() {
	}
	@Override
	public void onEndDocument() {
	}
	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes) {
	}
	@Override
	public void onEndElement(String uri, String localName, String qName) {
	}
	//=======================================
	@Override
	public boolean deserialize(DHHttpStack packet)
	{
		boolean bSuccess = true;

		m_strStatusCode = packet.getStatusCode();
		m_strReasonPhrase = packet.getReasonPhrase();
		
		// The CFL_Asynch header updates the inherited map before the body is checked, even when
		// the body turns out to be null.
		parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
		
		// Only a null body counts as a failure. An empty body returns true and leaves mContent as
		// it was before.
		if (packet.getBody() == null)
		{
			bSuccess = false;
		}
		else if(packet.getBody().length() !=0)
		{
			mContent = packet.getBody();
			// Body has the form "content=<json>"; keep only the value part
			if (mContent.contains("="))
			{
				 // only the first '=' separates, so JSON holding '=' stays whole
				 String[] tmp = mContent.split("=", 2);
				
				if(tmp.length > 1)
				{
					mContent = tmp[1];
				}
			}
		}
		return bSuccess;
	}
}
