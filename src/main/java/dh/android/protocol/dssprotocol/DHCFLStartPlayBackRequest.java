/*
 * Builds a cuStartPlayBack request for OP_CLIENT from source, ssId, handle, disk id, camera id and
 * file name. It sets no method or content type itself, so those keep whatever DHCFLRequest
 * assigns.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStartPlayBackRequest extends DHCFLRequest
{
	private int m_source = 0;
	private int m_ssId  = 0;
	private int m_handle = 0;
	private String m_diskId = null;
	private String m_camerId =null;
	private String m_filename =null;
	
	public DHCFLStartPlayBackRequest()
	{
		
		m_mapCFLAsynch.put("operation", "cuStartPlayBack"); 
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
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
		// Strings left unset are written as the text "null" by %s. For example, setting only
		// source 1 gives "source=1&ssId=0&handle=0&diskid=null&cameraid=null&filename=null".
		return String.format(
				"source=%1$d"
				+ "&ssId=%2$d"
				+ "&handle=%3$d"
				+ "&diskid=%4$s"
				+ "&cameraid=%5$s"
				+ "&filename=%6$s",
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
