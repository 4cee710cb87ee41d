/*
 * Builds a stack of center devices from a device-tree XML reply, each with its channels, alarm
 * inputs and alarm outputs. deserialize stores the status line, turns the body back into UTF-8
 * text, unzips it when the Content-Base header is "zip", and passes it to parsePDU. The SAX
 * callbacks then share a few pending fields: a Device element opens m_temDev, a UnitNodes element
 * sets m_channelType, and each Channel element is filed by that type. Only when the end tag
 * arrives is the pending object added to its parent, and the finished device is pushed onto
 * m_device.
 */
package dh.android.protocol.dssprotocol;

import android.util.Log;

import com.dh.mm.android.utilty.StringUtilty;

import dh.android.protocol.http.DHHttpStack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;

public class DHCFLGetDevTreeResponse extends DHCFLResponse{

	private String m_strStatusCode;
	private String m_strReasonPhrase;
	private final String STR_DEVICE = "Device";
	private final String STR_UNITNODES = "UnitNodes";
	private final String STR_CHANNEL = "Channel";
	/**
	 * Devices are kept only when DEVICE_BASE <= type < DECODER_BASE. For example, type 0x010005
	 * (65541) is parsed, while 0x020000 (131072) or anything smaller than 0x010000 is skipped.
	 */
	private final long DEVICE_BASE = 0x010000; //中心
	private final long DECODER_BASE = 0x020000;//解码器
	//设备列表
	private Stack<DHCFLGetFileResponse.Device> m_device = null;
	//临时设备
	private DHCFLGetFileResponse.Device m_temDev = null;
	//临时UnitNodes
	private UnitNodes m_temUnitNodes = null;
	//临时通道节点
	private DHCFLGetFileResponse.Channel m_temChannel = null;
	private DHCFLGetFileResponse.Alarm m_temAlarm = null;
	private DHCFLGetFileResponse.Alarmout m_temAlarmout = null;
	private int m_channelType = 0;//当前节点属性
	private String m_strXmlNodeName = null;
	/**
	 * Serves only as the outer instance needed to create its inner Device, Channel, Alarm and
	 * Alarmout objects.
	 */
	private DHCFLGetFileResponse fileResponse = null;
	
	public DHCFLGetDevTreeResponse()
	{
		super();
		fileResponse = new DHCFLGetFileResponse();
		m_device = new Stack<DHCFLGetFileResponse.Device>();
	}
	
	/**
	 * Returns the live stack that onEndElement pushes to, not a copy, so it is complete only after
	 * deserialize returns.
	 */
	public Stack<DHCFLGetFileResponse.Device> getDevices(){
		return m_device;
	}

	@Override
	public void onCharacters(char[] ch, int start, int length) {

	}

	@Override
	public void onStartDocument() {

	}

	@Override
	public void onEndDocument() {

	}

	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		m_strXmlNodeName = localName;
		if (m_strXmlNodeName.compareToIgnoreCase(STR_DEVICE) == 0) { 
			// The type attribute must be present and numeric, or parseLong throws.
			long type = Long.parseLong(attributes.getValue("type"));
			String id = attributes.getValue("id");
			Log.d("id", type+"--------"+id);
			if(type < DEVICE_BASE
					|| type >= DECODER_BASE){ //只关注中心设备
				// m_temDev stays null here, so every UnitNodes and Channel element of the skipped
				// device is ignored.
				return;
			}
			//新设备节点
			m_temDev = fileResponse.new Device();
			// name is stored as "title" and type as "typeid". All other attributes, including id,
			// are kept under their own local names.
			for (int i = 0; i < attributes.getLength(); i++) {
				if(attributes.getQName(i).equals("id")){
					Log.d("id", attributes.getValue(i));
				}
				if(attributes.getQName(i).equals("name")){
					//将设备的name属性保存为title属性
					m_temDev.getDeviceAttr().put("title", attributes.getValue(i));
				}else if(attributes.getQName(i).equals("type")){
					m_temDev.getDeviceAttr().put("typeid", attributes.getValue(i));
				}else{
					m_temDev.getDeviceAttr().put(attributes.getLocalName(i), attributes.getValue(i));
				}
			}
		}else if (m_strXmlNodeName.compareToIgnoreCase(STR_UNITNODES) == 0) {			
			if(m_temDev != null){
				m_temUnitNodes = new UnitNodes();
				// The UnitNodes type selects how the Channel children that follow are read: 1
				// gives video channels, 3 alarms, 4 alarm outputs, and other values are ignored.
				m_channelType = Integer.parseInt(attributes.getValue("type"));
				//保存流属性
				m_temDev.getDeviceAttr().put
				("assiststream", attributes.getValue("subType"));
				//保存通道属性
				m_temDev.getDeviceAttr().put
				("channel", attributes.getValue("channelnum"));
				//新通道节点层
				for (int i = 0; i < attributes.getLength(); i++) {
					m_temUnitNodes.m_mapUnitNodesAttr.put(attributes.getLocalName(i), attributes.getValue(i));					
				}
			}					
		}else if (m_strXmlNodeName.compareToIgnoreCase(STR_CHANNEL) == 0) {
			if (m_temDev != null) {
				switch (m_channelType) {
				case 1: //实时
					m_temChannel = fileResponse.new Channel();
					String channelId = attributes.getValue("id");
					// The channel number is the fourth "$"-separated field of the id. For example,
					// "a$b$c$5" gives num 5, and the rights lists below record it as 6 (num+1).
					int num = Integer.parseInt(channelId.split("\\$")[3]);
					m_temChannel.m_mapChannelAttr.put("num",num+"");
					for (int i = 0; i < attributes.getLength(); i++) {
						if(attributes.getQName(i).equals("id")){
							m_temChannel.m_mapChannelAttr.put(attributes.getLocalName(i), attributes.getValue(i));
						}
						if(attributes.getQName(i).equals("name")){
							//将设备的name属性保存为title属性
							m_temChannel.m_mapChannelAttr.put("title", attributes.getValue(i));
						}
						if (attributes.getQName(i).equals("rights")) {
							String right = attributes.getValue(i);
							
							// The rights string needs at least 64 characters, or charAt throws. A
							// '1' at index 63, 62, 61 or 60 appends num+1 to the device's
							// comma-separated liveright, playbackright, downloadright or ptzright
							// entry. For example, channels 0 and 2 both having '1' at index 63
							// give liveright "1,3".
							char liveRight = right.charAt(63);
							if ('1' == liveRight) {
								if (m_temDev.getDeviceAttr().containsKey("liveright")) {
									String old = m_temDev.getDeviceAttr().get("liveright");
									m_temDev.getDeviceAttr().put("liveright", old+","+(num+1));
								}else {
									m_temDev.getDeviceAttr().put("liveright", num+1+"");
								}
							}
							
							char playbackRight = right.charAt(62);
							if ('1' == playbackRight) {
								if (m_temDev.getDeviceAttr().containsKey("playbackright")) {
									String old = m_temDev.getDeviceAttr().get("playbackright");
									m_temDev.getDeviceAttr().put("playbackright", old+","+(num+1));
								}else {
									m_temDev.getDeviceAttr().put("playbackright", num+1+"");
								}
							}
							
							char downloadRight = right.charAt(61);
							if ('1' == downloadRight) {
								if (m_temDev.getDeviceAttr().containsKey("downloadright")) {
									String old = m_temDev.getDeviceAttr().get("downloadright");
									m_temDev.getDeviceAttr().put("downloadright", old+","+(num+1));
								}else {
									m_temDev.getDeviceAttr().put("downloadright", num+1+"");
								}
							}
							
							char ptzRight = right.charAt(60);
							if ('1' == ptzRight) {
								if (m_temDev.getDeviceAttr().containsKey("ptzright")) {
									String old = m_temDev.getDeviceAttr().get("ptzright");
									m_temDev.getDeviceAttr().put("ptzright", old+","+(num+1));
									// ptzheightright is always written together with ptzright, so
									// it already exists whenever ptzright does.
									old = m_temDev.getDeviceAttr().get("ptzheightright");
									m_temDev.getDeviceAttr().put("ptzheightright", old+","+(num+1));
								}else {
									m_temDev.getDeviceAttr().put("ptzright", num+1+"");
									m_temDev.getDeviceAttr().put("ptzheightright", num+1+"");
								}
							}
						}
					}
					break;
				case 3: //报警
					m_temAlarm = fileResponse.new Alarm();
					for (int i = 0; i < attributes.getLength(); i++) {
						m_temAlarm.m_mapAlarmAttr.put(attributes.getLocalName(i), attributes.getValue(i));						
					}
					break;
				case 4: //报警输出
					m_temAlarmout = fileResponse.new Alarmout();
					for(int i = 0;i < attributes.getLength();i++){
						m_temAlarmout.m_mapAlarmoutAttr.put(attributes.getLocalName(i), attributes.getValue(i));
					}
					break;
				default:
					break;
				}				
			}
		}
	}

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		m_strXmlNodeName = localName;
		if (m_strXmlNodeName.compareToIgnoreCase(STR_DEVICE) == 0) {
			// A device outside the type range never set m_temDev, so nothing is pushed for it.
			if(m_temDev != null){
				m_device.add(m_temDev); //设备已经完整解析，添加到返回列表
				m_temDev = null;
			}
		}else if (m_strXmlNodeName.compareToIgnoreCase(STR_UNITNODES) == 0) {
			if(m_temDev != null){
				m_temUnitNodes = null;
				// Resetting the type to 0 makes any Channel element outside a UnitNodes fall to
				// the default case.
				m_channelType = 0;				
			}
		} else if (m_strXmlNodeName.compareToIgnoreCase(STR_CHANNEL) == 0){
			if (m_temDev != null) {
				switch (m_channelType) {
				case 1: //实时
					// The pending object is added to its device only at the end tag, after all of
					// its attributes have been read.
					m_temDev.getChannel().add(m_temChannel);
					m_temChannel = null;
					break;
				case 3: //报警
					m_temDev.getAlarm().add(m_temAlarm);
					m_temAlarm = null;
					break;
				case 4: //报警输出
					m_temDev.getAlarmout().add(m_temAlarmout);
					m_temAlarmout = null;
					break;
				default:
					break;
				}				
			}
		}
	}
	
	@Override
	public boolean deserialize(DHHttpStack packet) {
		
		m_strStatusCode =  packet.getStatusCode();
		m_strReasonPhrase = packet.getReasonPhrase();
		
		parseCFLAsynch(packet.getHeadWithStr("CFL_Asynch"));
		
		String strBody = null;
		try {
			// Re-encoding as ISO-8859-1 gets back the original bytes one per character, which are
			// then decoded as UTF-8.
			strBody = new String(packet.getBody().getBytes("ISO-8859-1"),"utf-8");
			if("zip".equals(packet.getHeadWithStr("Content-Base"))){
				strBody = StringUtilty.decodZipData(strBody, "utf-8");
	        }
			parsePDU(strBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns true even when decoding fails; the exception is only printed.
		return true;
	}
	
	@Override
	public int getStatusCode() {
		int nStatusCode=0;
		try {
			// A null or non-numeric status string leaves the result at 0.
			nStatusCode = Integer.valueOf(m_strStatusCode);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return nStatusCode;
	}

	@Override
	public void setStatusCode(int nStatusCode) {
		m_strStatusCode = String.format("%1$d", nStatusCode);
	}

	@Override
	public String getReasonPhrase() {
		return m_strReasonPhrase;
	}

	@Override
	public void setReasonPhrase(String strReasonPhrase) {
		m_strReasonPhrase = strReasonPhrase;		
	}
	//<UnitNodes></UnitNodes>实体, 此节点为透传节点,只存储属性
	public class UnitNodes{
		private Map<String,String> m_mapUnitNodesAttr = null; //保存UnitNodes标签属性集合
		public UnitNodes(){
			m_mapUnitNodesAttr = new HashMap<String, String>();
		}
	}

}
