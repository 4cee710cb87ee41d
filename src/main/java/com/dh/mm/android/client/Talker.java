/*
 * Voice intercom over a MediaSession3_0. A start method plays the URL, opens the microphone
 * recorder with this object as listener, then opens and plays an output stream. While the state is
 * Playing, onRTPData feeds incoming payloads to that stream, and onVoiceData sends captured audio
 * back through the session. stopTalk tears everything down under the same lock that onRTPData
 * uses. setIsHk must be called before a start method, because it fixes the capture format and the
 * framing of incoming data.
 */
package com.dh.mm.android.client;

import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.mm.android.audiorecord.IVoiceIntercomListener;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.AVPlaySDK.AUDIO_ENC_TYPE;
import com.mm.android.avplaysdk.AVPlaySDK.BIT_PERSAMPLE;
import com.mm.android.avplaysdk.AVPlaySDK.CHANNEL;
import com.mm.android.avplaysdk.AVPlaySDK.SAMPLE_PERSEC;
import com.mm.android.avplaysdk.IPlayHandle;

import dh.android.protocol.rtp.IRTPListener;
import dh.android.protocol.rtp.RTPPacket;
import dh.android.protocol.rtsp.MediaSession3_0;

/*
 * Talker类:
 * 对讲对象
 * 
 * */

public class Talker implements IRTPListener, IVoiceIntercomListener,
		AVPHandle {

	private int 		mURLSessionID;
	private IPlayHandle m_hPlayHandle = null; 
	/**
	 * A zero-length array serves only as a monitor for mPlayerState and for use of m_hPlayHandle
	 * in onRTPData and stopTalk.
	 */
	private final byte[] mPlayerStateLock = new byte[0];
	private PlayerState mPlayerState = PlayerState.Stop;
	private String 		mUrl;
	private MediaSession3_0 mMediaSession;
	private String 		mCarameId;
	private boolean 	mIsHK = false; 
	private int 		mAuSampleRate;
	private int 		mAudiobit;
	private int 		mAutiotype;

	public Talker(String inUrl, String inCarameId, int in_urlSessionId,
			int au_samplerate, int audiobit, int autiotype) {
		mUrl = inUrl;
		mCarameId = inCarameId;
		mURLSessionID = in_urlSessionId;
		mAuSampleRate = au_samplerate;
		mAudiobit = audiobit;
		mAutiotype = autiotype;
		// The session is built with this object as its RTP listener, so incoming audio arrives in
		// onRTPData.
		mMediaSession = new MediaSession3_0(this);
		mMediaSession.setIsTalk(true);
	}

	public int getSessionID() {
		return mURLSessionID;
	}

	public String getCameraID() {
		return mCarameId;
	}

	/**
	 * 开始对讲
	 * 
	 * @return 是否成功 0 成功 其他 失败
	 */
	public int startTalk() {

		int nRet = -1;

		boolean bRet = false;

		nRet = mMediaSession.Play(mUrl, mUrl);

		if (nRet != 0) {
			nRet = -2;
		} else {
			// In HK mode the recorder always opens at 16000 Hz, 16 bits, whatever was passed to
			// the constructor; only the encoding comes from mAutiotype.
			if (mIsHK) {
				bRet = AVPlaySDK.openAudioRecord(this,
						getSamplePerSecondEnum(16000),
						getBitPerSampleEnum(16), CHANNEL.CHANNEL_MONO,
						getEncodeType(mAutiotype));
			} else {
				bRet = AVPlaySDK.openAudioRecord(this,
						getSamplePerSecondEnum(mAuSampleRate),
						getBitPerSampleEnum(mAudiobit), CHANNEL.CHANNEL_MONO,
						getEncodeType(mAutiotype));
			}

			if (!bRet) {
				nRet = -3;
			} else {
				m_hPlayHandle = AVPlaySDK.openStream(null, 500, 0, true, null);
				if (m_hPlayHandle == null) {
					nRet = -3;
				} else {
					// A failed play closes the stream it opened; the audio record and the session
					// are closed below.
					if (!AVPlaySDK.play(m_hPlayHandle, null, null)) {
						AVPlaySDK.closeStream(m_hPlayHandle);
						nRet = -3;
					} else {
						AVPlaySDK.openAudio(m_hPlayHandle);

						// Playing is set only after the stream plays, so onRTPData drops payloads
						// that arrive earlier.
						synchronized (mPlayerStateLock) {
							mPlayerState = PlayerState.Playing;
						}
					}
				}
			}
		}
		// On -3 the recorder is closed and the session stopped. On -2 only Play was attempted, so
		// nothing else is undone.
		if (nRet == -3) {
			AVPlaySDK.closeAudioRecord();
			mMediaSession.Stop(mUrl);
		}
		return nRet;

	}

	/**
	 * 开启语音对讲，成功后登记到DHClientManager
	 * 
	 * @return 0：开启成功，-2:开启失败，-3:音频打开失败
	 */

	public int startTalk3_0(String username, String password) {
		// Same sequence and codes as startTalk, plus registration with DHClientManager on success.
		int nRet = -1;

		boolean bRet = false;

		nRet = mMediaSession.Play(mUrl, mUrl);

		if (nRet != 0) {
			nRet = -2;
		} else {
			if (mIsHK) {
				bRet = AVPlaySDK.openAudioRecord(this,
						getSamplePerSecondEnum(16000),
						getBitPerSampleEnum(16), CHANNEL.CHANNEL_MONO,
						getEncodeType(mAutiotype));
			} else {
				bRet = AVPlaySDK.openAudioRecord(this,
						getSamplePerSecondEnum(mAuSampleRate),
						getBitPerSampleEnum(mAudiobit), CHANNEL.CHANNEL_MONO,
						getEncodeType(mAutiotype));
			}

			if (!bRet) {
				nRet = -3;
			} else {
				m_hPlayHandle =AVPlaySDK.openStream(null, 500, 0, true, null);
				if (m_hPlayHandle == null) {
					nRet = -3;
				} else {
					if (!AVPlaySDK.play(m_hPlayHandle, null, null)) {
						AVPlaySDK.closeStream(m_hPlayHandle);
						nRet = -3;
					} else {
						AVPlaySDK.openAudio(m_hPlayHandle);

						synchronized (mPlayerStateLock) {
							mPlayerState = PlayerState.Playing;
						}
						// Registration happens only on full success; stopTalk removes it.
						DHClientManager.instance().addTalker(this);
					}

				}

			}
		}
		if (nRet == -3) {
			AVPlaySDK.closeAudioRecord();
			mMediaSession.Stop(mUrl);
		}
		return nRet;
	}

	/**
	 * 停止对讲
	 * 
	 * @return 是否成功 0: 成功 其他： 失败
	 */
	public int stopTalk() {

		// stopTalk does not check mPlayerState. It closes the recorder, then closes audio, stops
		// and closes the stream under the lock, so onRTPData cannot feed a closed handle. It
		// returns the session's Stop result.
		int nRet = mMediaSession.Stop(mUrl);
		AVPlaySDK.closeAudioRecord();
		synchronized (mPlayerStateLock) {
			AVPlaySDK.closeAudio(m_hPlayHandle);
			AVPlaySDK.stop(m_hPlayHandle);
			AVPlaySDK.closeStream(m_hPlayHandle);
			mPlayerState = PlayerState.Stop;
		}
		DHClientManager.instance().removeTalker(this);
		return nRet;
	}

	public int heartBeat() {
		// Returns 0 without a call when there is no session.
		return mMediaSession != null ? mMediaSession.heartbeat() : 0;
	}

	public void setIsHk(boolean flag) {
		mIsHK = flag;
	}

	/**
	 * 从Stream对象获取到数据的时间
	 * 
	 * @param payload
	 *            获取到的数据
	 * 
	 * @return 错误码 0，成功.其他，错误.
	 */
	@Override
	public int onRTPData(RTPPacket.Payload payload) {
		synchronized (mPlayerStateLock) {
			// Payloads are dropped unless Playing, and 0 is returned either way.
			if (mPlayerState == PlayerState.Playing) {
				if (mIsHK) {
					// HK data is framed with a 28-byte header and an 8-byte trailer. A 320-byte
					// payload gives a 356-byte buffer: data at 28–347, trailer at 348–355.
					byte[] temp = new byte[payload.len + 36];
					System.arraycopy(payload.packet, payload.offset, temp, 28,
							payload.len);
					packetAudioHead(temp, 0, payload.len);
					AVPlaySDK.inputData(m_hPlayHandle, temp, 0, temp.length);
				} else {
					AVPlaySDK.inputData(m_hPlayHandle, payload.packet,
							payload.offset, payload.len);
				}
			}
			return 0;
		}
	}

	/**
	 * Writes fixed header and trailer bytes around the data. It also writes the total length,
	 * nDataLen+36, little-endian at header bytes 12–15 and trailer bytes 4–7. For nDataLen 320 the
	 * total is 356 (0x164), written as 0x64, 0x01, 0x00, 0x00.
	 */
	private int packetAudioHead(byte[] byBuffer, int offset, int nDataLen) {
		byBuffer[offset + 0] = (byte) 0x44;
		byBuffer[offset + 1] = (byte) 0x48;
		byBuffer[offset + 2] = (byte) 0x41;
		byBuffer[offset + 3] = (byte) 0x56;

		byBuffer[offset + 4] = (byte) 0xF0;
		byBuffer[offset + 5] = (byte) 0x00;
		byBuffer[offset + 6] = (byte) 0x00;
		byBuffer[offset + 7] = (byte) 0x00;
		byBuffer[offset + 8] = (byte) 0x00;
		byBuffer[offset + 9] = (byte) 0x00;
		byBuffer[offset + 10] = (byte) 0x00;
		byBuffer[offset + 11] = (byte) 0x00;

		byBuffer[offset + 12] = (byte) ((nDataLen + 36) & 0xFF);
		byBuffer[offset + 13] = (byte) ((nDataLen + 36) >> 8 & 0xFF);
		byBuffer[offset + 14] = (byte) ((nDataLen + 36) >> 16 & 0xFF);
		byBuffer[offset + 15] = (byte) ((nDataLen + 36) >> 24 & 0xFF);

		byBuffer[22] = (byte) ((0x04) & 0xFF);
		// Byte 23 collects the wrapping byte sum of bytes 0–21; it starts at 0 only because the
		// caller passes a freshly allocated array.
		for (int i = 0; i < 22; i++) {
			byBuffer[offset + 23] += byBuffer[offset + i];
		}

		byBuffer[offset + 24] = (byte) 0x83;
		byBuffer[offset + 25] = (byte) 0x01;
		byBuffer[offset + 26] = (byte) 0x10;

		byBuffer[offset + 27] = (byte) (0x04);

		// The trailer begins right after the data, at 28+nDataLen from offset.
		int nTmp = 28 + nDataLen + offset;

		byBuffer[nTmp] = (byte) 0x64;
		nTmp += 1;
		byBuffer[nTmp] = (byte) 0x68;
		nTmp += 1;
		byBuffer[nTmp] = (byte) 0x61;
		nTmp += 1;
		byBuffer[nTmp] = (byte) 0x76;
		nTmp += 1;
		byBuffer[nTmp] = (byte) ((nDataLen + 36) & 0xFF);
		nTmp += 1;
		byBuffer[nTmp] = (byte) ((nDataLen + 36) >> 8 & 0xFF);
		nTmp += 1;
		byBuffer[nTmp] = (byte) ((nDataLen + 36) >> 16 & 0xFF);
		nTmp += 1;
		byBuffer[nTmp] = (byte) ((nDataLen + 36) >> 24 & 0xFF);
		return 0;
	}

	/**
	 * 网络断开的时候调用
	 * 
	 * @return 错误码 0，成功.其他，错误.
	 */
	@Override
	public int onDisconnect() {

		// onDisconnect and onReconnect take no action and return 0.
		return 0;
	}

	/**
	 * 网络重连的时候调用
	 * 
	 * @return 错误码 0，成功.其他，错误.
	 */
	@Override
	public int onReconnect() {

		return 0;
	}

	/**
	 * 发送音频流数据
	 */
	@Override
	public void onVoiceData(byte[] voiceData, int nOffset, int nDataLength) {
		byte[] temp = new byte[nDataLength];
		// In HK mode the first 8 captured bytes are skipped before the audio is sent.
		if (mIsHK) {
			System.arraycopy(voiceData, nOffset + 8, temp, 0,
					nDataLength - 8);
		} else {
			System.arraycopy(voiceData, nOffset, temp, 0, nDataLength);
		}
		mMediaSession.sendVoiceData(temp, nDataLength);
	}

	/**
	 * Only 8000 and 16000 are recognized; any other rate, such as 44100, falls back to 8000.
	 */
	private SAMPLE_PERSEC getSamplePerSecondEnum(int nSamplePerSecond) {
		SAMPLE_PERSEC samplePersec;
		if (nSamplePerSecond == 8000) {
			samplePersec = SAMPLE_PERSEC.SAMPLE_PERSEC_8000;
		} else if (nSamplePerSecond == 16000) {
			samplePersec = SAMPLE_PERSEC.SAMPLE_PERSEC_16000;
		} else {
			samplePersec = SAMPLE_PERSEC.SAMPLE_PERSEC_8000;
		}

		return samplePersec;
	}

	/**
	 * 8 maps to 8 bits; every other value, such as 24, maps to 16.
	 */
	private BIT_PERSAMPLE getBitPerSampleEnum(int nBitPerSample) {
		BIT_PERSAMPLE bitPersample;

		switch (nBitPerSample) {
		case 8:
			bitPersample = BIT_PERSAMPLE.BIT_PERSAMPLE_8;
			break;
		case 16:
			bitPersample = BIT_PERSAMPLE.BIT_PERSAMPLE_16;
			break;
		default:
			bitPersample = BIT_PERSAMPLE.BIT_PERSAMPLE_16;
			break;
		}

		return bitPersample;
	}

	/**
	 * @param iAudioType
	 *            4 : G711U 2 : G711A 1 : PCM
	 */
	private AUDIO_ENC_TYPE getEncodeType(int iAudioType) {

		AUDIO_ENC_TYPE encodeType;
		// Unknown codes such as 3 fall back to PCM16, the same as code 1.
		switch (iAudioType) {
		case 4:
			encodeType = AUDIO_ENC_TYPE.AET_G711U;
			break;
		case 2:
			encodeType = AUDIO_ENC_TYPE.AET_G711A;
			break;
		case 1:
			encodeType = AUDIO_ENC_TYPE.AET_PCM16;
			break;

		default:
			encodeType = AUDIO_ENC_TYPE.AET_PCM16;
			break;
		}
		return encodeType;
	}
}
