/*
 * Base for CFL replies carried over HTTP. deserialize copies the status and reason from a
 * DHHttpStack, passes the CFL_Asynch header to parseCFLAsynch, and runs the body XML through a SAX
 * parser whose events come back to this object's abstract listener methods. serialize goes the
 * other way, building a status line, Content-Type and CFL_Asynch headers, and an XML body from
 * formatBody. The status code is kept as text and only converted to an int when read.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public abstract class DHCFLResponse extends IPDU implements IXMLContentListener
{
	private String m_strStatusCode;
	private String m_strReasonPhrase;	
	protected String m_strContentType;
	
	public int getStatusCode()
	{
		// If the status was never set (null) or is not numeric, Integer.valueOf throws
		// NumberFormatException and 0 is returned.
		int nStatusCode = 0;
		try
		{
			nStatusCode = Integer.valueOf(m_strStatusCode);
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return  nStatusCode;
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
	
	protected void parsePDU(String strPDU)
	{
		// create the content handler to parse the response xml
		CFLContentHandler xmlHandler = new CFLContentHandler();
		// The handler forwards SAX events to this object, so subclasses receive the parsed
		// elements through the on... methods.
		xmlHandler.setXMLConternListener(this);
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes SAX report each element's local name, which is the name
		// DHCFLResponseXMLParser matches on; without it the local name may be empty.
		factory.setNamespaceAware(true);
		
		SAXParser parser = null;
		try
		{
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// do not resolve external entities from the received xml
			try
			{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(SAXException e)
			{
				// the parser does not support these features
			}
			reader.setContentHandler(xmlHandler);
			// Parse errors are printed and swallowed, so values keep whatever the callbacks had
			// stored before the error.
			try
			{
				reader.parse(new InputSource(new StringReader(strPDU)));
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public DHHttpStack serialize()
	{		
		//generate an content packet
		String strContentSequence = null;
		DHHttpStack dhHttpPacket = new DHHttpStack();
		
		dhHttpPacket.setAckLine("HTTP/1.1", m_strStatusCode, m_strReasonPhrase);
		dhHttpPacket.setHeadFields("Content-Type", m_strContentType);
		dhHttpPacket.setHeadFields("CFL_Asynch", formatCFLAsynch());
		
		strContentSequence = formatBody();
		// The length passed is the String's character count.
		dhHttpPacket.setBody(false, strContentSequence,strContentSequence.length());
		
		return dhHttpPacket;
	}

	@Override
	public boolean deserialize(DHHttpStack packet)
	{
		m_strStatusCode = packet.getStatusCode();
		m_strReasonPhrase = packet.getReasonPhrase();
		parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
		parsePDU(packet.getBody());
		
		// The result is true whatever the body held; a failed parse shows only as default or empty
		// values.
		return true;
	}
	
	public String formatBody()
	{
		StringBuffer strBody = new StringBuffer();
				
		strBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");						
		strBody.append("<body>\r\n");
		
		formatXMLNode(strBody);
		
		strBody.append("</body>\r\n");
		
		return strBody.toString();
	}
	
	public void formatXMLNode(StringBuffer strXMLNode)
	{
		// The default node is a placeholder element, so the body is never an empty <body>;
		// subclasses override this to write real content.
		strXMLNode.append("    <useless></useless>\r\n");
	}
	
	@Override
	public abstract void onStartDocument();

	@Override
	public abstract void onEndDocument();

	@Override
	public abstract void onStartElement(String uri, String localName,
			String qName, Attributes attributes);

	@Override
	public abstract void onEndElement(String uri, String localName, String qName);

	@Override
	public abstract void onCharacters(char[] ch, int start, int length);	
	
}
