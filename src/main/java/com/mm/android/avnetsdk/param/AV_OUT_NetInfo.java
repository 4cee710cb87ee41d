/*
 * Output holder that carries the device network information as NetInfo.
 */
package com.mm.android.avnetsdk.param;

import com.mm.android.avnetsdk.protocolstack.entity.config.NetInfo;

/**获取网络信息
 * @ClassName: AV_OUT_NetInfo
 */
public class AV_OUT_NetInfo {
	public NetInfo netInfo;
	
}
