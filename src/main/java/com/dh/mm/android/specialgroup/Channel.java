/*
 * Describes a channel as a string attribute map, and reads the device ID and channel number from
 * it under the keys declared here.
 */
package com.dh.mm.android.specialgroup;

import java.util.HashMap;
import java.util.Map;

public class Channel
{

	public static final String STR_CHANNELNUM = "channelnum";
	public static final String STR_DEVID = "devid";
	public Map<String, String> m_mapChannelAttr;
	
	public Channel()
	{
		m_mapChannelAttr = new HashMap<String, String>();
	}

	public String getDevId()
	{
		return m_mapChannelAttr.get(STR_DEVID);
	}
	
	public int getChannelNum()
	{
		int nChannelNum = 0;
		try
		{
			// A missing key or a non-numeric value makes valueOf throw NumberFormatException. It
			// is swallowed here, so the channel number falls back to 0.
			nChannelNum = Integer.valueOf(m_mapChannelAttr.get(STR_CHANNELNUM));
		}
		catch(NumberFormatException e)
		{
			
		}
		return nChannelNum;
	}
}
