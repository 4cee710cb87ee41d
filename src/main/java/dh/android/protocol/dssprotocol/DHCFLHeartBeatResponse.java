/*
 * Reads the unit, time and expires values from a heartbeat response into the parser's response map
 * and exposes them as integers.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLHeartBeatResponse extends DHCFLResponseXMLParser
{
    public DHCFLHeartBeatResponse()
    {   
        init();
    }
    
    /**
     * Index 0 is unit, 1 is time and 2 is expires; the getters below rely on these positions
     * before the base init is called.
     */
    @Override
    protected void init()
    {   RESPONSE_INFO = new String[3];
    
        RESPONSE_INFO[0] = 
                "unit";                    // 用户数
        RESPONSE_INFO[1] = 
                "time";                     // 在线时间
        RESPONSE_INFO[2] = 
                "expires";                 // 心跳包过期时间
        
        super.init();
    }
    
    /**
     * Each getter looks up its key in m_mapResponse and parses it; a missing or non-numeric value
     * is caught and gives 0.
     */
    public int getOnlineTime()
    {   int nTime = 0;
        
        try
        {   nTime = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
        }
        
        catch (NumberFormatException e)
        {   e.printStackTrace();
        }
        
        return nTime;
    }
    
    public int getUsers()
    {   int nUsers = 0;
        
        try
        {   nUsers = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[0]));
        }
        
        catch (NumberFormatException e)
        {   e.printStackTrace();
        }
        
        return nUsers;
    }
    
    public int getExpires()
    {   int nExpires = 0;
        
        try
        {   nExpires = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[2]));
        }
        
        catch (NumberFormatException e)
        {   e.printStackTrace();
        }
        
        return nExpires;
    }
}
