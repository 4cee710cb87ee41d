/*
 * Parses a device load-data HTTP response into a tree of TV wall objects. deserialize stores the
 * status line and the CFL_Asynch header, then re-decodes the body as GBK and hands the XML part to
 * parsePDU. The onStartElement and onEndElement callbacks then build the tree. m_xmlNode is a
 * stack of the currently open known elements: each new child is attached to the object on top of
 * it, then pushed itself. Unknown elements switch on a skip mode that ignores everything up to
 * their matching end tag. After deserialize returns, callers read the result through
 * getTvWallScheme.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;

/*
 * 设备加载信息响应
 */
public class DHCFLLoadDataResponse extends DHCFLResponse
{
	/**
	 * Parses the stored status text on each call. It returns 0 if the text is missing or not
	 * numeric, because Integer.valueOf throws NumberFormatException on null too.
	 */
	public int getStatusCode()  		
	{
    	int nStatusCode = 0;
		try
		{
			nStatusCode = Integer.valueOf(m_strStatusCode);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
    	return nStatusCode;
    }
	
	
    public void setStatusCode(int nStatusCode)
    { 
    	// Stores the code as plain decimal text, so 200 becomes "200" and getStatusCode reads it
    	// back unchanged.
    	m_strStatusCode = String.format("%1$d", nStatusCode);
    }
	
    public String getReasonPhrase()  		
    {
    	return m_strReasonPhrase;
    }
    
    
    public void setReasonPhrase(String strReasonPhrase)
    { 
    	m_strReasonPhrase = strReasonPhrase; 
    }
	
    
    /**
     * The scheme root exists before parsing, so getTvWallScheme never returns null even when the
     * body has no XML.
     */
    public DHCFLLoadDataResponse()
    {
    	m_tvWallScheme = new TVWallScheme();
    	m_xmlNode = new Stack<Object>();
    }
    
    
    public TVWallScheme getTvWallScheme()
    {
		return m_tvWallScheme;
    }
	
    
	/**
	 * Holds the channels found directly under a ChnlExtern element, in document order.
	 */
	public class ChnlExtern
	{
		public ChnlExtern()
		{
			m_Channel = new Stack<Channel>();
		}
		
		private Stack<Channel> m_Channel = null;
		public Stack<Channel> getChannel(){return m_Channel;}
	}
	
	/**
	 * Keeps every XML attribute of a Channel element in a map. Typed getters read known keys from
	 * that map, and numeric ones fall back to 0 when the key is absent or not an integer.
	 */
	public class Channel
	{
		public Stack<ChnlExtern> getChnlExtern() {return m_ChnlExtern;}
		private Stack<ChnlExtern> m_ChnlExtern = null;
		
		private Map< String , String > m_mapChannelAttr = null;
		
		public Channel()
		{
			m_mapChannelAttr = new HashMap< String , String >();
			m_ChnlExtern = new Stack<ChnlExtern>();
		}		
		
	  	public Map< String , String > getMap() {return m_mapChannelAttr;}    	
		public String getId() {return m_mapChannelAttr.get("id");}
		public static final String STR_ID = "id";	
		
		public int getSubStream() 
		{
			int index = 0;
			try
			{
				// The key constant is "subStream". For example, subStream="1" gives 1 and a
				// missing attribute gives 0.
				index = Integer.valueOf(m_mapChannelAttr.get(STR_SUNSTREAM));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_SUNSTREAM = "subStream";
		
		
		public String getTimeSpan() {return m_mapChannelAttr.get("timeSpan");}
		public static final String STR_TIMESPAN  = "timeSpan";
		
		
		public int getPresetPos() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapChannelAttr.get(STR_PRESETPOS));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_PRESETPOS = "presetPos";

		
		public String getDeviceId() {return m_mapChannelAttr.get(STR_DEVICEID);}
		public static final String STR_DEVICEID = "deviceId";

		
		public int getNo() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapChannelAttr.get(STR_NO));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}	
		public static final String STR_NO = "no";
		
		
		public int getDevType() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapChannelAttr.get(STR_DEVTYPE));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_DEVTYPE = "devType";

		
		public int getAlarmType() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapChannelAttr.get(STR_ALARMTYPE));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}		
		public static final String STR_ALARMTYPE = "alarmType";
		
		
		public String getIp() {return m_mapChannelAttr.get(STR_IP);}
		public static final String STR_IP = "ip";
		
		
		public String getPort() {return m_mapChannelAttr.get(STR_PORT);}
		public static final String STR_PORT = "port";
		
		
		public String getUserName() {return m_mapChannelAttr.get(STR_USERNAME);}
		public static final String STR_USERNAME = "username";
		
		
		public String getPassword() {return m_mapChannelAttr.get(STR_PASSWORD);}	
		public static final String STR_PASSWORD = "password";
	}
    
	/**
	 * A sub-screen of a window, holding its attributes and the channels nested in it.
	 */
	public class SubTv
	{
		private Stack<Channel> m_Channel = null;
		private Map< String , String > m_mapSubTvAttr = null;
		
		public SubTv()
		{
			m_mapSubTvAttr = new HashMap< String , String >();
			m_Channel = new Stack<Channel>();
		}
		
		public Stack<Channel> getChannel(){return m_Channel;}
		public Map< String , String > getMap() {return m_mapSubTvAttr;}    			 
		
		
		/*
		 * 电视墙子电视ID
		 */
		public int getId()  
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapSubTvAttr.get(STR_ID));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_ID = "id";	
	}

	/**
	 * A window element with its attributes and the SubTv children parsed inside it.
	 */
	public class Window
	{
		public Stack<SubTv> getSubTv() {return m_SubTv;}
		private Stack<SubTv> m_SubTv = null;
		
		private Map< String , String > m_mapWindowAttr = null;
		
		public Window()
		{
			m_mapWindowAttr = new HashMap< String , String >();
			m_SubTv = new Stack<SubTv>();
		}
				
	  	public Map< String , String > getMap() {return m_mapWindowAttr;}    			  	

	  	
		/*
		 * 窗口号
		 */
		public int getWndNo() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapWindowAttr.get(STR_WNDNU));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_WNDNU = "wndNO";	
		
		
		/*
		 * 解码通道
		 */
		public String getDecodeId() {return m_mapWindowAttr.get(STR_DECODEID);}
		public static final String STR_DECODEID ="decodeId";

		
		/*
		 * 电视墙索引号
		 */		
		public int getTvIdx() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapWindowAttr.get(STR_TVIDX));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_TVIDX = "tvIdx";
		
		
		/*
		 * 窗口的切割数
		 */		
		public int getSplitNum() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapWindowAttr.get(STR_SPLITNUM));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_SPLITNUM = "splitNum";		
		
		
		/*
		 * 窗口模式
		 */		
		public int getVisitorMode() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapWindowAttr.get(STR_VISTORMODE));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_VISTORMODE	= "visitorMode";		
	}

	/**
	 * A Task's attributes include tasks_idCreator, which the parser copies from the parent Tasks
	 * element, not from the Task's own XML.
	 */
	public class Task
	{
		public Stack<Window> getWindow() {return m_Window;}
		
		private Stack<Window> m_Window = null;
		private Map< String , String > m_mapTaskAttr = null;
		
		public Task()
		{
			m_Window = new Stack<Window>();
			m_mapTaskAttr = new HashMap< String , String >();
		}
		public Map< String , String > getMap() {return m_mapTaskAttr;}			
	    
		
		public int getId()  
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapTaskAttr.get(STR_ID));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_ID = "id";	
		
		
		public String getName() {return m_mapTaskAttr.get("name");}    
		public static final String STR_NAME = "name";
	
		
		public int getWindows() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapTaskAttr.get(STR_WINDOWS));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_WINDOWS = "windows";
	    
		
		public String getCfgId() {return m_mapTaskAttr.get(STR_TVWALLCFIGID);}
		public static final String STR_TVWALLCFIGID = "tvWallCfgId";	
		
	    
		public int getTasksidCreator() 
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapTaskAttr.get(STR_TASKS_IDCREATOR));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_TASKS_IDCREATOR = "tasks_idCreator";	
	}
    

	/**
	 * Groups Task elements and carries the idCreator attribute that each child Task inherits.
	 */
	public class Tasks
	{
	    public Stack<Task> getTask() {return m_Task;}
		
		private Stack<Task> m_Task = null;
		private Map< String , String > m_mapTasksAttr = null;
		
	   	public Tasks()
	    {
	    	m_Task = new Stack<Task>();
    		m_mapTasksAttr = new HashMap< String , String >();
	    }
		
	    
		public int getIdCreator()  
		{
			int index = 0;
			try
			{
				index = Integer.valueOf(m_mapTasksAttr.get(STR_IDCREATOR));
			}
			catch (NumberFormatException e)
			{
			}
			
			return index;
		}
		public static final String STR_IDCREATOR = "idCreator";	
	}
	
	/**
	 * Root of the parsed tree. It holds every Tasks group and one ChnlExtern, which a parsed
	 * ChnlExtern element replaces.
	 */
	public class TVWallScheme
	{
		public TVWallScheme()
	    {
	    	m_Tasks = new Stack<Tasks>();
	    	m_ChnlExtern = new ChnlExtern();
	    }
		
		private Stack<Tasks> m_Tasks = null;
		public Stack<Tasks> getTasks() {return m_Tasks;}		
		
		private ChnlExtern m_ChnlExtern = null;
		public ChnlExtern getChnlExtern(){return m_ChnlExtern;}		
	}	

	
	/**
	 * Element names matched case-insensitively in onStartElement, so <tasks> and <TASKS> both
	 * count as Tasks.
	 */
	private final String STR_TVWALLSCHEME = "TVWallScheme";
    private final String STR_TASKS = "Tasks";
    private final String STR_TASK = "Task";	
    private final String STR_WINDOW = "Window";
    private final String STR_SUBTV = "SubTv";
    private final String STR_CHANNEL = "Channel";
    private final String STR_CHNLEXTERN = "ChnlExtern";
    
    /* 多任务电视墙正文 */
    private TVWallScheme m_tvWallScheme = null;
    
    /* xml解析 */
    private Stack<Object> m_xmlNode = null;
    /**
     * Name of the element currently being processed. In skip mode it holds the unknown element
     * that started the skip, and onEndElement waits for that name.
     */
    private String m_strXmlNodeName = null;
    /**
     * Set to true while inside an unsupported element. All start events are ignored and no stack
     * pops happen until its end tag arrives.
     */
    private boolean m_bNotSupportNode = false;	
    
	
	private String m_strStatusCode;
	private String m_strReasonPhrase;	
	
	/*
	 * 解析报文
	 */
	@Override
	public boolean	deserialize(DHHttpStack packet)
	{
		// 响应行
		m_strStatusCode = packet.getStatusCode();
		// The raw status text is stored, and getStatusCode converts it later.
		m_strReasonPhrase = packet.getReasonPhrase();
		
		// 头域

		String strCFLAsynch = packet.getHeadWithStr("CFL_Asynch");             //CFL_Asynch头域

		// The CFL_Asynch header is parsed before the body.
		parseCFLAsynch(strCFLAsynch);

		// 解析消息体
		
		try
		{
			String srcBody = packet.getBody();
			// If GBK were not supported, the exception below is caught and no XML is parsed, which
			// leaves the scheme empty.
			String strBody = new String(srcBody.getBytes("ISO-8859-1"), "gbk");	// 从网络上出来的字节流默认为ISO-8859-1编码，需经过这一步转换得到原文

			// Drops anything before the first '<', so "\r\nxyz<TVWallScheme>..." is parsed from
			// "<TVWallScheme>". A body with no '<' leaves the tree empty.
			int index = strBody.indexOf("<");
			if (index != -1)
			{
				String strTemp = strBody.substring(index);
				parsePDU(strTemp);	
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		
		// Returns true whether or not the body parsed.
		return true;
	}	
	
		
	/* xml解析 */
	@Override
	public void onCharacters(char[] ch, int start, int length){}
		
	@Override
	public void onStartDocument(){}
		
	@Override
	public void onEndDocument() {}
	
	@Override
	public void onStartElement(String uri, String localName, String qName, Attributes attributes)
    {
    	
		// In skip mode, every nested start tag is ignored, whether it is known or not.
		if (!m_bNotSupportNode)
    	{    		
    		m_strXmlNodeName = localName; 
    		
    		
 			/* 多任务电视墙正文 */
 			if (m_strXmlNodeName.compareToIgnoreCase(STR_TVWALLSCHEME) == 0)
 			{
 				m_xmlNode.push(m_tvWallScheme);
 			}
 			// <Tasks>
 			else if (m_strXmlNodeName.compareToIgnoreCase(STR_TASKS) == 0)
 			{	    					
 				Tasks tasks = new Tasks();

 				for (int i = 0; i < attributes.getLength(); i ++)
 				{	    					
 					tasks.m_mapTasksAttr.put(attributes.getLocalName(i), attributes.getValue(i)); 
 				}	
 				
 				// A Tasks element expects the TVWallScheme object on top of the stack. Any other
 				// parent fails the cast.
 				TVWallScheme tvWallScheme = (TVWallScheme)m_xmlNode.peek();
 				tvWallScheme.m_Tasks.push(tasks);
 				m_xmlNode.push(tasks);
 			}	
 			else if (m_strXmlNodeName.compareToIgnoreCase(STR_CHNLEXTERN) == 0)
 			{
 				ChnlExtern chnlExtern = new ChnlExtern();
 				
 				TVWallScheme tvWallScheme = (TVWallScheme)m_xmlNode.peek();
 				// Replaces the ChnlExtern made by the TVWallScheme constructor. A second
 				// ChnlExtern element would replace the first.
 				tvWallScheme.m_ChnlExtern = chnlExtern;
 				m_xmlNode.push(chnlExtern);
 			}
 			
 			// <Task>
 			else if (m_strXmlNodeName.compareToIgnoreCase(STR_TASK) == 0)
 			{	    					
 				Task task = new Task();

 				for (int i = 0; i < attributes.getLength(); i ++)
 				{	    					
 					task.m_mapTaskAttr.put(attributes.getLocalName(i), attributes.getValue(i));
 				}	
 				Tasks tasks = (Tasks)m_xmlNode.peek();
 				tasks.m_Task.push(task);
 				// Written after the attribute loop, so the parent's idCreator overrides any
 				// tasks_idCreator attribute on the Task itself. For example, <Tasks
 				// idCreator="12"> gives each Task the value "12".
 				task.m_mapTaskAttr.put(Task.STR_TASKS_IDCREATOR, String.valueOf(tasks.getIdCreator()));
 				m_xmlNode.push(task);
 			}	

 			// <Window>
 			else if (m_strXmlNodeName.compareToIgnoreCase(STR_WINDOW) == 0)
 			{	    					
 				Window win = new Window();

 				for (int i = 0; i < attributes.getLength(); i ++)
 				{	    					
 					win.m_mapWindowAttr.put(attributes.getLocalName(i), attributes.getValue(i));
 				}	
 				
 				Task task = (Task)m_xmlNode.peek();
 				task.m_Window.push(win);
 				m_xmlNode.push(win);
 			}	
 			
			// <SubTv>
			else if (m_strXmlNodeName.compareToIgnoreCase(STR_SUBTV) == 0)
			{	    							
				SubTv subTv = new SubTv();
				
				for (int i = 0; i < attributes.getLength(); i ++)
				{	    					
					subTv.m_mapSubTvAttr.put(attributes.getLocalName(i), attributes.getValue(i));
				}	
				
				Window win = (Window)m_xmlNode.peek();
				win.m_SubTv.push(subTv);
				m_xmlNode.push(subTv);
			}
			
			// <Channel>
			else if (m_strXmlNodeName.compareToIgnoreCase(STR_CHANNEL) == 0)
			{	    					
				// A Channel may be nested under a SubTv or a ChnlExtern, so its parent is
				// inspected before attaching.
				Object object = m_xmlNode.peek();
				
				Channel cha = new Channel();
				
				for (int i = 0; i < attributes.getLength(); i ++)
				{	    					
					cha.m_mapChannelAttr.put(attributes.getLocalName(i), attributes.getValue(i));
				}
				
				if (object instanceof SubTv)
				{
					SubTv subTv = (SubTv) object;
					subTv.m_Channel.push(cha);
				}
				else
				{
					// Any parent that is not a SubTv is cast as a ChnlExtern.
					ChnlExtern chnlExtern = (ChnlExtern)object;
					chnlExtern.m_Channel.push(cha);
				}
				// Pushed even though Channel has no known children, so its end tag pops it and the
				// stack stays balanced.
				m_xmlNode.push(cha);
			}
							
 			
 			else 
 			{
 				// Starts skip mode with m_strXmlNodeName as the element to wait for. For example,
 				// in <Foo><Bar/></Foo>, Bar's start and end are ignored and Foo's end clears the
 				// flag.
 				m_bNotSupportNode = true;
 			}
    	}	
    }
	
	@Override
	public void onEndElement(String uri, String localName, String qName)
	{
    	if (!m_bNotSupportNode)
    	{
    		// Each end tag of a known element pops exactly what its start pushed, which restores
    		// the parent as the attach point.
    		m_xmlNode.pop();
    		m_strXmlNodeName = null;
    	}
    	else
    	{
    		// Compares by reference first, then by value, so skip mode ends only at an end tag
    		// whose local name equals the element that started it.
    		if (m_strXmlNodeName == localName || (m_strXmlNodeName != null && m_strXmlNodeName.equals(localName)))
    		{
    			m_bNotSupportNode = false;
    			m_strXmlNodeName = null;    			
    		}
    	}
    }
}
