/*
 * Builds a stop-video request that also sends a plan id. It goes to the same cuStopVideo path, by
 * POST.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLStopVideoRequest3_0 extends DHCFLRequest
{
	private int m_nSessionID = 0;
	private String m_planID;
	//=======================================
	public DHCFLStopVideoRequest3_0()
	{
		super();
		m_strMethod = "POST";
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "cuStopVideo");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "OP_CLIENT");
	}
	//=======================================
	public void setSessionID(int nSessionID)
	{
		m_nSessionID = nSessionID;
	}
	public void setPlanID(String planID)
	{
		m_planID = planID;
	}
	
	protected String formatBody()
	{
		// For example, session 12 with plan "p1" gives "session=12&planId=p1&useless=". A plan id
		// that was never set prints as "null".
		return String.format("session=%1$d&planId=%2$s&useless=", m_nSessionID, m_planID);
	}
	
	protected String formatUrl()
	{
		return String.format("http://%1$s:%2$d/%3$s", m_strDestIp, m_nDestPort, "cuStopVideo");
	}
	
	protected void parseBody(String strBody)
	{
	}
}
