/*
 * Builds the cuHeartbeat POST request, sending the user id and an expiry in seconds as form fields
 * to the destination host and port.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLHeartBeatRequest extends DHCFLRequest
{   
    private int     m_nUserId = 0;
    private int     m_nSeconds = 0;      //开启心跳包过期时间，秒数
    
    public void setUserId(int nUserId){ m_nUserId = nUserId; }
    
    public DHCFLHeartBeatRequest()
    {   m_strMethod = "POST";
        m_strContentType = "application/octet-stream";
        
        m_mapCFLAsynch.put("operation", "cuHeartbeat");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }
    
    /**
     * For user 7 the body is id=7&expires=0, because m_nSeconds is set only by its initializer.
     */
    @Override
    protected String formatBody()
    {   return String.format("id=%1$d&expires=%2$d",
                m_nUserId, m_nSeconds);
    }

    
    @Override
    protected String formatUrl()
    {   return String.format("http://%1$s:%2$d/cuHeartbeat",
                m_strDestIp, m_nDestPort);
    }

    @Override
    protected void parseBody(String strBody)
    {   
    }

}
