/*
 * Writes a StopRecovery XML document with Android's XmlSerializer. The document holds a device id,
 * a serial number, a channel number and a type text. The setters store the values, and serialize()
 * writes them in a fixed tag order: DevId, SN, Channel, Type. getDefenderTypeString turns the bit
 * flags into the Type text, using the flag constants of DHCFLDeviceRecoveryBodyRequest.
 */
package dh.android.protocol.dssprotocol;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DHCFLStopRecoveryBodyRequest {
	private String m_strDeviceID;
	private String m_strSerialNo;
	private int m_nChannel;
	private int m_defenderType;
	
	public void setDeviceID(String strDeviceID) 
	{ 	
		m_strDeviceID = strDeviceID;	
	}
	public void setSerialNo(String strSerialNo) 
	{ 	
		m_strSerialNo = strSerialNo; 
	}	
	public void setChannel(int nChannel) 
	{ 	
		m_nChannel = nChannel; 
	}		
	public void setDefenderType(int m_Defenders) 
	{ 	
		m_defenderType = m_Defenders; 
	}
	
	/**
	 * The XML is built in a StringWriter. If one of the four caught exceptions is thrown, only the
	 * stack trace is printed, and whatever was written up to that point is returned, possibly with
	 * no closing tags.
	 */
	public String serialize() 
	{
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter xmlWriter = new StringWriter();
		
		try {
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "StopRecovery");
			
			xmlSerializer.startTag("", "DevId");
			xmlSerializer.text(m_strDeviceID);
			xmlSerializer.endTag("", "DevId");
			
			xmlSerializer.startTag("", "SN");
			xmlSerializer.text(m_strSerialNo);
			xmlSerializer.endTag("", "SN");
			
			xmlSerializer.startTag("", "Channel");
			xmlSerializer.text(String.valueOf(m_nChannel));
			xmlSerializer.endTag("", "Channel");
			
			xmlSerializer.startTag("", "Type");
			xmlSerializer.text(getDefenderTypeString());
			xmlSerializer.endTag("", "Type");			
			
			xmlSerializer.endTag("", "StopRecovery");
			xmlSerializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
				
		return xmlWriter.toString();
	}

	// Bit 1 = all, bit 2 = motion, bit 4 = infrared; multiple types are joined with "|"
	private String getDefenderTypeString()
	{
		// If the All bit is set, the result is "All" and the other bits are ignored. Motion plus
		// Infrared gives "Motion|Infrared", and no matching bit gives an empty string.
		String strTypes = "";

		if ((m_defenderType & DHCFLDeviceRecoveryBodyRequest.DefenderTypeAll) == DHCFLDeviceRecoveryBodyRequest.DefenderTypeAll)
			strTypes = "All";
		else
		{
			if ((m_defenderType & DHCFLDeviceRecoveryBodyRequest.DefenderTypeMotion) == DHCFLDeviceRecoveryBodyRequest.DefenderTypeMotion)
				strTypes += "Motion";
			
			if ((m_defenderType & DHCFLDeviceRecoveryBodyRequest.DefenderTypeInfrared) == DHCFLDeviceRecoveryBodyRequest.DefenderTypeInfrared)
			{
				// strTypes still refers to the initial literal only when Motion was not added. In
				// that case no separator goes before "Infrared".
				if (strTypes != "")
					strTypes += "|";
				
				strTypes += "Infrared";
			}
		}
		
		return strTypes;
	}
}
