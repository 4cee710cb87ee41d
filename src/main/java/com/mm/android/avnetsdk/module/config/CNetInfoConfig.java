/*
 * Fetches a device's network information by picking a request path from the device's configuration
 * protocol version. The JSON-style path sends one request and waits for its matched reply. A false
 * result means the caller should read the error code left in the CManager singleton.
 */
package com.mm.android.avnetsdk.module.config;

import com.mm.android.avnetsdk.AVNetSDK;
import com.mm.android.avnetsdk.CManager;
import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.param.AV_IN_NetInfo;
import com.mm.android.avnetsdk.param.AV_OUT_NetInfo;
import com.mm.android.avnetsdk.protocolstack.Afk_dvrdevice_info;
import com.mm.android.avnetsdk.protocolstack.json.NetAPP_GetUPnPStatusRequest;
import com.mm.android.avnetsdk.protocolstack.json.NetAPP_GetUPnPStatusResponse;
import com.mm.android.avnetsdk.utilty.SequenceHelper;

public class CNetInfoConfig {

	/**
	 * Returns false without touching outNet when device is null, when no version type is found, or
	 * when the type matches neither case.
	 */
	public boolean getNetInfo(CDevice device, AV_IN_NetInfo inNet, AV_OUT_NetInfo outNet){
		boolean result = false;
		if (null != device) {
			Afk_dvrdevice_info.config_version_type type = ConfigUitl.getVersionType(device);
			if (null != type) {
				switch (type) {
				case binary:
					result = getBinaryNetInfo(device, inNet, outNet);
					break;
				case f6:
					result = getF6NetInfo(device, inNet, outNet);
					break;
				}
			}
		}
		return result;
	}
	
	private boolean getF6NetInfo(CDevice device, AV_IN_NetInfo inNet, AV_OUT_NetInfo outNet){
		boolean result = false;
		// The same fresh sequence ID goes into the request and into pushAsSequenceOperate, so the
		// reply can be matched to this request.
		int nSequence = SequenceHelper.getNextID();
		byte[] sessionId = device.getDevInfo().sessionId;
		NetAPP_GetUPnPStatusRequest request = new NetAPP_GetUPnPStatusRequest(nSequence, sessionId);
		NetAPP_GetUPnPStatusResponse response = new NetAPP_GetUPnPStatusResponse();
		int nRet = device.pushAsSequenceOperate(request, response, nSequence, CManager.instance().getNetWorkParam().nWaitTime);
		if(0 != nRet){
			CManager.instance().setLastError(AVNetSDK.AV_NET_WAIT_TIMEOUT);
		}else if(0 != response.mRetCode){
			// Device result codes map to SDK errors: 1 to -1, 2 to illegal parameter, 3 to
			// cannot-set-now, 4 to no permission, and any other nonzero code to -2.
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
			outNet.netInfo = response.mNetInfo;
			result = true;
		}
		return result;
	}
	
	private boolean getBinaryNetInfo(CDevice device, AV_IN_NetInfo inNet, AV_OUT_NetInfo outNet){
		return true;
	}	
	
}
