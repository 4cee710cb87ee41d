/*
 * Builds the cuGetUserGroups GET request with an empty body and the user id carried in the URL
 * query.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLGetUserGroupsRequest extends DHCFLRequest
{   
    private int     m_nUserId = 0;
    
    public DHCFLGetUserGroupsRequest()
    {   m_strMethod = "GET";
        m_strContentType = "application/octet-stream";
        
        m_mapCFLAsynch.put("operation", "cuGetUserGroups");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }
    
    public void setUserId(int nUserId)
    {   m_nUserId = nUserId;
    }
    
    @Override
    protected String formatBody()
    {   return "";
    }

    
    /**
     * With user id 7 the URL ends in cuGetUserGroups?id=7; the id stays 0 until setUserId is
     * called.
     */
    @Override
    protected String formatUrl()
    {   return String.format("http://%1$s:%2$d/" + 
                "cuGetUserGroups" + "?id=%3$d",
                m_strDestIp, m_nDestPort, m_nUserId);
    }

    @Override
    protected void parseBody(String strBody)
    {
    }

}
