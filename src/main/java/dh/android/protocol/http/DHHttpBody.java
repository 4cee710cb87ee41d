/*
 * Stores an HTTP message body as text. getLength reports its size in GBK-encoded bytes, which can
 * exceed the character count for non-ASCII text.
 */
package dh.android.protocol.http;

import java.io.UnsupportedEncodingException;

public class DHHttpBody {

	private String m_messageBody = null; 
	
	public DHHttpBody(){
	
	}
	
	public int setBody(boolean isbackup, String srcStream, int srcLen){
        // A srcLen of 0 keeps the whole string; otherwise only the first srcLen characters are
        // kept.
        if(srcLen == 0){
        	srcLen = srcStream.length();
        }
        m_messageBody = srcStream.substring(0, srcLen);
		return 0;
	}
	
	public String getBody(){
		
		return m_messageBody;
	}
	
	public int  getLength(){
		if (m_messageBody == null) {
			return 0;
		}
		byte[] byteBody = null;
		try {
			byteBody = m_messageBody.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return byteBody.length;
	}
}
