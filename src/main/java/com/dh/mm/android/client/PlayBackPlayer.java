/*
 * Plays a recording. A MediaSession3_0 receives this player as its listener, and the payloads it
 * delivers to onRTPData go into an AVPlaySDK stream handle that draws on the given surface view.
 * Call play or play3_0 first: each opens the session, then the handle, then registers the player
 * with DHClientManager, and stop undoes these steps. mPlayerState is guarded by mPlayerStateLock
 * and decides whether data is accepted. When the decoder refuses data, the network session is
 * paused. notifyInputData later either resumes it or, once an empty payload has marked the end,
 * reports that playback finished.
 */
package com.dh.mm.android.client;

import android.view.SurfaceView;

import com.dh.mm.android.avplatformsdk.IAVPPlayListener;
import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.IInputDataListener;
import com.mm.android.avplaysdk.IPlayHandle;
import com.mm.android.avplaysdk.IPlayListener;
import com.mm.android.avplaysdk.PlayEvent;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;
import com.mm.android.avplaysdk.render.BasicSurfaceView;

import dh.android.protocol.rtp.IRTPListener;
import dh.android.protocol.rtp.RTPPacket;
import dh.android.protocol.rtsp.MediaSession3_0;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @hide
 */
public class PlayBackPlayer implements IRTPListener, IPlayListener,
		IInputDataListener, AVPHandle {

	File file;
	FileOutputStream fs;
	private String mUrl;
	private SurfaceView mBasicGLSurfaceView;
	private boolean mHighVersion;
	private IPlayHandle m_hPlayHandle = null;
	private MediaSession3_0 mMediaSession;
	private IAVPPlayListener mPlayerListener;
	/**
	 * Zero-length array used only as a monitor; it guards mPlayerState and the handle calls made
	 * in move, stop, pauseNet and onRTPData.
	 */
	private final byte[] mPlayerStateLock = new byte[0];
	private PlayerState mPlayerState;
	/**
	 * Set when an empty payload arrives. notifyInputData reports the end only while it is set, and
	 * both move methods clear it.
	 */
	private boolean mIsFinish; // 是否结束

	public PlayBackPlayer(String url, SurfaceView basicGLSurfaceView,
			boolean highVersion) {
		mUrl = url;
		mBasicGLSurfaceView = basicGLSurfaceView;
		mHighVersion = highVersion;
		mMediaSession = new MediaSession3_0(this);
		// Stays Stop until a play call fully succeeds, so onRTPData drops any payloads that arrive
		// earlier.
		mPlayerState = PlayerState.Stop;
	}

	public void setPalyerListener(IAVPPlayListener listener){
		mPlayerListener = listener;
	}
	
	/**
	 * Tries each '|'-separated server URL with the given clock and stops at the first one that
	 * connects. Returns 0 on success and -2 if none connects. Returns -3 if the view is missing or
	 * the handle cannot be opened or started; in those cases the session is stopped again.
	 */
	public int play(String clock) {
		int nRet = 0;
		// The query after the first '?' of the whole URL is shared, so the URL must contain '?' or
		// this index throws. E.g. "a|b?x=1" gives "x=1" and the parts {"a", "b?x=1"}; "a" then
		// becomes "a?x=1".
		String strApend = mUrl.split("\\?")[1];
		String[] strURLs = mUrl.split("\\|");
		// 当有多个服务器时，只要有一个连接成功就认为当前视频播放连接成功
		for (int i = 0; i < strURLs.length; i++) {
			if (!strURLs[i].contains("?")) {
				strURLs[i] += "?";
				strURLs[i] += strApend;
			}
			// nRet keeps the result of the last server tried, so a failure is reported only after
			// every server has failed.
			nRet = mMediaSession.Play(strURLs[i],clock);
			if (nRet == 0) {
				break;
			}
		}

		if (nRet != 0) {
			return -2;
		}

		if (null == mBasicGLSurfaceView) {
			mMediaSession.Stop(mUrl);
			return -3;
		}

		boolean bRetValue;
		// Unlike Player, this passes this object as the last argument; this class implements
		// IInputDataListener, which supplies notifyInputData.
		m_hPlayHandle = AVPlaySDK.openStream(null, 500, 1, false, this);
		if (m_hPlayHandle == null) {
			mMediaSession.Stop(mUrl);
			return -3;
		} else {
		
			// mHighVersion decides which surface class the view is cast to; a view of the other
			// class throws ClassCastException.
			if (mHighVersion) {
				bRetValue = AVPlaySDK.play(m_hPlayHandle,
						(BasicGLSurfaceView) mBasicGLSurfaceView, this);
			} else {
				bRetValue = AVPlaySDK.play(m_hPlayHandle,
						(BasicSurfaceView) mBasicGLSurfaceView, this);
			}

			// The stream is closed and the handle cleared before the session stops, so later calls
			// find no handle.
			if (!bRetValue) {
				AVPlaySDK.closeStream(m_hPlayHandle);
				m_hPlayHandle = null;
				mMediaSession.Stop(mUrl);
				return -3;
			}
		}

		synchronized (mPlayerStateLock) {
			mPlayerState = PlayerState.Playing;
		}
		DHClientManager.instance().addPlayBackPlayer(this); // 存储下来，包括设备关闭在内的停止播放时需要
		return 0;
	}

	
	/**
	 * Single-URL variant. username and token are not used; mUrl is passed twice along with the
	 * clock. Return codes are the same as play.
	 */
	public int play3_0(String username, String token,String clock) {
		int nRet;
		
		nRet = mMediaSession.Play(mUrl,mUrl,clock);
		
		if (nRet != 0) {
			return -2;
		}

		if (null == mBasicGLSurfaceView) {
			mMediaSession.Stop(mUrl);
			return -3;
		}

		boolean bRetValue;
		m_hPlayHandle = AVPlaySDK.openStream(null, 500, 1, false, this);
		if (m_hPlayHandle == null) {
			mMediaSession.Stop(mUrl);
			return -3;
		} else {
			
			
			if (mHighVersion) {
				bRetValue = AVPlaySDK.play(m_hPlayHandle, (BasicGLSurfaceView) mBasicGLSurfaceView, this);
			} else {
				bRetValue = AVPlaySDK.play(m_hPlayHandle, (BasicSurfaceView) mBasicGLSurfaceView, this);
			}

			if (!bRetValue) {
				AVPlaySDK.closeStream(m_hPlayHandle);
				m_hPlayHandle = null;
				mMediaSession.Stop(mUrl);
				return -3;
			}
		}

		synchronized (mPlayerStateLock) {
			mPlayerState = PlayerState.Playing;
		}
		DHClientManager.instance().addPlayBackPlayer(this); // 存储下来，包括设备关闭在内的停止播放时需要
		
		return 0;
	}
	
	/**
	 * Seeks within the session to rangBegin and returns the session's result. Holding the lock for
	 * the whole seek keeps onRTPData from feeding the decoder until the position has been reset.
	 */
	public int move(long rangBegin) {
		synchronized (mPlayerStateLock) {
			if (null != mBasicGLSurfaceView) {
				AVPlaySDK.pause(m_hPlayHandle, true);
			}
			
			try {
				// The 100 ms wait runs while the lock is held, so data callbacks block for that
				// time. An interrupt is printed and the seek goes on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			int nRet;
			if (mPlayerState == PlayerState.Playing) {
				// Only a playing session is paused before the move; an already paused session is
				// moved as it is.
				mMediaSession.pause(true);
				nRet = mMediaSession.move(rangBegin);
			} else {
				nRet = mMediaSession.move(rangBegin);
			}
			AVPlaySDK.setPlayPos(m_hPlayHandle, 0);
			if (null != mBasicGLSurfaceView) {
				AVPlaySDK.pause(m_hPlayHandle, false);
			}
			// After any seek the state is Playing, even if the player was paused before, and the
			// end of the recording is still to come.
			mPlayerState = PlayerState.Playing;
			mIsFinish = false;
			return nRet;
		}
	}
	
	/**
	 * Seeks by time range with a request such as "clock=A-B" for beginTime "A" and endTime "B".
	 * Unlike move(long), it takes no lock, pauses neither the renderer nor the session, and leaves
	 * mPlayerState unchanged.
	 */
	public int move(String beginTime, String endTime) {
		String clock = "clock=" + beginTime + "-" + endTime;
		int nRet;
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		AVPlaySDK.setPlayPos(m_hPlayHandle, 0);
		mIsFinish = false;
		nRet = mMediaSession.move(clock);
		return nRet;
	}

	/**
	 * 设置解码播放倍速。
	 * 
	 * @param [in]nMultiSpeed
	 *            倍速倍数。
	 */
	public int setPlaySpeed(int nMultiSpeed) {
		boolean bRet = false;
		if (m_hPlayHandle != null) {
			bRet = AVPlaySDK.setPlaySpeed(m_hPlayHandle, nMultiSpeed);
		}

		// 0 when the SDK accepted the speed; -1 when it refused or there is no handle.
		return (bRet == true) ? 0 : -1;
	}

	/**
	 * 获取解码播放倍速。
	 * 
	 * @return 码流的倍速信息，无播放句柄时为-1。
	 */
	public int getPlaySpeed() {

		if (m_hPlayHandle == null) {
			return -1;
		}

		return AVPlaySDK.getPlaySpeed(m_hPlayHandle);
	}

	/**
	 * 按帧播放模式。
	 * 
	 * @param [in]byFrame
	 *            true表示开启按帧播放，false表示关闭按帧播放。
	 */
	public void setPlayOneFrameMode(boolean byFrame) {
		if (null != mBasicGLSurfaceView) {
			AVPlaySDK.setPlayOneFrameMode(m_hPlayHandle, byFrame);
		}
	}

	/**
	 * 播放一帧。
	 */
	public void playOneFrame() {
		if (null != mBasicGLSurfaceView) {
			AVPlaySDK.playOneFrame(m_hPlayHandle);
		}
	}

	/**
	 * Stops the session first. Then, under the lock, it stops and closes the handle so onRTPData
	 * drops later payloads, and finally unregisters from DHClientManager. Returns the session's
	 * Stop result.
	 */
	public int stop() {
		int nRet = mMediaSession.Stop(mUrl);

		mPlayerState = PlayerState.Stop;
		
		synchronized (mPlayerStateLock) {
			AVPlaySDK.stop(m_hPlayHandle);// 用于决绝显示
			AVPlaySDK.closeStream(m_hPlayHandle);
			m_hPlayHandle = null;
			mPlayerState = PlayerState.Stop;
		}
		
		DHClientManager.instance().removePlayBackPlayer(this);

		return nRet;
	}

	public boolean startRecord(String filePath) {
		if (m_hPlayHandle == null) {
			return false;
		}

		return AVPlaySDK.startRecord(m_hPlayHandle, filePath);
	}

	public void stopRecord() {
		if (m_hPlayHandle != null) {
			AVPlaySDK.stopRecord(m_hPlayHandle);
		}
	}

	public boolean playSound() {
		if (m_hPlayHandle != null) {
			return AVPlaySDK.openAudio(m_hPlayHandle);
		}

		return false;
	}

	public boolean stopSound() {
		if (m_hPlayHandle != null) {
			return AVPlaySDK.closeAudio(m_hPlayHandle);
		}

		return false;
	}

	public void enableRender(boolean bRender) {
		if (m_hPlayHandle != null) {
			AVPlaySDK.enableRender(m_hPlayHandle, bRender);
		}
	}

	/**
	 * The name must contain '/'. The part before the last '/' is the directory, and mkdir creates
	 * only one missing level: "/sdcard/a/b.jpg" gives "/sdcard/a", which works only if "/sdcard"
	 * exists.
	 */
	public boolean snapPicture(String strFileName, int nQulitity) {
		if (m_hPlayHandle == null) {
			return false;
		}

		boolean bRet = false;

		String strDir = strFileName.substring(0,
				strFileName.lastIndexOf('/'));

		File fPath = new File(strDir);

		if (fPath.exists() || fPath.mkdir()) {
			bRet = AVPlaySDK.snapPicture(m_hPlayHandle, strFileName, nQulitity);
		}

		return bRet;
	}

	public int heartBeat() {
		if (mMediaSession != null) {
			return mMediaSession.heartbeat();
		}

		return 0;
	}

	/**
	 * Drops payloads while stopped. A zero-length payload marks the end of the recording. If the
	 * decoder refuses data while playing, the network session is paused and the state becomes
	 * Pause. notifyInputData later resumes it through pauseNet(false).
	 */
	@Override
	public int onRTPData(RTPPacket.Payload payload) {
		boolean bRetValue;
		synchronized (mPlayerStateLock) {
			if (mPlayerState == PlayerState.Stop) {
				return 0;
			}
			
			if(payload.len==0){
				mIsFinish = true;
			}
			bRetValue = AVPlaySDK.inputData(m_hPlayHandle, payload.packet,payload.offset, payload.len);
			if (bRetValue || mPlayerState != PlayerState.Playing) {
				// do nothing;
			} else {
				mMediaSession.pause(true);
				mPlayerState = PlayerState.Pause;
			}
		}

		// Runs outside the lock, after every payload that was not dropped above.
		if (null != mPlayerListener) {
			mPlayerListener.onMediaData(this,payload.packet,payload.offset, payload.len);
		}
		return 0;
	}

	@Override
	public int onDisconnect() {
		if (mPlayerListener != null) {
			mPlayerListener.onPlayDisConnect(this);
		}
		return 0;
	}

	@Override
	public int onReconnect() {
		return 0;
	}

	/**
	 * Pauses or resumes the renderer, then the network session, and returns pauseNet's result.
	 */
	public boolean pausePlayback(boolean bPause) {
		if (null != mBasicGLSurfaceView) {
			AVPlaySDK.pause(m_hPlayHandle, bPause);
		}

		return pauseNet(bPause);
	}

	/**
	 * Acts only on a change: pausing while Playing, or resuming while not Playing. Any other call
	 * returns true without touching the session. The state changes even when the session call
	 * fails. From Stop, a resume also sets Playing, which is why notifyInputData checks for Stop
	 * first.
	 */
	public boolean pauseNet(boolean bPauseNet) {
		synchronized (mPlayerStateLock) {
			boolean bRet = true;

			if (mPlayerState == PlayerState.Playing) {
				if (bPauseNet) {
					bRet = (0 == mMediaSession.pause(true)) ? true : false;
					mPlayerState = PlayerState.Pause;
				}
			} else {
				if (!bPauseNet) {
					bRet = (0 == mMediaSession.pause(false)) ? true : false;
					mPlayerState = PlayerState.Playing;
				}
			}

			return bRet;
		}
	}

	@Override
	public int onLostFrame(IPlayHandle hPlayHandle) {
		return 0;
	}

	@Override
	public int onNotSupportStream(IPlayHandle hPlayHandle) {
		return 0;
	}

	@Override
	public int onPlayPosition(IPlayHandle nPlayHandle, int nStartTime, int nEndTime, int nCurTime) {
		PlayPosInfo playPosInfo = new PlayPosInfo();
		// The SDK's second counts become local-time fields through ProtocolDefine.getAV_Time.
		playPosInfo.startTime = ProtocolDefine.getAV_Time(nStartTime);
		playPosInfo.endTime = ProtocolDefine.getAV_Time(nEndTime);
		playPosInfo.currentTime = ProtocolDefine.getAV_Time(nCurTime);

		if(mPlayerListener != null){
			mPlayerListener.onPlayPosition(this, playPosInfo);
		}
		return 0;
	}

	@Override
	public int onSolutionChanged(IPlayHandle hPlayHandle, int nWidth,int nHeight) {
		if(null != mPlayerListener){
			mPlayerListener.onResolutionChanged(this, nWidth, nHeight);
		}
		return 0;
	}

	@Override
	public void notifyInputData(int dwIDDataType) {
		// A data type of 0 or less after the empty end payload reports the finish. Anything else,
		// including a type of 0 or less before the end, resumes the network unless the player is
		// stopped.
		if(dwIDDataType<=0 && mIsFinish){
			if(null != mPlayerListener){
				mPlayerListener.onPlaybackFinish(this);
			}
		}
		else if(mPlayerState != PlayerState.Stop){
			pauseNet(false);
		}
	}


	@Override
	public int onPlayStatus(PlayEvent playEvent) {
		return 0;
	}	
}
