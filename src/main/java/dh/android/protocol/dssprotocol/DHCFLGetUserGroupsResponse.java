/*
 * Collects group ids from the text of groupid elements in a response parsed through
 * DHCFLResponseXMLParser, keeping them in arrival order.
 */
package dh.android.protocol.dssprotocol;

import java.util.Vector;

//CU_GetUserGroups

public class DHCFLGetUserGroupsResponse extends DHCFLResponseXMLParser
{
    public static final int MAX_GROUP_COUNT = 32;
    
    private Vector<Integer> m_vecGroupId = null;

    
    public DHCFLGetUserGroupsResponse()
    {   m_vecGroupId = new Vector<Integer>();
    
        init();
    }

    public int getGroupCount()
    {   return m_vecGroupId.size();
    }
    
    public Vector<Integer> getGroupId()
    {   return m_vecGroupId;
    }
    
    /**
     * Registers groupid as the only element whose text is read.
     */
    @Override
    protected void init()
    {   RESPONSE_INFO = new String[1];
        
        RESPONSE_INFO[0] = 
                "groupid";                  // 组id
    }
    
    @Override
    public void onCharacters(char[] ch, int start, int length)
    {
        // Text is read only while a node name is set. Each matching text run is parsed as an
        // integer and appended, so <groupid>4</groupid> adds 4.
        if (m_strXmlNodeName != null)
        {   for (int i=0; i<RESPONSE_INFO.length; i++)
            {   if (m_strXmlNodeName.compareToIgnoreCase(RESPONSE_INFO[i]) == 0)
                {   String str = new String(ch, start, length);
                    m_vecGroupId.add(Integer.valueOf(str));
                }
            }
        }
    }
}
