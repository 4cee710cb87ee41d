/*
 * Generic SAX listener for flat CFL replies. A subclass fills RESPONSE_INFO with element names and
 * calls init, which seeds m_mapResponse with "" for each name. During parsing, the text inside an
 * element whose name matches a key, ignoring case, replaces that key's value.
 */
package dh.android.protocol.dssprotocol;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class DHCFLResponseXMLParser extends DHCFLResponse
{
	protected String m_strXmlNodeName = null;
	private String m_strXmlNodeText = null;
	protected String[] RESPONSE_INFO = null;
	protected Map<String, String> m_mapResponse = null;
	
	public DHCFLResponseXMLParser()
	{
		m_mapResponse = new HashMap<String, String>();
	}
	
	protected void init()
	{
		// Requires RESPONSE_INFO to be set first, which is why subclass init methods build the
		// array before calling this.
		for(int i = 0; i < RESPONSE_INFO.length; i++)
		{
			m_mapResponse.put(RESPONSE_INFO[i], "");
		}
	}
	@Override
	public void onStartDocument()
	{

	}

	@Override
	public void onEndDocument()
	{

	}

	@Override
	public void onStartElement(String uri, String localName,
			String qName, Attributes attributes)
	{
		m_strXmlNodeName = localName;
		// The text is reset at each start tag, so a repeated element keeps only its last text.
		m_strXmlNodeText = "";
	}

	@Override
	public void onEndElement(String uri, String localName, String qName)
	{
		// Clearing the name drops text that follows a closing tag, such as whitespace between
		// elements or a parent's text after a nested child.
		m_strXmlNodeName = null;
	}

	@Override
	public void onCharacters(char[] ch, int start, int length)
	{
		// SAX may split one text node across several calls; the chunks are joined.
		if(m_strXmlNodeName != null)
		{
			m_strXmlNodeText += new String(ch,start, length);
			for(int i = 0; i < RESPONSE_INFO.length; i++)
			{
				if(m_strXmlNodeName.compareToIgnoreCase(RESPONSE_INFO[i]) == 0)
				{
					m_mapResponse.put(RESPONSE_INFO[i],m_strXmlNodeText);
				}
			}
		}		
	}

}
