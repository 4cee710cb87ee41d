/*
 * Reads a video request reply. init names fourteen element keys, the inherited SAX callbacks store
 * the text of each matching element in m_mapResponse, and each getter reads that map by its index
 * into RESPONSE_INFO. Numeric getters parse the stored text and fall back to 0 when it is empty or
 * not a number, since init seeds every key with "" and a missing element leaves that value.
 * getServPort derives a port from the same url text that getRtspUrl returns.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLRequestVideoResponse extends DHCFLResponseXMLParser
{
	public final static int TYPE_TRANSMIT 	= 0x01;
	public final static int TYPE_DIRECT	  	= 0x02;
		  
	public final static int STUN_NO_SUPPORT = 0x00;
	public final static int STUN_SUPPORT  	= 0x01;
	
	public final static int PROTOCOL_CNM3 = 0x01;
	public final static int PROTOCOL_RTSP = 0x02;
	public DHCFLRequestVideoResponse()
	{
		super();
		
		// This must run after super() has created the map and before any parsing, because the
		// callbacks search the RESPONSE_INFO array that init fills.
		init();
	}
	
	public String getIp()
	{
		return m_mapResponse.get(RESPONSE_INFO[0]);
	}
	
	public int  getPort()
	{
		int nPort = 0;
		try
		{
			// An absent port element leaves "", which makes Integer.valueOf throw, so 0 is
			// returned.
			nPort = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[1]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nPort;
	}
	
	public int getServPort()
	{
		String strurl = m_mapResponse.get(RESPONSE_INFO[11]);
		int nPort = 0;
		// the port sits between the second ':' and the following '/'
		int nIndexbegin = strurl.indexOf(':');
		nIndexbegin = strurl.indexOf(':',nIndexbegin + 1);
		int nIndexEnd = strurl.indexOf('/', nIndexbegin);
		if(nIndexbegin < 0 || nIndexEnd < 0)
		{
			return nPort;
		}
		try
		{
			nPort = Integer.valueOf(strurl.substring(nIndexbegin + 1, nIndexEnd));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}

		return nPort;
	}
	
	public int getRate()
	{
		int nRate = 0;
		try
		{
			nRate = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[2]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nRate;
	}
	
	public int getDataType()
	{
		int Type = 0;
		try
		{
			Type = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[3]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return Type;
	}
	
	public int getStun()
	{
		int nStun = 0;
		try
		{
			// The key for this value is spelled "stum", so only an element of that name (case
			// ignored) fills it.
			nStun = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[4]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nStun;
	}
	
	public int getProtocol()
	{
		int nProtocol = 0;
		try
		{
			nProtocol = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[5]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nProtocol;
	}
	
	public int getStunPort()
	{
		int nStunPort = 0;
		try
		{
			nStunPort = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[6]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nStunPort;
	}
	
	public int getModel()
	{
		int nModel = 0;
		try
		{
			nModel = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[7]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nModel;
	}
	
	public int getManufacturer()
	{
		int nManufacturer = 0;
		try
		{
			nManufacturer = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[8]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return nManufacturer;
	}
	
	public int getSessionId()
	{
		int session = 0;
		try
		{
			session = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[9]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return session;
	}
	
	public int getToken()
	{
		int token = 0;
		try
		{
			token = Integer.valueOf(m_mapResponse.get(RESPONSE_INFO[10]));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return token;
	}
	
	public String getRtspUrl()
	{
		return m_mapResponse.get(RESPONSE_INFO[11]);
	}
	
	public String getUserName()
	{
		return m_mapResponse.get(RESPONSE_INFO[12]);
	}
	
	public String getPassword()
	{
		return m_mapResponse.get(RESPONSE_INFO[13]);
	}
	
	@Override
	protected void init()
	{
		RESPONSE_INFO = new String[14];
		// Getters read these keys by position, so reordering or inserting entries changes what
		// each getter returns.
		RESPONSE_INFO[0] = "ip";	      			      				
		RESPONSE_INFO[1] = "port";
		RESPONSE_INFO[2] = "rate";
		RESPONSE_INFO[3] = "type";
		RESPONSE_INFO[4] = "stum";					
		RESPONSE_INFO[5] = "protocol";				
		RESPONSE_INFO[6] = "stumport";				
		RESPONSE_INFO[7] = "model";					
		RESPONSE_INFO[8] = "manufacturer"; 			
		RESPONSE_INFO[9] = "session";				
		RESPONSE_INFO[10] = "token";					
		RESPONSE_INFO[11] = "url";					
		RESPONSE_INFO[12] = "username";				
		RESPONSE_INFO[13] = "password";		
		// super.init seeds every key with "", so it must come after the array is built.
		super.init();
	}
}
