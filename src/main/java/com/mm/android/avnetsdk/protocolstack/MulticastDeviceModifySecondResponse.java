package com.mm.android.avnetsdk.protocolstack;

/** The device's answer to the second request; the same notifyCfgChange, where only result counts. */
public class MulticastDeviceModifySecondResponse extends MulticastDeviceModifyFirstResponse {
}
