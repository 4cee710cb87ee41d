/*
 * Decodes a cuQueryPoint reply: deserialize copies the status line and CFL_Asynch header from a
 * parsed DHHttpStack, then hands the body's raw bytes to NativeHelper, which fills the PointInfo
 * array that getPointInfos returns. The XML callbacks do nothing because the body is binary rather
 * than XML.
 */
package dh.android.protocol.dssprotocol;

import com.dh.mm.android.client.NativeHelper;
import com.dh.mm.android.client.PointInfo;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;

import org.xml.sax.Attributes;

public class DHCFLQueryPointResponse extends DHCFLResponse {
	private String m_strStatusCode = null;
	private String m_strReasonPhrase = null;	
	private PointInfo[] mPointInfos;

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

	@Override
	public boolean deserialize(DHHttpStack packet) {
		m_strStatusCode = packet.getStatusCode();
        m_strReasonPhrase = packet.getReasonPhrase();
        
        parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
        
        // A missing body is a failure, while an empty one succeeds and leaves mPointInfos as it
        // was.
        if (packet.getBody() == null) {
			return false;
		}
        
        if (packet.getBody().length() == 0) {
        	return true;
        }
        
        byte[] bInfo = null;
        
        try {
			// ISO-8859-1 maps each char from 0 to 255 back to one byte, recovering the binary body
			// the string carries.
			bInfo = packet.getBody().getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
        int nInfoLen = bInfo.length;
        int nPointLen = NativeHelper.getPointLen();
        // The count is the byte length over the native point size; e.g. 100 bytes at 32 bytes per
        // point gives 3 slots, and the 4 leftover bytes are still included in nInfoLen.
        int nPointCount = nInfoLen/nPointLen;
        mPointInfos = new PointInfo[nPointCount];
        NativeHelper.getPointInfo(bInfo, nInfoLen, mPointInfos);
		return true;
	}

	@Override
	public int getStatusCode() {
		// Null or non-numeric status text yields 0.
		int iRet = 0;
		try {
			iRet = Integer.valueOf(m_strStatusCode);		
		} catch (NumberFormatException e) {
			e.printStackTrace();			
		}
		
		return iRet;
	}

	@Override
	public void setStatusCode(int nStatusCode) {
		m_strStatusCode = String.format("%1$d", nStatusCode);
	}

	@Override
	public String getReasonPhrase() {
		return this.m_strReasonPhrase;
	}

	@Override
	public void setReasonPhrase(String strReasonPhrase) {
		this.m_strReasonPhrase = strReasonPhrase;
	}

    public PointInfo[] getPointInfos(){
    	return mPointInfos;
    }

}
