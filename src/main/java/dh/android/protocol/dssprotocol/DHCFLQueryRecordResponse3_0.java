/*
 * Decodes a cuQueryRecord reply the same way as DHCFLQueryRecordResponse, except that the record
 * size comes from NativeHelper.getRecordLen3x instead of a fixed divisor. deserialize stores the
 * status, reason phrase and CFL_Asynch data, then getDirInfo3x fills the RecordInfo array returned
 * by getmRecordInfos.
 */
package dh.android.protocol.dssprotocol;

import com.dh.mm.android.client.NativeHelper;
import com.dh.mm.android.client.RecordInfo;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;

import org.xml.sax.Attributes;

public class DHCFLQueryRecordResponse3_0 extends DHCFLResponse {
	private String m_strStatusCode = null;
	private String m_strReasonPhrase = null;	
	private RecordInfo[] mRecordInfos;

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
        
        // A null body fails, while an empty body succeeds and leaves mRecordInfos unchanged.
        if (packet.getBody() == null) {
			return false;
		}
        
        if (packet.getBody().length() == 0) {
        	return true;
        }
        
        byte[] bInfo = null;
        
        try {
			// ISO-8859-1 turns each char back into the single byte it came from.
			bInfo = packet.getBody().getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
        int nInfoLen = bInfo.length;
        int nRecordLen = NativeHelper.getRecordLen3x();
        // e.g. 500 bytes with a 200-byte native record give 2 slots; the leftover 100 bytes are
        // not counted.
        int nRecordCount = nInfoLen/nRecordLen;
		mRecordInfos = new RecordInfo[nRecordCount];
		NativeHelper.getDirInfo3x(bInfo, nInfoLen, mRecordInfos);
		return true;
	}

	@Override
	public int getStatusCode() {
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
		// The number is stored as decimal text so getStatusCode can parse it back.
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

    public RecordInfo[] getmRecordInfos(){
    	return mRecordInfos;
    }

}
