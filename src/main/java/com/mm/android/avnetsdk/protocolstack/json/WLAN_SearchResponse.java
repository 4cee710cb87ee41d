package com.mm.android.avnetsdk.protocolstack.json;

/** The answer to a WLAN search, of the same form: params holds accessPoints [{SSID, ...}]. */
public class WLAN_SearchResponse extends WLAN_GetConfigResponse {
}
