/*
 * Holds a device's MAC address and its local and UPnP IP addresses and ports.
 */
package com.mm.android.avnetsdk.protocolstack.entity.config;

public class NetInfo {
    public String macAddress;
    public String localIP;
    public String upnpIP;
    public int localPort;
    public int upnpPort;
}
