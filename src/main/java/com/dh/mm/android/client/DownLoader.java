package com.dh.mm.android.client;

/** A record download registered with DHClientManager. */
public class DownLoader {
}
