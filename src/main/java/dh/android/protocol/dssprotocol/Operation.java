/*
 * Wraps one protocol message as a numeric command code plus a PDU object. On the way out,
 * serialize hands the work to the PDU. On the way in, deserialize reads the "CFL_Asynch" header
 * and pulls out the operation name with findOperation. createPDU then matches that name to a PDU
 * type, setting m_nCommand as it does so, and the new PDU parses the packet. getCommand gives the
 * received operation's code only after a deserialize that found an operation name.
 */
package dh.android.protocol.dssprotocol;

import android.util.Log;

import dh.android.protocol.http.DHHttpStack;

public class Operation {
	/**
	 * Command code, 0 after construction. It is set by setCommand, or by createPDU during
	 * deserialize, which sets it to 0 for an unrecognised name.
	 */
	private int m_nCommand;
	/**
	 * PDU that serialize and deserialize hand their work to; null until it is set or created.
	 */
	private IPDU m_pdu;
	
	
	public Operation(){
		
		init();
	}
	private void init(){
		
		m_nCommand = 0;
		m_pdu      = null;
		
	}
	
	public void setCommand(int nCommand){
		
		m_nCommand = nCommand;
		
	}
	
	public int getCommand(){
		
		return m_nCommand;
	}
	
	public void setPDU(IPDU pdu){
		
		m_pdu = pdu;
	}
	
	public IPDU getPDU(){
		
		return m_pdu;
	}
	
	public DHHttpStack serialize(){
		
		 // Returns null while no PDU is set, so callers must check before sending.
		 return (m_pdu == null) ? null : m_pdu.serialize();
	}
	
	public boolean deserialize(DHHttpStack packet){
		
		boolean success = false;
		// The header value is expected to hold "operation=<name>&..." among other fields.
		String strData = packet.getHeadWithStr("CFL_Asynch");
		String strOperation = findOperation(strData);
		// When no operation name is found, m_pdu and m_nCommand keep their earlier values and the
		// result is false.
		if(null != strOperation){
			 Log.d("aa", strOperation);
			 // m_pdu is replaced even when createPDU returns null for an unknown name.
			 m_pdu = createPDU(strOperation);
			 if(null != m_pdu ){
				 // Success is whatever the chosen PDU's own parse reports.
				 success = m_pdu.deserialize(packet);
			 }
		 }
		return success;
	}
	
	// Extracts the value between "operation=" and the following "&".
	public String findOperation(String strData){
		
		String operation = null;
		final String strKey = "operation=";
		int indexOperation = strData.indexOf(strKey);
		if(-1 != indexOperation )
		{
			// The "&" search starts at the key, so it finds the first separator after the name.
			// For "a=1&operation=cuLogin&seq=3" this gives "cuLogin". A name at the very end with
			// no trailing "&" yields null.
			int indexSep = strData.indexOf("&", indexOperation);
			if( -1 != indexSep ){
				operation = strData.substring(indexOperation + strKey.length(), indexSep);
			}
		}
		
		return operation;
	}

private IPDU createPDU(String strData){
		
	     IPDU pdu = null;
	     // Names are compared ignoring case, so "CULOGIN" matches too. The branches are tested in
	     // order and the first match sets both the command code and the PDU type.
	     if( strData.compareToIgnoreCase("cuLogin") == 0)
	     {
	    	 m_nCommand = 2;
	    	 pdu = new DHCFLLoginResponse();
	     }
	     else if( strData.compareToIgnoreCase("SafeLogin") == 0){
	    	 m_nCommand =  65;
	    	 pdu = new DHCFLSafeLoginResponse();
	     }
	     else if( strData.compareToIgnoreCase("cuLogout") == 0){
	    	 m_nCommand =  4;
	    	 pdu = new DHCFLLogoutResponse ();
	     }
	     else if( strData.compareToIgnoreCase("cuHeartbeat") == 0){
	    	 m_nCommand =  6;
	    	 pdu = new DHCFLHeartBeatResponse();
	     }
	     else if( strData.compareToIgnoreCase("cuGetFile") == 0){
	    	 m_nCommand =  10;
	    	 pdu = new DHCFLGetFileResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuGetUserGroups") == 0){
	    	 m_nCommand =  8;
	    	 pdu = new DHCFLGetUserGroupsResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuPtz") == 0){
	    	 m_nCommand =  14;
	    	 pdu = new DHCFLPtzResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuRequestVideo") == 0){
	    	 m_nCommand =  12;
	    	 pdu = new DHCFLRequestVideoResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuDeviceGrant") == 0){
	    	 m_nCommand =  16;
	    	 pdu = new DHCFLDeviceGrantResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuCancelGrant") == 0){
	    	 m_nCommand =  18;
	    	 pdu = new DHCFLCancelGrantResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuConnectToDMS") == 0){
	    	 m_nCommand =  20;
	    	 pdu = new DHCFLConnectToDMSResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuDeviceStatus") == 0){
	    	 m_nCommand =  21;
	    	 pdu = new DHCFLDeviceStatusRequest();
	     }
	     else if(strData.compareToIgnoreCase("cuCameraOperation") == 0){
	    	 m_nCommand =  24;
	    	 pdu = new DHCFLCameraOperationResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStopVideo") == 0){
	    	 m_nCommand =  26;
	    	 pdu = new DHCFLStopVideoResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuSnapPic") == 0){
	    	 m_nCommand =  27;
	    	 pdu = new DHCFLSnapPicResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuSnapPicBak") == 0){
	    	 m_nCommand =  29;
	    	 pdu = new DHCFLSnapPicDataRequest();
	     }
	     else if(strData.compareToIgnoreCase("cuAlarm") == 0){
	    	 m_nCommand =  30;
	    	 pdu = new DHCFLDeviceAlarmRequest();
	     }
	     else if(strData.compareToIgnoreCase("cuGetBusInfo") == 0){
	    	 m_nCommand =  32;
	    	 pdu = new DHCFLGetBusInfoResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuGetLanIP") == 0){
	    	 m_nCommand =  34;
	    	 pdu = new DHCFLGetLanIPResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuFunMessage") == 0){
	    	 m_nCommand =  35;
	    	 pdu = new DHCFLFunMessageRequest();
	     }
	     else if(strData.compareToIgnoreCase("cuQueryRecord") == 0){
	    	 m_nCommand =  38;
	    	 pdu = new DHCFLQueryRecordResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStartPlayBack") == 0){
	    	 m_nCommand =  42;
	    	 pdu = new DHCFLStartPlayBackResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStopPlayBack") == 0){
	    	m_nCommand =  44;
	    	pdu = new DHCFLStopPlayBackResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStartTimePlayback") == 0){
	    	m_nCommand =  46;
	    	pdu = new DHCFLStartTimePlayBackResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStartTalk") == 0){
	    	m_nCommand =  48;
	    	pdu = new DHCFLStartTalkResponse();
	     }
	     else if(strData.compareToIgnoreCase("cuStopTalk") == 0){
		    	m_nCommand =  50;
		    	pdu = new DHCFLStartTalkResponse();
		     }
	     else if(strData.compareToIgnoreCase("cuLoadData") == 0){
		    	m_nCommand =  52;
		    	pdu = new DHCFLLoadDataResponse();
		     }
	     else if(strData.compareToIgnoreCase("cuControlMatrix") == 0){
		    	m_nCommand =  54;
		    	pdu = new DHCFLControlMatrixResponse();
		     }
	     else if(strData.compareToIgnoreCase("cuGetImportantGroup") == 0){
		    	m_nCommand =  56;
		    	pdu = new DHCFLGetImportantGroupResponse();
		     } 
	     else if(strData.compareToIgnoreCase("cuGetTvwallGroup") == 0){
		    	m_nCommand =  58;
		    	pdu = new DHCFLGetTvwallGroupResponse();
		     }
	     else if(strData.compareToIgnoreCase("cuGetServerList") == 0){
		    	m_nCommand =  59;
		    	pdu = new DHCFLGetServerListResponse();
		     }
	     else if(strData.compareToIgnoreCase("cuGetOrgTree") == 0){
		    	m_nCommand =  60;
		    	pdu = new DHCFLGetOrgTreeResponse();
		     }
	     else if (strData.compareToIgnoreCase("cuGetDevTree") == 0){
			 m_nCommand = 61;
			 pdu = new DHCFLGetDevTreeResponse();
		 }else if (strData.compareToIgnoreCase("cuGetDevDms") == 0){
		     m_nCommand = 61;
			 pdu = new DHCFLGetDMSServerByIdResponse();
		 }
	     else if(strData.compareToIgnoreCase("cuQueryPoint") == 0){
	    	m_nCommand =  63;
	    	pdu = new DHCFLQueryPointResponse();
		 }
	     else if (strData.compareToIgnoreCase("cuOption") == 0){
		     m_nCommand = 66;
		     pdu = new DHCFLOptionResponse();
		 }
		 else if (strData.compareToIgnoreCase("TransportJsonStream") == 0) {
			 m_nCommand = 67;
			 pdu = new DHCFLTransportJsonStreamResponse();
		 }
	     else{
	    	 // An unrecognised name resets the command to 0 and returns null, so deserialize
	    	 // reports false.
	    	 m_nCommand = 0;
	    	 pdu = null;
	     }
	     
	     return pdu;
		
	}
}
