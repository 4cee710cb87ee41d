/*
 * Builds the cuLoadData POST request, asking the destination host and port for a named file for a
 * client id.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLLoadDataRequest extends DHCFLRequest
{
    private String m_filename = "MatrixMonitorScheme.xml";
    private int     m_nUserId       = 0;
    
    /**
     * The constructor sets the CFL_Asynch operation and unit entries that tag the request.
     */
    public DHCFLLoadDataRequest()
    {   m_strMethod = "POST";
        
        m_mapCFLAsynch.put("operation", "cuLoadData");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }
    
    public void setUserId(int nUserId)
    {   m_nUserId = nUserId;
    }
    
    /**
     * For user 7 the body is clientid=7&filename=MatrixMonitorScheme.xml; the file name has no
     * setter.
     */
    @Override
    protected String formatBody()
    {   return String.format("clientid=%1$d&filename=%2$s",
                m_nUserId, m_filename);
    }

    
    @Override
    protected String formatUrl()
    {   return String.format("http://%1$s:%2$d/" + 
                "cuLoadData",
                m_strDestIp, m_nDestPort);
    }

    @Override
    protected void parseBody(String strBody)
    {
    }

}
