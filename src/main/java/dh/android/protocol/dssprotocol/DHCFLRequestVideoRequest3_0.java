/*
 * Builds the body and URL of a cuRequestVideo POST for the OP_CLIENT unit. The setters fill the
 * fields, and formatUrl and formatBody turn them into the message text. parseBody does nothing, so
 * this class never reads a reply body.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLRequestVideoRequest3_0 extends DHCFLRequest
{
	
	// cuRequestVideo
	private byte m_type		= 0;
	private int m_streamType = 0;
	private int m_cameraId 	= 0;
	private int m_mobile 	= 0;
	private int m_planId 	= 0;
														  
	private String m_strDevId= null;
	
	public DHCFLRequestVideoRequest3_0()
	{
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";
		// add operation and unit values to the CFL_asynch
		m_mapCFLAsynch.put("operation", "cuRequestVideo");  
		m_mapCFLAsynch.put("unit", "OP_CLIENT");
	}
	
	// accessors
	public void setDevId(String strDevId){m_strDevId = strDevId;}
	public void setMobile(int mobile){m_mobile = mobile;}
	public void setPlanId(int planId){m_planId = planId;}
	public void setCameraId(int cameraId){m_cameraId = cameraId;}
	public void setType(byte type){m_type = type;}
	public void setStream(int streamType){m_streamType = streamType;}

	@Override
	protected void parseBody(String strBody) {
		
	}

	@Override
	protected String formatBody() {
		// The device id and camera number are joined by '$' into a single cameraid value. For
		// example, devId "dev1", cameraId 3, type 1 and the rest 0 give
		// "cameraid=dev1$3&type=1&mobile=0&planId=0&streamtype=0".
		return String.format(
				"cameraid=%1$s"
				+ "$%2$d"
				+ "&type=%3$d"
				+ "&mobile=%4$d"
				+ "&planId=%5$d"
				+ "&streamtype=%6$d"
				,m_strDevId
				,m_cameraId
				,m_type
				,m_mobile
				,m_planId
				,m_streamType
				);
	}

	@Override
	protected String formatUrl() {
		return String.format("http://%1$s:%2$d/%3$s",m_strDestIp,m_nDestPort,"cuRequestVideo");
	}

}
