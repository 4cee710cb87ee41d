/*
 * Builds the cuGetTvwallGroup POST request. It tags the request through the CFL_Asynch operation
 * and unit entries and points it at the destination host and port.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetTvwallGroupRequest extends DHCFLRequest
{
    public DHCFLGetTvwallGroupRequest()
    {   m_strMethod = "POST";

        m_mapCFLAsynch.put("operation", "cuGetTvwallGroup");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }

    
    /**
     * The body is a fixed XML document whose only child element is empty; no field of this request
     * changes it.
     */
    @Override
    protected String formatBody()
    {   StringBuffer strBody = new StringBuffer();
        
        strBody.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n");
        strBody.append("<body>\r\n");
        strBody.append("    <useless></useless>\r\n");
        strBody.append("</body>\r\n");
        
        return strBody.toString();
    }
    
    @Override
    protected String formatUrl()
    {   return String.format("http://%1$s:%2$d/cuGetTvwallGroup",
            m_strDestIp, m_nDestPort);
    }

    @Override
    protected void parseBody(String strBody)
    {   
    }
}
