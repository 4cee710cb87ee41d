/*
 * Reads a function message delivered as an &-separated key=value body. parseBody fills the
 * inherited request-body map, and the getters read it back, so they return data only after
 * parseBody has run. Numeric getters give 0 for a missing or non-numeric field. String getters
 * give null for a missing key and an empty string for a key without a value. No outgoing URL or
 * body is built.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLFunMessageRequest extends DHCFLRequest {
	
	private static final String STR_FROM_TYPE = "fromtype";
	private static final String STR_TO_TYPE = "totype";
	private static final String STR_PARAM1 = "param1";
	private static final String STR_PARAM2 = "param2";
	private static final String STR_MSG1 = "msg1";
	private static final String STR_MSG2 = "msg2";
	private static final String STR_CODE = "code";
	
	public DHCFLFunMessageRequest() {
		m_strMethod = "POST";
		m_strContentType = "application/octet-stream";
		m_mapCFLAsynch.put("operation", "cuFunMessage");
		m_mapCFLAsynch.put("unit", "BLS");
	}
	
	public int getCode() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(STR_CODE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return nRet;
	}
	
	public int getFromeType() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(STR_FROM_TYPE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return nRet;
	}
	
	public int getToType() {
		int nRet = 0;
		try {
			nRet = Integer.valueOf(m_mapRequestBody.get(STR_TO_TYPE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return nRet;
	}
	
	public String getParam1() {
		return m_mapRequestBody.get(STR_PARAM1);
	}

	public String getParam2() {
		return m_mapRequestBody.get(STR_PARAM2);
	}
	
	public String getMsg1() {
		return m_mapRequestBody.get(STR_MSG1);
	}
	
	public String getMsg2() {
		return m_mapRequestBody.get(STR_MSG2);
	}

	@Override
	protected String formatBody() {
		return null;
	}

	@Override
	protected String formatUrl() {
		return null;
	}

	@Override
	protected void parseBody(String strBody) {
		try {
			// Example: "code=3&msg1=hi&msg2" stores code→3, msg1→hi and msg2→"". Any exception is
			// printed, and the pairs stored so far are kept.
			String[] arrayFunData = strBody.trim().split("&");
			for (int i = 0; i < arrayFunData.length; ++i) {
				String[] arrayInfo = arrayFunData[i].split("=");
				if (arrayInfo.length > 1) {
					m_mapRequestBody.put(arrayInfo[0], arrayInfo[1]);	
				} else {
					m_mapRequestBody.put(arrayInfo[0], "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
