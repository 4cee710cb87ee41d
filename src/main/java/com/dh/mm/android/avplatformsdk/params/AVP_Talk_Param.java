/*
 * Four integer talk settings: sessionId, sampleRate, audiobit and autiotype.
 */
package com.dh.mm.android.avplatformsdk.params;

public class AVP_Talk_Param {
	public int sessionId;
	public int sampleRate;
	public int audiobit;
	public int autiotype;
}
