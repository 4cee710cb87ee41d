/*
 * Builds the cuGetServerList POST request. The constructor sets the CFL_Asynch operation and unit
 * entries, the body carries the type as a form field, and the URL targets the destination host and
 * port.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetServerListRequest extends DHCFLRequest
{
    private int     m_nType     = 0;
    
    public DHCFLGetServerListRequest()
    {   m_nType = 0;
        m_strMethod = "POST";
        
        m_mapCFLAsynch.put("operation", "cuGetServerList");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }
    
    public void setType(int nType)
    {   m_nType = nType;
    }
    
    /**
     * With setType(3) the body reads type=3; without a call it is type=0.
     */
    @Override
    protected String formatBody()
    {   return String.format("type=%1$s", m_nType);
    }

    
    @Override
    protected String formatUrl()
    {   return String.format("http://%1$s:%2$d/cuGetServerList",
            m_strDestIp, m_nDestPort);
    }

    @Override
    protected void parseBody(String strBody)
    {   
    }

}
