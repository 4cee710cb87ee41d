/*
 * Process-wide singleton that turns microphone capture into packetised voice data for an
 * IVoiceIntercomListener. start builds a DHAVStreamPacket, picks a G.711 encoder or plain PCM, and
 * starts a SoundRecord with itself as callback and the platform minimum buffer size. Each recorded
 * chunk reaches onAudioRecord, where it is encoded or copied into m_audioData after a 28-byte
 * header gap. It is then wrapped by DHAVStreamPacket and passed to the listener. backAudioData and
 * backAudioParam forward playback audio to the recorder for echo cancellation, and stop tears the
 * recorder down.
 */
package com.mm.android.audiorecord;

import android.util.Log;

import com.mm.android.avplaysdk.AVPlaySDK.AUDIO_ENC_TYPE;
import com.mm.android.avplaysdk.AVPlaySDK.BIT_PERSAMPLE;
import com.mm.android.avplaysdk.AVPlaySDK.CHANNEL;
import com.mm.android.avplaysdk.AVPlaySDK.SAMPLE_PERSEC;
import com.mm.android.avplaysdk.render.AudioRender;

public class VoiceIntercom implements IAudioRecordListener{
    
 
	/**
	 * Space reserved before and after the payload in m_audioData.
	 */
	private static final int AUDIO_HEAD_LEN = 28;
	private static final int AUDIO_TAIL_LEN = 8;
	
	private static VoiceIntercom m_voiceIntercom = null;
	/**
	 * Lock for the double-checked creation in instance().
	 */
	private static byte[] m_voiceIntercomLock = new byte[0];
	
	private IVoiceIntercomListener m_voiceIntercomListner = null;
	private AudioEncode m_audioEncoder = null;
    private SoundRecord m_soundRecorder = null;
    private byte[] m_audioData = null;
    private AUDIO_ENC_TYPE m_eAudioEncType = AUDIO_ENC_TYPE.AET_PCM16;
    
  	
    private DHAVStreamPacket mDhavStreamPacket = null;
	
	public static VoiceIntercom instance()
	{
		if ( null == m_voiceIntercom )
		{
			synchronized ( m_voiceIntercomLock ) 
			{
				if ( null == m_voiceIntercom )
				{
					m_voiceIntercom = new VoiceIntercom();
				}
			}
		}
		
		return m_voiceIntercom;
	}
	
	private VoiceIntercom()
	{
	}
	
    public boolean start(IVoiceIntercomListener voiceIntercomListner, SAMPLE_PERSEC eSamplePerSec, BIT_PERSAMPLE eBitPerSample, CHANNEL  eChannel, AUDIO_ENC_TYPE eAudioEncType )
	{
     
    	mDhavStreamPacket = new DHAVStreamPacket(eSamplePerSec ,eBitPerSample , eAudioEncType);
		m_voiceIntercomListner = voiceIntercomListner;
	
		// The encoder is null for PCM types; any type that is neither G.711 nor PCM returns false
		// before a recorder exists, though the packetiser and listener are already replaced.
		m_audioEncoder = getAudioEncoder(eAudioEncType);
		if ( m_audioEncoder != null
				|| AUDIO_ENC_TYPE.AET_PCM16 == eAudioEncType
				|| AUDIO_ENC_TYPE.AET_PCM8 == eAudioEncType){
			m_eAudioEncType = eAudioEncType;
		}else {

			return false;
		}
		
		m_soundRecorder = new SoundRecord(this);
		if ( null == m_soundRecorder ) 
		{
			m_audioEncoder = null;
			return false;
		} 

		// This one value sizes both m_audioData and the recorder buffer; e.g. 640 gives a 676-byte
		// m_audioData.
		int nMinBufferSize  = m_soundRecorder.getMinBufferSize(eSamplePerSec, eBitPerSample, eChannel);
		
		m_audioData = new byte[AUDIO_HEAD_LEN + AUDIO_TAIL_LEN + nMinBufferSize ];
		// On failure the recorder is dropped, so isRecord reports false.
		int nRetValue = m_soundRecorder.startAudioRecord(eSamplePerSec, eBitPerSample, eChannel, nMinBufferSize);
        if (SoundRecord.ERR_NOERROR != nRetValue) 
        {
        	m_audioEncoder = null;
        	m_soundRecorder = null;
        	return false;
        } 
        return true;
	}
	
	
	public boolean stop() {
		boolean bRet = false;
		if (null != m_soundRecorder) {
			// If stopping fails, every reference is kept and false is returned.
			int unRet = m_soundRecorder.stopAudioRecord();
			if (SoundRecord.ERR_NOERROR != unRet) {
				
				Log.d("aa", "stop AudioRecord failed");
			}else {
				m_audioEncoder = null;
				m_soundRecorder = null;
				m_audioData = null;
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean isRecord() {
		if (null == m_soundRecorder) {
			return false;
		}else {
			return true;
		}
	}
	
	
	public void backAudioData(byte[] audioBuf, int nOffset, int nDataLen){
			if (null != m_soundRecorder) {

				// SoundRecord.backAudioData takes whole arrays, so the slice is copied into an
				// exact-length one.
				byte[] mNewAudioBuf = new byte[nDataLen]; 
				System.arraycopy(audioBuf, nOffset, mNewAudioBuf, 0, nDataLen);
				m_soundRecorder.backAudioData(mNewAudioBuf);
			}
	}
	public void backAudioParam(int nBitsPerSample,int nSamplesPerSecond,AudioRender audioRender){
		if (null != m_soundRecorder) {
			m_soundRecorder.backAudioParam(nBitsPerSample, nSamplesPerSecond, audioRender);
		}
	}
	
	

	@Override
	public void onAudioRecord(byte[] audioBuf, int nOffset, int nLength) 
	{
		if (m_voiceIntercomListner == null)
		{
			return;
		}
		int packlen = 0;
		if ( m_audioEncoder != null )
		{
			// The encoder writes its output after the header gap and returns the payload length.
			packlen = m_audioEncoder.encode(audioBuf, nOffset, nLength, m_audioData, AUDIO_HEAD_LEN);
		}
		else if (AUDIO_ENC_TYPE.AET_PCM16 == m_eAudioEncType || AUDIO_ENC_TYPE.AET_PCM8 == m_eAudioEncType) {
			System.arraycopy(audioBuf, nOffset, m_audioData, AUDIO_HEAD_LEN, nLength);
			packlen = nLength;
			
		}
		
		// Given the raw and payload lengths, getpacket returns the full packet length within
		// m_audioData, which is reused for every chunk.
		packlen = mDhavStreamPacket.getpacket(m_audioData, nLength, packlen);
		m_voiceIntercomListner.onVoiceData(m_audioData, nOffset, packlen);
	}
	
	/**
	 * Only the two G.711 types get an encoder; every other type yields null.
	 */
	private AudioEncode getAudioEncoder(AUDIO_ENC_TYPE eAudioEncType)
	{
		AudioEncode audioEncoder = null;

		switch(eAudioEncType)
		{
			case AET_G711U:
				audioEncoder = new G711UEncode(); 
				break;
			case AET_G711A:
				audioEncoder = new G711AEncode(); 
				break;
			default:
				break;
		}
		
		return audioEncoder;
	}
	
}
