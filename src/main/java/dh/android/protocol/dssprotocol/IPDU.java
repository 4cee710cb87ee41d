/*
 * Base for every CFL protocol unit. It keeps the CFL_Asynch fields (version, operation, session,
 * sequence, unit, id) as text in one map. The constructor presets all six, and the setters and
 * subclass constructors overwrite them. formatCFLAsynch writes the map as an &-joined string in a
 * fixed order, parseCFLAsynch reads such a string back into the map, and the subclasses supply
 * serialize and deserialize.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

import java.util.HashMap;
import java.util.Map;

/**
 * PDU基类(协议数据单元)
 *
 */

public abstract class IPDU
{

	// 协议数据
	protected final String CFL_ASYNCH_VERSION = "version";
	protected final String CFL_ASYNCH_OPERATION = "operation";
	protected final String CFL_ASYNCH_SESSION= "session";
	protected final String CFL_ASYNCH_SEQUENCE = "sequence";
	protected final String CFL_ASYNCH_UNIT= "unit";
	protected final String CFL_ASYNCH_ID = "id";
	/**
	 * This map is shared by the setters, formatCFLAsynch and parseCFLAsynch. Subclasses write
	 * "operation" and "unit" into it directly in their constructors.
	 */
	protected Map<String, String> m_mapCFLAsynch = new HashMap<String, String>();


	//=======================================
	public IPDU()
	{
		// Every key that formatCFLAsynch reads is given a value here, so a new unit formats
		// without any "null" text.
		m_mapCFLAsynch.put(CFL_ASYNCH_VERSION, "1.0.0.0");
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, "");
		m_mapCFLAsynch.put(CFL_ASYNCH_SESSION, "0");
		m_mapCFLAsynch.put(CFL_ASYNCH_SEQUENCE, "0");
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, "");
		m_mapCFLAsynch.put(CFL_ASYNCH_ID, "0");
	}
	//=======================================
	public void setVersion(String strVersion) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_VERSION, strVersion);
	}
	
	public String getVersion() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_VERSION);
	}
	
	public void setOperation(String strOperation) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_OPERATION, strOperation);
	}
	
	public String getOperation() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_OPERATION);
	}
	
	public void setSession(String strSession) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_SESSION, strSession);
	}
	
	public String getSession() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_SESSION);
	}
	
	public void setSequence(String strSequence) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_SEQUENCE, strSequence);
	}
	
	public String getSequence() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_SEQUENCE);
	}

	public void setUnit(String strUnit) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_UNIT, strUnit);
	}
	
	public String getUnit() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_UNIT);
	}

	public void setId(String strId) 
	{
		m_mapCFLAsynch.put(CFL_ASYNCH_ID, strId);
	}
	
	public String getId() 
	{
		return m_mapCFLAsynch.get(CFL_ASYNCH_ID);
	}

	
	//=========CFL======================================
	// 序列化/反序列化
	abstract public DHHttpStack serialize();
	abstract public boolean deserialize(DHHttpStack packet);
	
	protected String formatCFLAsynch()
	{
		return String.format("version=%1$s&operation=%2$s&session=%3$s&sequence=%4$s&unit=%5$s&id=%6$s", 
				m_mapCFLAsynch.get(CFL_ASYNCH_VERSION), m_mapCFLAsynch.get(CFL_ASYNCH_OPERATION), m_mapCFLAsynch.get(CFL_ASYNCH_SESSION),
				m_mapCFLAsynch.get(CFL_ASYNCH_SEQUENCE), m_mapCFLAsynch.get(CFL_ASYNCH_UNIT),m_mapCFLAsynch.get(CFL_ASYNCH_ID));
	}
	
	protected void parseCFLAsynch(String strCFLAsynch)
	{
		// trim() is called on the input, so it must not be null. Each pair overwrites or adds one
		// map entry, so keys outside the six preset ones are kept too. For example,
		// "session=12&unit=OP_CLIENT" sets session to "12" and unit to "OP_CLIENT", and an empty
		// string adds an entry with an empty key and an empty value.
		String[] arrayCFLAsynch = strCFLAsynch.trim().split("&");
		for(int i = 0; i < arrayCFLAsynch.length; i++)
		{	
			// A pair without '=' or with an empty value is read as empty; text after a second '='
			// is dropped.
			String[] arrayInfo  = arrayCFLAsynch[i].split("=");
			m_mapCFLAsynch.put(new String(arrayInfo[0].getBytes()), arrayInfo.length > 1 ? new String(arrayInfo[1].getBytes()) : "");
		}
	}

	
}
