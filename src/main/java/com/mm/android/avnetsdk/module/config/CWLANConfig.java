/*
 * Reads, writes and scans a device's wireless settings through three request and reply exchanges
 * that share one pattern. Each takes a new sequence ID, builds a request with the device session
 * ID, and blocks in pushAsSequenceOperate until the matching reply arrives or the wait times out.
 * It then translates the outcome. Success fills the AV_OUT_Transmit output, while failure returns
 * false and leaves an error code in CManager for the caller to read.
 */
package com.mm.android.avnetsdk.module.config;

import com.mm.android.avnetsdk.AVNetSDK;
import com.mm.android.avnetsdk.CManager;
import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.param.AV_IN_Transmit;
import com.mm.android.avnetsdk.param.AV_OUT_Transmit;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_GetConfigRequest;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_GetConfigResponse;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_SearchRequest;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_SearchResponse;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_SetConfigRequest;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_SetConfigResponse;
import com.mm.android.avnetsdk.utilty.SequenceHelper;

public class CWLANConfig {

	/**
	 * Returns true only when the exchange completes and the reply code is 0; the reply's WLAN
	 * configuration is then handed back as text in outWLAN.content.
	 */
	public boolean getConfig(CDevice device, AV_IN_Transmit inWLAN, AV_OUT_Transmit outWLAN){
		boolean result = false;
		int nSequence = SequenceHelper.getNextID();
		byte[] sessionId = device.getDevInfo().sessionId;
		WLAN_GetConfigRequest request = new WLAN_GetConfigRequest(nSequence, sessionId);
		WLAN_GetConfigResponse response = new WLAN_GetConfigResponse();
		int nRet = device.pushAsSequenceOperate(request, response, nSequence, CManager.instance().getNetWorkParam().nWaitTime);
		if(0 != nRet){
			CManager.instance().setLastError(AVNetSDK.AV_NET_WAIT_TIMEOUT);
		}else if(0 != response.mRetCode){
			// Codes 1 to 4 map to distinct SDK errors; any other nonzero code is recorded as -2,
			// and the method returns false.
			switch (response.mRetCode) {
			case 1:
				CManager.instance().setLastError(-1);
				break;
			case 2:
				CManager.instance().setLastError(AVNetSDK.AV_Illegal_Param);
				break;
			case 3:
				CManager.instance().setLastError(AVNetSDK.AV_CAN_NOT_SET_NOW);
				break;
			case 4:
				CManager.instance().setLastError(AVNetSDK.AV_NO_PERMISSION);
				break;			
			default:
				CManager.instance().setLastError(-2);
				break;
			}
		}else{
			outWLAN.success = true;
			outWLAN.content = response.mWLANConfig.toString();
			result = true;
		}
		return result;
	}
	
	/**
	 * Sends the caller's methodContent as the new settings, and waits a fixed 20000 rather than
	 * the configured nWaitTime.
	 */
	public boolean setConfig(CDevice device, AV_IN_Transmit inWLAN, AV_OUT_Transmit outWLAN){
		boolean result = false;
		int nSequence = SequenceHelper.getNextID();
		byte[] sessionId = device.getDevInfo().sessionId;
		WLAN_SetConfigRequest request = new WLAN_SetConfigRequest(nSequence, sessionId, inWLAN.methodContent);
		WLAN_SetConfigResponse response = new WLAN_SetConfigResponse();
		int nRet = device.pushAsSequenceOperate(request, response, nSequence, 20000);
		if(0 != nRet){
			CManager.instance().setLastError(AVNetSDK.AV_Illegal_Param);
		}else{
			switch (response.mRetCode) {
			case 1:
				CManager.instance().setLastError(-1);
				break;
			case 2:
				CManager.instance().setLastError(AVNetSDK.AV_Illegal_Param);
				break;
			case 3:
				CManager.instance().setLastError(AVNetSDK.AV_CAN_NOT_SET_NOW);
				break;
			case 4:
				CManager.instance().setLastError(AVNetSDK.AV_NO_PERMISSION);
				break;			
			// Every code other than 1 to 4, including 0, makes the method return true.
			// outWLAN.success is set only when the reply's mSuccess flag is true, so callers must
			// check both.
			default:
				if(response.mSuccess){
					outWLAN.success = true;
				}
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Asks the device for nearby wireless networks. Error handling matches getConfig, and on
	 * success the reply's mWLANConfig text goes into outWLAN.content.
	 */
	public boolean search(CDevice device, AV_IN_Transmit inWLAN, AV_OUT_Transmit outWLAN){
		boolean result = false;
		int nSequence = SequenceHelper.getNextID();
		byte[] sessionId = device.getDevInfo().sessionId;
		WLAN_SearchRequest request = new WLAN_SearchRequest(nSequence, sessionId);
		WLAN_SearchResponse response = new WLAN_SearchResponse();
		int nRet = device.pushAsSequenceOperate(request, response, nSequence, CManager.instance().getNetWorkParam().nWaitTime);
		if(0 != nRet){
			CManager.instance().setLastError(AVNetSDK.AV_NET_WAIT_TIMEOUT);
		}else if(0 != response.mRetCode){
			switch (response.mRetCode) {
			case 1:
				CManager.instance().setLastError(-1);
				break;
			case 2:
				CManager.instance().setLastError(AVNetSDK.AV_Illegal_Param);
				break;
			case 3:
				CManager.instance().setLastError(AVNetSDK.AV_CAN_NOT_SET_NOW);
				break;
			case 4:
				CManager.instance().setLastError(AVNetSDK.AV_NO_PERMISSION);
				break;			
			default:
				CManager.instance().setLastError(-2);
				break;
			}
		}else{
			outWLAN.success = true;
			outWLAN.content = response.mWLANConfig.toString();
			result = true;
		}
		return result;
	}
}
