/*
 * Reads the important-group reply into a Group. The body is decoded as GBK and parsed, and each
 * importantlist element becomes a Channel holding all of its attributes, pushed onto the group's
 * channel stack. Elements named important pass through unchanged. Any other element switches the
 * parser into skip mode until onEndElement clears it.
 */
package dh.android.protocol.dssprotocol;

import com.dh.mm.android.specialgroup.Channel;
import com.dh.mm.android.specialgroup.Group;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;

import org.xml.sax.Attributes;

public class DHCFLGetImportantGroupResponse extends DHCFLResponse{
	
	private String m_strStatusCode;
	private String m_strReasonPhrase;
	private final String STR_IMPORTANT = "important";
	private final String STR_IMPORTANTLIST = "importantlist";
	private Group m_importantGroup = null;
	private String m_strXmlNodeName = null;
	/**
	 * Set when an element other than important or importantlist starts. While it is set,
	 * onStartElement ignores everything, including importantlist elements nested inside.
	 */
	private boolean m_bNotSupportNode = false;
	
	public DHCFLGetImportantGroupResponse(){
		super();
		m_importantGroup = new Group();
	}
	
	@Override
	public int getStatusCode() {
		int nStatusCode=0;
		try {
			// A null or non-numeric status string leaves the result at 0.
			nStatusCode = Integer.valueOf(m_strStatusCode);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nStatusCode;
	}

	@Override
	public void setStatusCode(int nStatusCode) {
		m_strStatusCode = String.format("%1$d", nStatusCode);
	}

	@Override
	public String getReasonPhrase() {
		return m_strReasonPhrase;
	}

	@Override
	public void setReasonPhrase(String strReasonPhrase) {
		m_strReasonPhrase = strReasonPhrase;		
	}

	//重大事件组列表
	public Group getImportantGroup(){
		return m_importantGroup;
	}
	
	@Override
	public boolean deserialize(DHHttpStack packet) {
		
		m_strStatusCode =  packet.getStatusCode();
		m_strReasonPhrase = packet.getReasonPhrase();
		
		parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));

		String strGBK = null;
		try {
			// Re-encoding as ISO-8859-1 gets back the raw bytes, which are then decoded as GBK.
			// The method returns true even if decoding fails.
			strGBK = new String(packet.getBody().getBytes("ISO-8859-1"),"gbk");
			parsePDU(strGBK);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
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
		if (m_bNotSupportNode) return;
		m_strXmlNodeName = localName;
		if (m_strXmlNodeName.compareToIgnoreCase(STR_IMPORTANTLIST) == 0){
			Channel channel = new Channel();
			for (int i = 0; i < attributes.getLength(); i++) {
				channel.m_mapChannelAttr.put(attributes.getLocalName(i), attributes.getValue(i));
			}
			// Channels are pushed in document order, so the last importantlist element ends up on
			// top of the stack.
			m_importantGroup.m_channels.push(channel);
		}else if (m_strXmlNodeName.compareToIgnoreCase(STR_IMPORTANT) != 0){
			//不支持该节点
			m_bNotSupportNode = true;
		}
	}

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		if (m_bNotSupportNode) {
			// Skip mode ends only when the incoming localName is the same String object (==) as
			// the one stored when it began.
			if (m_strXmlNodeName == localName) { //不支持的节点的结束标签处理
				m_bNotSupportNode = false;
				m_strXmlNodeName = null;
			}
		}else {
			m_strXmlNodeName = null;
		}
	}

	public class Node
	{
		private boolean m_isShow = false;
		
		public boolean isShow(){
			return m_isShow;
		}
		
		public void setShow(boolean isShow){
			m_isShow = isShow;
		}
		
	}
}
