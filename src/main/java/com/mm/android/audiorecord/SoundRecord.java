/*
 * Captures microphone PCM on a background thread and hands each chunk to an IAudioRecordListener,
 * optionally running native echo cancellation against audio fed in from playback. startAudioRecord
 * maps the enum settings to AudioRecord parameters, opens the recorder, and starts a thread
 * running run(). It also creates the echo-cancel handle and a far-end byte buffer. backAudioData
 * appends far-end bytes to that buffer under m_playByfferLock, and run() consumes them in step
 * with each microphone read. stopAudioRecord returns ERR_ORDER unless a recorder is open;
 * otherwise it ends the loop, joins the thread and releases everything.
 */
package com.mm.android.audiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.mm.android.avplaysdk.AVPlaySDK.BIT_PERSAMPLE;
import com.mm.android.avplaysdk.AVPlaySDK.CHANNEL;
import com.mm.android.avplaysdk.AVPlaySDK.SAMPLE_PERSEC;
import com.mm.android.avplaysdk.nativeplayer.DHPlayer;
import com.mm.android.avplaysdk.render.AudioRender;

import java.nio.ByteBuffer;

public class SoundRecord implements Runnable 
{
	public static final int ERR_NOERROR = 0;
	public static final int ERR_NOT_SURRPORT = -1;
	public static final int ERR_BUF_TOO_SMALL = -2;
	public static final int ERR_ORDER = -3;

    private AudioRecord	m_audioRecord		= null;
    private IAudioRecordListener m_audioListener = null;
    private static final int MAX_AUDIO_RECORD_LEN = 512;
    private byte[] m_audioBuffer = null;
    private ByteBuffer m_audioPlayByffer = null;
    /**
     * Guards m_audioPlayByffer, which the record thread, backAudioData and stopAudioRecord all
     * touch.
     */
    private byte[] m_playByfferLock = new byte[1];
    private Thread m_threadRecord = null;
    /**
     * Set by stopAudioRecord to end the run() loop.
     */
    private boolean m_bStop = false;
    private int m_nMinBufSize = 0;
    /**
     * Native echo-cancel handle from DHPlayer.echoInit; -1 means none is held, which
     * stopAudioRecord checks before calling echoDeInit.
     */
    private long m_echo_cancel = -1;
    //封装AudioRender，外部输入时播放。
  	private AudioRender mAudioRender = null;
    
    /**
     * The Ref fields describe the far-end audio given by backAudioParam; the others are filled in
     * as side effects of getSampleRate and getAudioFormat. All four are passed to echoCancel.
     */
    private int m_BitsPerSampleRef;
  	private int m_SamplesPerSecond;
  	private int m_SamplesPerSecondRef;
  	private int m_BitsPerSample;
  	
  	/**
  	 * Capacity of the far-end buffer, reset on each start to twice the recorder buffer length.
  	 */
  	private int RECORD_BUFFER_LEN = 2048;
    
    
    public SoundRecord(IAudioRecordListener audioListener)
    {
    	m_audioListener = audioListener;
    }
    
	public int startAudioRecord( SAMPLE_PERSEC eSamplePerSec, BIT_PERSAMPLE eBitPerSample, CHANNEL eChannel, int nBufLen ) 
	{
		m_bStop = false;

        int nSampleRate = getSampleRate(eSamplePerSec);
        int nchannel = getChannel(eChannel);
        int nAudioFormat = getAudioFormat(eBitPerSample);
		if ((-1 == nSampleRate) || (-1 == nchannel ) || (-1 == nAudioFormat))
		{
			return ERR_NOT_SURRPORT;
		}
		
		m_nMinBufSize = AudioRecord.getMinBufferSize(nSampleRate, nchannel,nAudioFormat  );
		// A negative size is the recorder's answer that it cannot record in this format.
		if (m_nMinBufSize < 0)
		{
			return ERR_NOT_SURRPORT;
		}
		if (nBufLen < m_nMinBufSize)
		{
			return ERR_BUF_TOO_SMALL;
		}
		
		// Small buffers are doubled before the recorder is created, e.g. a 640-byte minimum
		// becomes 1280.
		if (nBufLen < 1024){
			nBufLen *= 2;
		}
		int nRet = ERR_NOERROR;
		try 
		{
			m_audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, nSampleRate, nchannel, nAudioFormat, nBufLen);
			if (AudioRecord.STATE_INITIALIZED == m_audioRecord.getState()) 
			{
				// run() always asks for up to MAX_AUDIO_RECORD_LEN bytes, so short lengths get a
				// doubled array; e.g. 200 becomes 400 at the step above, then an 800-byte array.
				if (nBufLen < MAX_AUDIO_RECORD_LEN)
				{
					m_audioBuffer = new byte[nBufLen * 2];
				}
				else 
				{
					m_audioBuffer = new byte[nBufLen];
				}
				m_audioRecord.startRecording();
				m_threadRecord = new Thread(this);
				m_threadRecord.start();
			} 
			else 
			{
				m_audioRecord.release();
				m_audioRecord = null;
				nRet = ERR_NOT_SURRPORT; 
			}
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			nRet = ERR_NOT_SURRPORT;
		} 
		catch (IllegalStateException e) 
		{
			e.printStackTrace();
			nRet = ERR_NOT_SURRPORT;
		}
		
		// With 640 requested, nBufLen is 1280 here and the far-end buffer starts at 2560 bytes.
		RECORD_BUFFER_LEN = nBufLen *2;
		m_echo_cancel = DHPlayer.echoInit();
		m_audioPlayByffer = ByteBuffer.allocate(RECORD_BUFFER_LEN);
		return nRet;
	}
	
	public int stopAudioRecord() 
	{
		if (null == m_audioRecord )
		{
			return ERR_ORDER;
		}

		m_bStop = true;
		try 
		{
			// Joining first ensures the thread has left its read before the recorder is stopped
			// and released.
			m_threadRecord.join();
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		m_audioRecord.stop();
		m_audioRecord.release();
		m_audioRecord = null;
		m_audioBuffer = null;		
		if (m_echo_cancel != -1 ){
			DHPlayer.echoDeInit(m_echo_cancel);
			m_echo_cancel = -1;
		}
		
		if (null != m_audioPlayByffer){
			// Cleared under the lock so the record thread and backAudioData see either the whole
			// buffer or null.
			synchronized (m_playByfferLock) {
				m_audioPlayByffer.clear();
				m_audioPlayByffer = null;
			}
		}
		
		return ERR_NOERROR;
	}
	
	
	/**
	 * Appends far-end bytes; when they don't fit, a buffer of old capacity plus incoming length
	 * replaces it and keeps the bytes written so far. E.g. capacity 2560 with 2400 used and 400
	 * arriving: 160 remain, so the new capacity is 2960 and the position ends at 2800. Data is
	 * dropped while no buffer exists.
	 */
	public void backAudioData(byte[] audioBuf) {
		synchronized (m_playByfferLock) {
			if (null != m_audioPlayByffer){

				int unPos = m_audioPlayByffer.remaining();
				
				if (audioBuf.length > unPos){
					int unUsedLen = m_audioPlayByffer.position();
					byte[] oldBuffer = m_audioPlayByffer.array();
					m_audioPlayByffer = ByteBuffer.allocate(audioBuf.length + oldBuffer.length);
					m_audioPlayByffer.clear();
					m_audioPlayByffer.put(oldBuffer, 0, unUsedLen);
					m_audioPlayByffer.put(audioBuf);
				}else {
					m_audioPlayByffer.put(audioBuf);
				}
			}
									
		}
	}
	
	/**
	 * Stores the far-end format for echoCancel and the renderer that run() feeds each far-end
	 * chunk to.
	 */
	public void backAudioParam(int nBitsPerSample,int nSamplesPerSecond,AudioRender audioRender){
		m_BitsPerSampleRef = nBitsPerSample;
	  	m_SamplesPerSecondRef = nSamplesPerSecond;
	  	mAudioRender = audioRender;
	}

	/**
	 * Also records the rate in m_SamplesPerSecond; an unlisted rate returns 0.
	 */
	private int getSampleRate(SAMPLE_PERSEC eSamplePerSec) 
	{
		int nSampleRate = 0;
		switch (eSamplePerSec) 
		{
			case SAMPLE_PERSEC_8000:
			{
				nSampleRate = 8000;
				m_SamplesPerSecond = 8000;
				break;
			}
			
			case SAMPLE_PERSEC_16000:
			{
				nSampleRate = 16000;
				m_SamplesPerSecond = 16000;
				break;
			}
			
			default:
				break;
		  }
		return nSampleRate;
	}
	
	private int getChannel(CHANNEL eChannel)
	{
		int nChannel = -1;
		switch (eChannel)
		{
			case CHANNEL_MONO: 
			{
				nChannel = AudioFormat.CHANNEL_IN_MONO;
				break;
			}
			
			default:
				break;
		}
		return nChannel;
	}
	
	/**
	 * Also records the sample width in m_BitsPerSample.
	 */
	private int getAudioFormat(BIT_PERSAMPLE eBitPerSample) 
	{
	    int nAudioFormat = -1 ;
		switch (eBitPerSample) 
		{
			case BIT_PERSAMPLE_8:
			{
				nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
				m_BitsPerSample = 8;
				break;
			}
			
			case BIT_PERSAMPLE_16:
			{
				nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
				m_BitsPerSample = 16;
				break;
			}
			
			default:
				break;
		}
		
		return nAudioFormat;
	}  
    

	@Override
	public void run() 
	{
		while ( !m_bStop ) 
		{
			int nReadLen = m_audioRecord.read( m_audioBuffer, 0, MAX_AUDIO_RECORD_LEN );
			// The loop waits 5 ms and retries instead of leaving.
			if ( AudioRecord.ERROR_INVALID_OPERATION == nReadLen || AudioRecord.ERROR_BAD_VALUE == nReadLen ) 
			{
				try {
					Thread.sleep( 5 );
				} catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}else{
				
				
				if (null != m_audioPlayByffer){
					synchronized (m_playByfferLock) {
						int nPosition = m_audioPlayByffer.position();
						
						byte[] audioPlayByffer = m_audioPlayByffer.array();
						
						// The first nReadLen far-end bytes serve as the reference aligned with
						// this microphone chunk.
						byte[] near = new byte[nReadLen];
						byte[] out = new byte[nReadLen];
						System.arraycopy(m_audioBuffer, 0, near, 0, nReadLen);
						byte[] far = new byte[nReadLen];
						System.arraycopy(audioPlayByffer, 0, far, 0, nReadLen);
						if(mAudioRender != null){
							mAudioRender.inputData(far, 0, nReadLen);
						}
						DHPlayer.echoCancel(m_echo_cancel, near, far, out, 
								m_BitsPerSample, m_SamplesPerSecond, m_BitsPerSampleRef, m_SamplesPerSecondRef);
						m_audioListener.onAudioRecord(out, 0, nReadLen);

						// Consumes what was used and moves any remainder to the front; e.g.
						// position 1000 with 512 read leaves 488 bytes starting at index 0.
						m_audioPlayByffer.clear();
						if (nPosition > nReadLen){
							m_audioPlayByffer.put(audioPlayByffer, nReadLen, nPosition - nReadLen);
						}							
					}
					
				}else {

					// No far-end buffer, so raw microphone bytes go straight out in the array that
					// the next read overwrites.
					m_audioListener.onAudioRecord(m_audioBuffer, 0, nReadLen);
				}
				
			}
		}
	}
	
	/**
	 * Through its helpers this also sets m_SamplesPerSecond and m_BitsPerSample.
	 */
	public int getMinBufferSize( SAMPLE_PERSEC eSamplePerSec, BIT_PERSAMPLE eBitPerSample, CHANNEL eChannel ) 
	{
		m_nMinBufSize = AudioRecord.getMinBufferSize(getSampleRate(eSamplePerSec), getChannel(eChannel), getAudioFormat(eBitPerSample));
		return m_nMinBufSize;
	}


  
}
