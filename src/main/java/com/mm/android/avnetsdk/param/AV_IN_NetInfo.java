package com.mm.android.avnetsdk.param;

/**修改网络信息
 * @ClassName: AV_IN_NetInfo
 */
public class AV_IN_NetInfo{
}
