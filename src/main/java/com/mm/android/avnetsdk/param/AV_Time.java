package com.mm.android.avnetsdk.param;

/** A device time, as AV_IN_PlayBackByTime names its span; nothing reads its fields yet. */
public class AV_Time {
}
