/*
 * Builds a GET request for the cuGetFile operation. The user id, type, file name and compression
 * type set through the setters are placed in the URL query, and the body is only the placeholder
 * "useless=". Compression defaults to 0.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetFileRequest extends DHCFLRequest {
	private int m_nUserId = 0;
	private byte m_type = 0;
	private String m_strName = null;
	private int m_compressType;
	
	public DHCFLGetFileRequest(){
		super();
		m_compressType = 0;
		m_strMethod = "GET";
		m_strContentType = "application/octet-stream";
		m_mapCFLAsynch.put("operation", "cuGetFile");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setUserId(int nUserId){
		m_nUserId = nUserId;
	}

	/**
	 * The byte is formatted with %d, so it appears in the URL as a signed decimal number.
	 */
	public void setType(byte type){
		m_type = type;
	}

	public void setName(String strName){
		m_strName = strName;
	}
	
	public void setCompressType(int compressType){
		m_compressType = compressType;
	}
	
	@Override
	protected String formatBody() {
		return "useless=";
	}

	@Override
	protected String formatUrl() {
		return String.format(
				"http://%1$s:%2$d/%3$s?id=%4$d&type=%5$d&filename=%6$s&compresstype=%7$d", 
				m_strDestIp,
				m_nDestPort,
				"cuGetFile",
				m_nUserId,
				m_type,
				m_strName,
				m_compressType
		);
	}

	@Override
	protected void parseBody(String strBody) {
		
	}

}
