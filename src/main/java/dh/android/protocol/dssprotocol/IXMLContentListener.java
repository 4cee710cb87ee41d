package dh.android.protocol.dssprotocol;

import org.xml.sax.Attributes;

/**
 * Receives SAX-style parse events, namely document start and end, element start and end, and
 * character runs.
 */
public interface IXMLContentListener {
	
	void onCharacters(char[] ch, int start, int length);
	   
	void onStartDocument();	    
	   
	void onEndDocument();	    
	   
	void onStartElement(String uri, String localName, String qName, Attributes attributes);   
	   
	void onEndElement(String uri, String localName, String qName);
   
}
