package com.mm.android.avnetsdk.param;

/** Output of a LAN device modify: the call's result says it all, so it holds nothing. */
public class AV_OUT_ModifyLanDevice {
}
