/*
 * Parses a cuSnapPicBak body for the DMS unit. The body is positional, not key=value: parseBody
 * splits it on '&' into device id, channel and Base64 picture text and stores them in
 * m_mapRequestBody. The getters read those entries and convert them. formatBody and formatUrl
 * return null, so this class only reads.
 */
package dh.android.protocol.dssprotocol;

import dh.android.protocol.common.DHBase64Convert;

import java.nio.ByteBuffer;

public class DHCFLSnapPicDataRequest extends DHCFLRequest
{
	private static final String STR_DEVICE_ID = "id";
	private static final String STR_CHANNEL_NO = "channelno";
	private static final String STR_PICTURE_DATA = "data";
	
	public DHCFLSnapPicDataRequest()
	{
		m_strMethod = "POST"; 
		m_strContentType = "application/octet-stream";
		// add operation and unit values to the CFL_asynch
		m_mapCFLAsynch.put("operation", "cuSnapPicBak");  // The method name
		m_mapCFLAsynch.put("unit", "DMS");
	}
	
	public String getDeviceID()
	{
		return m_mapRequestBody.get(STR_DEVICE_ID);
	}
	
	public int getChannel()
	{
		int nChannel = 0;
		try
		{
			// An empty channel entry throws inside Integer.valueOf and gives 0.
			nChannel = Integer.valueOf(m_mapRequestBody.get(STR_CHANNEL_NO));
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		return nChannel;
	}
	
	public ByteBuffer getPictureData()
	{	
		String strBase64Data = m_mapRequestBody.get(STR_PICTURE_DATA);
		
		// The buffer is twice the text length, which is more than Base64 decoding needs (each 4
		// characters give at most 3 bytes).
		byte[] pbDecodedPicData = new byte[strBase64Data.length() << 1];
		
		int nDecodedPicLen = DHBase64Convert.deBase64(strBase64Data, pbDecodedPicData);
		
		// Only the decoded length returned by deBase64 is exposed: wrap sets position 0 and limit
		// nDecodedPicLen over the whole array.
		return ByteBuffer.wrap(pbDecodedPicData, 0, nDecodedPicLen);
	}

	@Override
	protected String formatBody()
	{
		return null;
	}

	@Override
	protected String formatUrl()
	{
		return null;
	}

	@Override
	protected void parseBody(String strBody)
	{
		// For example, "dev1&2&abcd" gives id "dev1", channelno "2" and data "abcd". A part sent
		// as "id=dev1" would keep its "id=" prefix. split drops trailing empty parts, so "dev1&2&"
		// leaves data as "".
		String[] arraySnapData = strBody.trim().split("&");
		
		// Missing parts fall back to "", so the getters never read null from these keys.
		m_mapRequestBody.put(STR_DEVICE_ID, arraySnapData.length > 0 ? arraySnapData[0] : "");
		m_mapRequestBody.put(STR_CHANNEL_NO, arraySnapData.length > 1 ? arraySnapData[1] : "");
		m_mapRequestBody.put(STR_PICTURE_DATA, arraySnapData.length > 2 ? arraySnapData[2] : "");
	}
}
