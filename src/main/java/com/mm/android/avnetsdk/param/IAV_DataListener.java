package com.mm.android.avnetsdk.param;

/** A listener type the play-back and talk inputs name; no call of it exists yet. */
public interface IAV_DataListener {
}
