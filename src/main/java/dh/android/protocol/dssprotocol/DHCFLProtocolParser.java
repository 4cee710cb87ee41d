/*
 * Reassembles incoming text chunks into HTTP messages and dispatches each complete one.
 * parseStream appends a chunk to m_streamBuf, lets the shared DHHttpStack parse from m_nStartPos,
 * deserializes each non-scrap message into the one reused Operation and passes it to the listener,
 * then drops the consumed text. A partial message stays buffered for the next call, and cuGetFile
 * or cuGetDevTree transfers report progress while they arrive.
 */
package dh.android.protocol.dssprotocol;

import android.util.Log;

import dh.android.protocol.http.DHHttpStack;

public class DHCFLProtocolParser {

	/**
	 * Capacity threshold, in chars, above which leftover data is copied to a fresh buffer instead
	 * of being deleted in place.
	 */
	private static final int MAX_STREAM_BUF_SIZE = 512000;
	
	private IDHCFLProtocolListener m_listener = null;
	private StringBuffer m_streamBuf = null;
	private DHHttpStack m_httpStack = null;
	/**
	 * The same Operation instance is passed to onOperation for every message.
	 */
	private Operation m_operation = null;
	private int m_nStartPos = 0;
	
	/**
	 * Set once a cuGetFile head has arrived but its message is incomplete; while set, calls only
	 * report progress until the buffer reaches the stack's length.
	 */
	private boolean m_bGetFile = false;
	
	private boolean m_bGetDevTree = false;
	
	public DHCFLProtocolParser(IDHCFLProtocolListener listener) {
		super();
		this.m_listener = listener;
		this.m_httpStack = new DHHttpStack();
		this.m_operation = new Operation();
	}
	
	public int parseStream(String strStream) {
		int iRet = 0;
		// Each call restarts at offset 0 because consumed text was removed from m_streamBuf at the
		// end of the previous call.
		m_nStartPos = 0;
		long nHttpEndTime = 0l;
		long nHttpStartTime = 0l;
		long nDssEndTime = 0l;
		long nDssStartTime = 0l;
		long nOnOprStartTime = 0l;
		long nOnOprEndTime = 0l;
		
		
		if (null == m_streamBuf) {
			m_streamBuf = new StringBuffer(strStream);
			
		} else {
			m_streamBuf.append(strStream);
		}
		
		// While a file transfer is pending, reparsing is skipped until enough text has arrived and
		// -5 is returned; e.g. 300000 of 500000 chars buffered reports progress(300000, 500000).
		if (m_bGetFile == true && m_streamBuf.length() < m_httpStack.getLength()){
			iRet = -5;
			m_listener.onParseProgress(m_streamBuf.length(), m_httpStack.getLength());
			return iRet;
		}
		
		if (m_bGetDevTree == true && m_streamBuf.length() < m_httpStack.getLength()){
			iRet = -5;
			m_listener.onParseProgress(m_streamBuf.length(), m_httpStack.getLength());
			return iRet;
		}
		
		do {
			nHttpStartTime = System.currentTimeMillis();
			iRet = m_httpStack.parse(m_streamBuf.substring(m_nStartPos));
			nHttpEndTime = System.currentTimeMillis();
			if (nHttpEndTime - nHttpStartTime > 20){
				Log.d("DSS", "httpParseTime======" + (nHttpEndTime - nHttpStartTime));
			}

			// A non-zero result means the message at m_nStartPos is not complete; if its head is
			// already intact, its CFL_Asynch operation decides whether progress tracking starts.
			if (iRet != 0) {
				if (m_httpStack.isIntactHead()) {
					String strCFLAsynch = m_httpStack.getHeadWithStr("CFL_Asynch");
					String strOperation = m_operation.findOperation(strCFLAsynch);
					if ("cuGetFile".equalsIgnoreCase(strOperation) ) {
						m_bGetFile = true;
						m_listener.onParseProgress(m_streamBuf.length() - m_nStartPos, m_httpStack.getLength());
					
						
					}else if ("cuGetDevTree".equalsIgnoreCase(strOperation) ){
						m_bGetDevTree = true;
						m_listener.onParseProgress(m_streamBuf.length() - m_nStartPos, m_httpStack.getLength());
					}
				}
				// Stop with the unparsed remainder kept in the buffer, returning the stack's
				// non-zero result.
				break;
			}
			// The pending transfer has now parsed completely, so report final progress and clear
			// the flag so later calls parse normally.
			if (m_bGetFile == true) {
				m_listener.onParseProgress(m_streamBuf.length(), m_httpStack.getLength());
				m_bGetFile = false;
			}
			
			if (m_bGetDevTree == true) {
				m_listener.onParseProgress(m_streamBuf.length(), m_httpStack.getLength());
				m_bGetDevTree = false;
			}
			
			// Messages the stack marks as scrap are not dispatched but are still consumed below.
			if (!m_httpStack.isScrap()) {
				nDssStartTime = System.currentTimeMillis();
				boolean bRet = m_operation.deserialize(m_httpStack);
				nDssEndTime = System.currentTimeMillis();
				if (nDssEndTime - nDssStartTime > 100){
					Log.d("DSS", "DSSParseTime++++++, type[" + m_operation.getCommand() + "]--->" + (nDssEndTime - nDssStartTime));
				}
				if (bRet) {
					if (m_listener != null) {
						
						nOnOprStartTime = System.currentTimeMillis();
						m_listener.onOperation(m_operation);
						nOnOprEndTime = System.currentTimeMillis();
						if (nOnOprEndTime - nOnOprStartTime > 20)
						{
							Log.d("DSS", "OnOperationTime******" + (nOnOprEndTime - nOnOprStartTime));
						}
						
					}
				}			
			}
			

			// Advance past this message; the loop repeats while unparsed text remains, so a chunk
			// holding three messages dispatches all three in one call.
			m_nStartPos += m_httpStack.getLength();
			
		} while (m_streamBuf.length() != m_nStartPos && iRet == 0);

		// Once the buffer's capacity has grown too large, copy the unparsed rest into a new,
		// smaller buffer; otherwise just drop the parsed data
		if(m_streamBuf.capacity() > MAX_STREAM_BUF_SIZE && m_nStartPos > 0 )
		{
			StringBuffer strNewBuffer = new StringBuffer(m_streamBuf.substring(m_nStartPos));
			m_streamBuf = strNewBuffer;
		}
		else{
			// With m_nStartPos at 0 nothing is removed, so a partial message stays whole for the
			// next call.
			m_streamBuf.delete(0, m_nStartPos);
		}

		return iRet;
	}
}
