/*
 * Builds an organization tree from a SAX-parsed XML response. Organization attributes fill one
 * root object, Department elements form nested departments, and Device elements attach to the
 * department that encloses them. A stack mirrors the open elements, so each new node finds its
 * parent with peek, and onEndElement pops it again. Any other element turns on a skip flag that
 * ignores everything until the end tag with the same name. deserialize stores status and reason,
 * re-decodes the body as UTF-8, unzips it when the Content-Base header says zip, and hands it to
 * parsePDU, which drives the callbacks.
 */
package dh.android.protocol.dssprotocol;

import android.util.Log;

import com.dh.mm.android.utilty.StringUtilty;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;
import java.util.Stack;

import org.xml.sax.Attributes;

public class DHCFLGetOrgTreeResponse extends DHCFLResponse
{   

    private final String STR_ORGANIZATION   = "Organization";
    private final String STR_DEPARTMENT     = "Department";
    private final String STR_DEVICE         = "Device";
    
    /**
     * Single root of the tree; its own department object is the top-level department and is filled
     * in place rather than created per element.
     */
    private DHCFLGetFileResponse.Organization     m_organiation   = null;
    private DHCFLGetFileResponse fileResponse;
    /**
     * Open supported elements, innermost on top: the Organization, Department or Device objects.
     * Each start of a supported element pushes once and each end pops once.
     */
    private Stack<Object>   m_xmlNode       = null;
    private String          m_strXmlNodeName= null;
    /**
     * True while inside an unrecognized element; m_strXmlNodeName then holds that element's name
     * until its end tag.
     */
    private boolean         m_bNotSupportNode;
    
    private String              m_strStatusCode;
    private String              m_strReasonPhrase;

    
    public DHCFLGetOrgTreeResponse()
    {   m_bNotSupportNode = false;
        // Instances of the inner tree types need an enclosing DHCFLGetFileResponse, so one is kept
        // for creating them.
        fileResponse = new DHCFLGetFileResponse();
        m_organiation = fileResponse.new Organization();
        m_xmlNode = new Stack<Object>();
    }
    
    public DHCFLGetFileResponse.Organization getOrganization()
    {   return m_organiation;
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
    public void onStartElement(String uri, String localName, String qName, Attributes attributes)
    {   if (m_bNotSupportNode)
            return;
        m_strXmlNodeName = localName;

        if (m_strXmlNodeName.compareToIgnoreCase(STR_ORGANIZATION) == 0)
        {   for (int i = 0; i < attributes.getLength(); i++)
            {   String strName = attributes.getQName(i);
                String strValue = attributes.getValue(i);
                m_organiation.getOrganizationAttr().put(strName,strValue);
            }
            
            m_xmlNode.push(m_organiation);
        }
        
        else if (m_strXmlNodeName.compareToIgnoreCase(STR_DEPARTMENT) == 0)
        {   Object obj =  m_xmlNode.peek();
            
            // A department directly under the Organization is the root department, and its
            // attributes are written into the existing object. The attribute named coding is
            // stored under the key id, so coding=5 becomes id=5.
            if (obj instanceof DHCFLGetFileResponse.Organization)
            {   
                for (int i = 0; i < attributes.getLength(); i++)
                {
                	if(attributes.getQName(i).equals("coding")){
                		m_organiation.getDepartment().getDepartmentAttr().put("id",attributes.getValue(i));
                	}else{
                		m_organiation.getDepartment().getDepartmentAttr().put(attributes.getLocalName(i),attributes.getValue(i));
                	}
                    
                }
                
                m_xmlNode.push(m_organiation.getDepartment());
            }
            
            else
            {   DHCFLGetFileResponse.Department preDepartment = (DHCFLGetFileResponse.Department)obj;
            	// A nested department is created, added to its parent's department stack and
            	// linked back to the parent before it becomes the new top.
            	DHCFLGetFileResponse.Department newDepartment = fileResponse.new Department();
                
                for (int i = 0; i < attributes.getLength(); i++)
                {   
                	if(attributes.getQName(i).equals("coding")){
                		newDepartment.getDepartmentAttr().put("id",attributes.getValue(i));
                	}else{
                		newDepartment.getDepartmentAttr().put(attributes.getLocalName(i),attributes.getValue(i));                	
                	}
                }
                
                preDepartment.getDepartment().push(newDepartment);
                newDepartment.setParent(preDepartment);
                m_xmlNode.push(newDepartment);
            }
        }
        
        else if (m_strXmlNodeName.compareToIgnoreCase(STR_DEVICE) == 0)
        {   DHCFLGetFileResponse.Device device = fileResponse.new Device();
            
            // Only the id attribute is kept on a device; any other attribute is dropped.
            for (int i = 0; i < attributes.getLength(); i++)
            {   if(attributes.getLocalName(i).equals("id")){
            	device.getDeviceAttr().put(attributes.getLocalName(i),attributes.getValue(i));
            }
            }
            
            // The device's parent is whatever department is on top of the stack.
            DHCFLGetFileResponse.Department department = (DHCFLGetFileResponse.Department)m_xmlNode.peek();
            department.getDevice().push(device);
            device.setParent(department);
            m_xmlNode.push(device);
        }
        
        else
        {   m_bNotSupportNode = true;
        }
    }

    /**
     * A supported element pops its own stack entry. While skipping, only the end tag matching the
     * skipped name clears the flag, and nothing is popped because nothing was pushed.
     */
    @Override
    public void onEndElement(String uri, String localName, String qName)
    {   if (!m_bNotSupportNode)
        {   m_xmlNode.pop();
            m_strXmlNodeName = null;
        }
        
        else
        {   if (m_strXmlNodeName.equals(localName))
            {   m_bNotSupportNode = false;
                m_strXmlNodeName = null;
            }
        }
    }
    
    @Override
    public boolean deserialize(DHHttpStack packet)
    {   m_strStatusCode     = packet.getStatusCode();
        m_strReasonPhrase   = packet.getReasonPhrase();
        
        parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
        String strBody;
		try {
			// The body's characters are turned back into bytes, one per char, with ISO-8859-1 and
			// then decoded as UTF-8, so multibyte text arrives intact.
			strBody = new String(packet.getBody().getBytes("ISO-8859-1"),
					"utf-8");
            Log.d("devices", strBody);
            String compressStr = packet.getHeadWithStr("Content-Base");
            if("zip".equals(compressStr))
                strBody = StringUtilty.decodZipData(strBody, "utf-8");
            Log.d("devices", strBody);
            parsePDU(strBody);			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}   

       
        return true;
    }
    
    /**
     * Parses the stored status text; a missing or non-numeric value yields 0.
     */
    @Override
    public int getStatusCode()
    {   int nStatusCode = 0;
        
        try
        {   nStatusCode = Integer.valueOf(m_strStatusCode); 
        }
        
        catch (NumberFormatException e)
        {   e.printStackTrace();
        }
        
        return nStatusCode;
    }
    
    /**
     * Stores the code as decimal text, so 404 becomes "404".
     */
    @Override
    public void setStatusCode(int nStatusCode)
    {   m_strStatusCode = String.format("%1$d", nStatusCode);
    }
    
    @Override
    public String getReasonPhrase()
    {   return m_strReasonPhrase;
    }
    
    @Override
    public void setReasonPhrase(String strReasonPhrase)
    {   m_strReasonPhrase = strReasonPhrase;
    }
}
