/*
 * Builds the same cuStartPlayBack request as DHCFLStartPlayBackRequest, with an extra leading id
 * field that holds the value from setUserID. Method and content type are likewise left to
 * DHCFLRequest.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStartPlayBackRequest3_0 extends DHCFLRequest
{
	/**
	 * If setUserID is never called, this default is sent as "id=0".
	 */
	private int m_nUserId = 0;

	private int m_source = 0;
	private int m_ssId  = 0;
	private int m_handle = 0;
	private String m_diskId = null;
	private String m_camerId =null;
	private String m_filename =null;
	
	public DHCFLStartPlayBackRequest3_0()
	{
		
		m_mapCFLAsynch.put("operation", "cuStartPlayBack"); 
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	public void setUserID(int nUserID) { m_nUserId = nUserID;}
	public void setSource(int source){m_source = source;}
	public void setSsId(int ssId){m_ssId = ssId;}
	public void setHandle(int handle){m_handle = handle;}
	public void setDiskid(String diskid){ m_diskId =diskid;}
	public void setCamerid(String camerid){ m_camerId = camerid;}
	public void setFilename(String filename){ m_filename = filename;}
	
	
	@Override
	protected void parseBody(String strBody) {

	}

	@Override
	protected String formatBody() {
		// Field order is fixed by the format positions. For example, user 7, source 1 and handle 5
		// give "id=7&source=1&ssId=0&handle=5&diskid=…&cameraid=…&filename=…".
		return String.format(
				"id=%1$d"
				+ "&source=%2$d"
				+ "&ssId=%3$d"
				+ "&handle=%4$d"
				+ "&diskid=%5$s"
				+ "&cameraid=%6$s"
				+ "&filename=%7$s",
				m_nUserId,
				m_source,
				m_ssId,
				m_handle,
				m_diskId,
				m_camerId,
				m_filename
				);
	}

	@Override
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s",m_strDestIp,m_nDestPort,"cuStartPlayBack");
	}

}
