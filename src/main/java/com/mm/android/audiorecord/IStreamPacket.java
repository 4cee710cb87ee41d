/*
 * Contract for packers that frame encoded audio with a header and a tail.
 */
package com.mm.android.audiorecord;

public interface IStreamPacket {
	public int getHeadLen();
	public int getTailLen();
	public int getpacket(byte[] audioBuffer,int audioLen,int encodeAudioLen);
}
