/*
 * Builds a POST request for cuGetOrgTree. Its form-encoded body carries the user id, type,
 * subtype, code, time, reserved and compression type fields. Each field can be overridden by a
 * setter, and the defaults give code "001", time "0", reserved "0" and compresstype 1.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetOrgTreeRequest extends DHCFLRequest {

	private int m_nUserId = 0;
	private int m_type = 0;
	private int m_subType = 0;
	private String m_code = "001";
	private String m_time = "0";
	private String m_reserved = "0";
	private int m_compresstype = 1;
	
	public DHCFLGetOrgTreeRequest(){
		super();
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";
		m_mapCFLAsynch.put("operation", "cuGetOrgTree");
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}	

	public void setUserId(int userId){
		m_nUserId = userId;
	}
	
	public void setType(int type){
		m_type = type;
	}
	
	public void setSubType(int subType){
		m_subType = subType;
	}
	
	public void setCode(String code){
		m_code = code;
	}
	
	public void setTime(String time){
		m_time = time;
	}
	
	public void setReserved(String reserved){
		m_reserved = reserved;
	}
	
	public void setCompressType(int compresstype){
		m_compresstype = compresstype;
	}
	@Override
	protected String formatBody() {
		
		// With setUserId(7) and all other defaults, the body is
		// "id=7&type=0&subType=0&code=001&time=0&reserved=0&compresstype=1".
		return String.format(
		 "id=%1$d&type=%2$d&subType=%3$d&code=%4$s&time=%5$s&reserved=%6$s&compresstype=%7$d",
		 m_nUserId,
		 m_type,
		 m_subType,
		 m_code,
		 m_time,
		 m_reserved,
		 m_compresstype);
	}

	@Override
	protected String formatUrl() {
		// Every parameter goes in the body, so the URL carries only the host, the port and the
		// operation name.
		return String.format(
				"http://%1$s:%2$d/%3$s", 
				m_strDestIp,
				m_nDestPort,
				"cuGetOrgTree"
		);
	}

	@Override
	protected void parseBody(String strBody) {
		
	}
}
