/*
 * Frames encoded audio in a packet: a 24-byte standard header and a 4-byte extension before the
 * payload, and an 8-byte tail after it. getpacket fills in only the header and tail, leaving the
 * payload bytes as they are. Each call advances a frame counter and a running millisecond
 * timestamp kept in this instance, so one packer serves one stream, called in frame order.
 */
package com.mm.android.audiorecord;

import com.mm.android.avplaysdk.AVPlaySDK.AUDIO_ENC_TYPE;
import com.mm.android.avplaysdk.AVPlaySDK.BIT_PERSAMPLE;
import com.mm.android.avplaysdk.AVPlaySDK.SAMPLE_PERSEC;

public class DHAVStreamPacket implements IStreamPacket {

	public DHAVStreamPacket(SAMPLE_PERSEC eSamplePerSec, BIT_PERSAMPLE eBitPerSample,
			AUDIO_ENC_TYPE eAudioEncType) {
		this.mSamplePerSec = eSamplePerSec;
		this.mBitPerSample = eBitPerSample;
		this.mAudioEncType = eAudioEncType;
	}
	private int mStandardHeahLen = 24;
	private int mExtHeadLen = 4;
	private SAMPLE_PERSEC mSamplePerSec;
	private BIT_PERSAMPLE mBitPerSample;
	private AUDIO_ENC_TYPE mAudioEncType;

	private int mFrameSequence = 0;
	private int mTailOffset;
	private int mTimeStemp = 0;
	@Override
	public int getHeadLen() {
		return mStandardHeahLen+mExtHeadLen;
	}

	@Override
	public int getTailLen() {
		return 8;
	}

	@Override
	public int getpacket(byte[] audioBuf, int audioLen,int encodeAudioLen) {
		mTailOffset = mStandardHeahLen+mExtHeadLen+encodeAudioLen;
		audioBuf[0] = 'D';
		audioBuf[1] = 'H';
		audioBuf[2] = 'A';
		audioBuf[3] = 'V';
		audioBuf[4] = (byte) 0xf0;
		audioBuf[5] = 0;
		audioBuf[6] = 0;
		audioBuf[7] = 0;
		ExtByte.DWORD(audioBuf,8,getFrameSequence());
		// Total packet length; the same value is repeated at tail offset +4.
		ExtByte.DWORD(audioBuf, 12,getHeadLen()+encodeAudioLen+getTailLen());
		
		audioBuf[16] = 0;
		audioBuf[17] = 0;
		audioBuf[18] = 0;
		audioBuf[19] = 0;
		
	
		// The timestamp is cumulative, so it already includes this frame's duration.
		ExtByte.SHORT(audioBuf,20,getTimeStemp(audioLen, mSamplePerSec, mBitPerSample));
		// Byte 22 is written before the checksum because the checksum covers bytes 0 to 22 and
		// leaves out its own slot, 23.
		audioBuf[22] = (byte) mExtHeadLen;
		audioBuf[23] = getCheckSum(audioBuf,0,mStandardHeahLen-1);
		
		audioBuf[24] = (byte) 0x83;
		audioBuf[25] = 1;
		audioBuf[26] = (byte) getExtHeadAudioEncType(mAudioEncType); 
		audioBuf[27] = (byte) getExtHeadSampleRate(mSamplePerSec); 
		// The lowercase tag starts the tail, right after the payload.
		audioBuf[mTailOffset+0] = 'd';
		audioBuf[mTailOffset+1] = 'h';
		audioBuf[mTailOffset+2] = 'a';
		audioBuf[mTailOffset+3] = 'v';
		ExtByte.DWORD(audioBuf, mTailOffset+4,getHeadLen()+encodeAudioLen+getTailLen());
		
		return getHeadLen()+encodeAudioLen+getTailLen();
	}
	
	/**
	 * Returns the rate in Hz for the timestamp math; only 8 kHz and 16 kHz are mapped.
	 */
	private int getSampleRate(SAMPLE_PERSEC eSamplePerSec) {
        int nSampleRate = 0;
        switch (eSamplePerSec) {
        case SAMPLE_PERSEC_8000:
            nSampleRate = 8000;
            break;
        case SAMPLE_PERSEC_16000:
            nSampleRate = 16000;
            break;
        }
        return nSampleRate;
    }
	private int getExtHeadSampleRate(SAMPLE_PERSEC eSamplePerSec) {
		// Extension code is 4 for 16 kHz and 2 for every other rate.
		int eExtSampleRate=2;
		
        switch (eSamplePerSec) {
        case SAMPLE_PERSEC_16000:
            eExtSampleRate = 4;
            break;
        default:
        	 eExtSampleRate=2;
        }
        return eExtSampleRate;
    }
	
	private int getAudioFormat(BIT_PERSAMPLE eBitPerSample) {
        // Both listed sample widths yield 16, so timestamps treat 8-bit input as 16-bit.
        int nEncodeBitrate = -1;
        switch(eBitPerSample) {
        case BIT_PERSAMPLE_8:
            nEncodeBitrate = 16;
            break;
        case BIT_PERSAMPLE_16:
            nEncodeBitrate = 16;
            break;
        }
        
        return nEncodeBitrate;
    }
	private int getExtHeadAudioEncType(AUDIO_ENC_TYPE audioEncType){
    	// Maps G711A to 14, G711U to 10, PCM16 to 16, and anything else to 7.
    	int extHeadAECType = 7;
    	switch(audioEncType){
    	case AET_G711A:
    		extHeadAECType = 14;
    		break;
    	case AET_G711U:
    		extHeadAECType = 10;
    		break;
    	case AET_PCM16:
    		extHeadAECType = 16;
    		break;
    	default :
    		extHeadAECType = 7;
    	}
    	return extHeadAECType;
    }
	// byte sum of buffer[start, end)
	private byte getCheckSum(byte[] buffer,int start,int end){
		// The sum wraps modulo 256, because Java byte addition truncates.
		byte sum = 0;
		for(int i=start;i<end;i++){
			sum+=buffer[i];
		}
		return sum;
	}
	
	private int getFrameSequence(){
		// Post-increment makes the first packet number 0.
		return mFrameSequence++;
	}
	
	private int getTimeStemp(int audioLen,SAMPLE_PERSEC eSamplePerSec, BIT_PERSAMPLE eBitPerSample){
		// Adds this frame's duration in ms. At 8000 Hz and 16 bits, 8000*16/8 = 16000 bytes/s, so
		// 320 bytes add 20 ms. Integer division truncates on each call.
		mTimeStemp+=audioLen*1000/((getSampleRate(eSamplePerSec)*getAudioFormat(eBitPerSample)/8));
		
		return mTimeStemp;
	}

}
