/*
 * Builds the XML body for a device recovery command. Callers set the device id, serial number,
 * channel and defender-type bit mask, then call serialize. serialize writes a DeviceRecovery
 * element with DevId, SN, Channel and Type children, where Type is the text form of the mask.
 */
package dh.android.protocol.dssprotocol;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DHCFLDeviceRecoveryBodyRequest {
	private String m_strDeviceID;
	private String m_strSerialNo;
	private int m_nChannel;
	private int m_defenderType;
	
	/**
	 * Bit flags to combine with | before passing to setDefenderType; DefenderTypeAll overrides the
	 * others when set.
	 */
	public static final int DefenderTypeAll = 1;
	public static final int DefenderTypeMotion = 2;
	public static final int DefenderTypeInfrared = 4;
	
	public void setDeviceID(String deviceID) {
		m_strDeviceID = deviceID;
	}
	
	public void setSerialNo(String serialNo) {
		m_strSerialNo = serialNo;
	}
	
	public void setChannel(int channel) {
		m_nChannel = channel;
	}
	
	public void setDefenderType(int defenderType) {
		m_defenderType = defenderType;
	}
	
	public String serialize() {
		XmlSerializer xmlSerializer = Xml.newSerializer();
	    StringWriter xmlWriter = new StringWriter();
	    
	    // Any caught exception is printed, and whatever was written so far is returned, so the
	    // result may be incomplete XML.
	    try {
			xmlSerializer.setOutput(xmlWriter);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "DeviceRecovery");
			{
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
			}
			xmlSerializer.endTag("", "DeviceRecovery");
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
	
	private String getDefenderTypeString() {
		String typeString = "";
		// Examples: mask 6 gives "Motion|Infrared", 2 gives "Motion", 7 gives "All" because bit 1
		// is checked first, and 0 gives an empty string.
		if ((m_defenderType & DefenderTypeAll) == DefenderTypeAll) {
			typeString = "All";
		} else {
			if ((m_defenderType & DefenderTypeMotion) == DefenderTypeMotion) {
				typeString = typeString + "Motion";
			}
			
			if ((m_defenderType & DefenderTypeInfrared) == DefenderTypeInfrared) {
				// Adds the separator only when Motion has already been written.
				if (typeString != "") {
					typeString = typeString + "|";
				}
				typeString = typeString + "Infrared";
			}
		}
		
		return typeString;
	}

}
