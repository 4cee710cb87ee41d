/*
 * Fills one Group with a Channel for each tvwalllist element in a SAX-parsed response, copying
 * every attribute by local name into the channel's map. The tvwall element is accepted but adds
 * nothing. Any other element starts a skip state that ignores nested elements until the end tag
 * with the same name.
 */
package dh.android.protocol.dssprotocol;

import com.dh.mm.android.specialgroup.Channel;
import com.dh.mm.android.specialgroup.Group;

import org.xml.sax.Attributes;

public class DHCFLGetTvwallGroupResponse extends DHCFLResponse
{
    /**
     * Holds a single show flag, which is false until setShow changes it.
     */
    public class Node
    {   private boolean m_isShow = false;
        
        public Node()
        {   
        }
        
        public boolean isShow()
        {   return m_isShow;
        }
        
        public void setShow(boolean isShow)
        {   m_isShow = isShow;
        }
    };
    
    private final String STR_TVWALL         = "tvwall";
    private final String STR_TVWALLLIST     = "tvwalllist";
    
    private Group           m_tvwallGroup       = null;
    private String          m_strXmlNodeName    = null;
    /**
     * Set on an unrecognized element; m_strXmlNodeName keeps that element's name while the flag is
     * set.
     */
    private boolean         m_bNotSupportNode;

    public Group getTvwallGroup()
    {   return m_tvwallGroup;
    }
    
    public DHCFLGetTvwallGroupResponse()
    {   m_bNotSupportNode = false;
        m_tvwallGroup = new Group();
    }
    
    
    @Override
    public void onCharacters(char[] ch, int start, int length)
    {

    }

    @Override
    public void onStartDocument()
    {   

    }

    @Override
    public void onEndDocument()
    {
        
    }

    @Override
    public void onStartElement(String uri, String localName, 
            String qName, Attributes attributes)
    {
        if (m_bNotSupportNode)
            return;
        
        m_strXmlNodeName = localName;
        
        if (m_strXmlNodeName.compareToIgnoreCase(STR_TVWALL) == 0)
        {   
        }
        
        else if (m_strXmlNodeName.compareToIgnoreCase(STR_TVWALLLIST) == 0)
        {   Channel channel = new Channel();
            
            for (int i = 0; i < attributes.getLength(); i++)
            {   channel.m_mapChannelAttr.put(attributes.getLocalName(i), attributes.getValue(i));
            }
            
            // Channels go onto the group's channel stack in document order.
            m_tvwallGroup.m_channels.push(channel);
        }
        
        else
        {   m_bNotSupportNode = true;
        }
    }
    
    /**
     * No stack is kept here, so ending a supported element only clears the name. While skipping,
     * only the matching end tag clears the flag.
     */
    @Override
    public void onEndElement(String uri, String localName, String qName)
    {   
        if (!m_bNotSupportNode)
        {   m_strXmlNodeName = null;
        }
        
        else
        {   if (m_strXmlNodeName.equals(localName))
            {   m_bNotSupportNode = false;
                m_strXmlNodeName = null;
            }
        }
    }
}
