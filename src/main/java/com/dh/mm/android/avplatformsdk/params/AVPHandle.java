package com.dh.mm.android.avplatformsdk.params;

/** Handle of an open live, playback or talk session (Player, PlayBackPlayer, Talker). */
public interface AVPHandle {
}
