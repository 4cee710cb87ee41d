/*
 * Collects the attributes of each DMS element in a SAX-parsed response into one map per server,
 * then turns those maps into connection descriptions. onStartDocument creates the list of maps, so
 * getConnectInfos works only after a document has been parsed. Each map's Id becomes the server
 * id, and its TcpListenInfo is split into address and port pairs.
 */
package dh.android.protocol.dssprotocol;

import android.util.Log;

import com.dh.mm.android.dmshelp.ConnectInfo3_0;
import com.dh.mm.android.dmshelp.DMSInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class DHCFLGetServerListResponse extends DHCFLResponse{

	private final String STR_DMS = "DMS";
	private final String STR_ID = "Id";
	private final String STR_TCPLISTENINFO = "TcpListenInfo";
	
	private List<ConnectInfo3_0> connectInfos = null;
	private List<Map<String, String>> m_listResponse = null;
	private String          m_strXmlNodeName    = null;
	/**
	 * Scratch map shared by onStartElement and getConnectInfos; onEndElement resets it to null.
	 */
	private Map<String, String> map=null;
	
	public DHCFLGetServerListResponse(){
		connectInfos = new ArrayList<ConnectInfo3_0>();
	}
	
	/**
	 * Each call appends one ConnectInfo3_0 per collected map to the same connectInfos list and
	 * returns that list.
	 */
	public List<ConnectInfo3_0> getConnectInfos() {

		for (int i = 0; i < m_listResponse.size(); i++) {
			
			map = m_listResponse.get(i);
			String dmsId = map.get(STR_ID);
			String strDMSIP =  map.get(STR_TCPLISTENINFO);
			List<DMSInfo> dmsInfos=getDMSInfo(strDMSIP);
			ConnectInfo3_0 connectInfo=new ConnectInfo3_0(dmsId,dmsInfos);
			connectInfos.add(connectInfo);
			
		}
		
		return connectInfos;
	}
	/**
	 * Splits pipe-separated host:port entries, so a:1|b:2 gives two DMSInfo objects. Text with no
	 * colon gives an empty list.
	 */
	public List<DMSInfo> getDMSInfo(String strDMSIP){
		List<DMSInfo> dmsInfoList=new ArrayList<DMSInfo>();
		
		int nIndex = strDMSIP.indexOf(":");
		if (-1 != nIndex) {
			String[] arryIpAndPort = strDMSIP.split("\\|");
			for (int i = 0; i < arryIpAndPort.length; i++) {
				String[] ipAndPort = arryIpAndPort[i].split(":");
				String strIP = ipAndPort[0];
				int nPort = Integer.valueOf(ipAndPort[1]);
				DMSInfo dmsInfo=new DMSInfo(strIP, nPort);
				dmsInfoList.add(dmsInfo);
			}
			return dmsInfoList;
		}
		return dmsInfoList;
	}

	
	@Override
	public void onCharacters(char[] ch, int start, int length) {
		
	}

	@Override
	public void onStartDocument() {
		m_listResponse = new ArrayList<Map<String, String>>();
	}

	@Override
	public void onEndDocument() {

	}

	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes) {
		m_strXmlNodeName = localName;
		
		// Only DMS elements are recorded; all other elements and their attributes are ignored.
		if (m_strXmlNodeName.compareToIgnoreCase(STR_DMS) == 0){
			map =new HashMap<String, String>();
			for (int i = 0; i < attributes.getLength(); i++){ 
				String strName = attributes.getQName(i);
				String strValue = attributes.getValue(i);
				Log.d("dmslog", strName+"---"+strValue);
				map.put(strName, strValue);
			}
			if(map!=null)
			m_listResponse.add(map);
		}
	}

	@Override
	public void onEndElement(String uri, String localName, String qName) {
		map=null;
	}
}
