/*
 * SAX handler that forwards each parse event unchanged to one registered listener: document start
 * and end, element start and end, and character data. Events that arrive while no listener is set
 * are dropped silently. setXMLConternListener therefore has to be called before parsing begins, or
 * nothing reaches the caller.
 */
package dh.android.protocol.dssprotocol;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CFLContentHandler extends DefaultHandler
{
	/**
	 * The single receiver of forwarded events; while it is null, every callback does nothing.
	 */
	IXMLContentListener	m_xmlContentListener	= null;
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if(m_xmlContentListener != null)
		{
			m_xmlContentListener.onCharacters(ch, start, length);
		}
	}
	
	@Override
	public void endDocument() throws SAXException
	{
		if(m_xmlContentListener != null)
		{
			m_xmlContentListener.onEndDocument();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		if(m_xmlContentListener != null)
		{
			m_xmlContentListener.onEndElement(uri, localName, name);
		}
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		if(m_xmlContentListener != null)
		{
			m_xmlContentListener.onStartDocument();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException
	{
		if(m_xmlContentListener != null)
		{
			m_xmlContentListener.onStartElement(uri, localName, name, attributes);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null stops forwarding from the next event on.
	 */
	public void setXMLConternListener(IXMLContentListener listener)
	{
		m_xmlContentListener = listener;
	}
}
