package com.mm.android.avnetsdk.param;

/** Output of a LAN search start: the devices come to the listener, so it holds nothing. */
public class AV_OUT_SearchLanDevice {
}
