/*
 * Plays a live stream. A MediaSession3_0 plays mUrl, and onRTPData feeds each payload into an
 * AVPlaySDK handle while the state is Playing. Between startRecord and stopRecord, each payload is
 * also appended raw to a FileOutputStream. Call play first; stop then stops the session, closes
 * the recording and the handle, and unregisters the player from DHClientManager. mPlayerStateLock
 * guards the state, the handle and the output stream for both the data callback and stop. A static
 * four-slot table lets callers store and look up players by index.
 */
package com.dh.mm.android.client;

import android.util.Log;
import android.view.SurfaceView;

import com.dh.mm.android.avplatformsdk.IAVPPlayListener;
import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.IPlayHandle;
import com.mm.android.avplaysdk.IPlayListener;
import com.mm.android.avplaysdk.PlayEvent;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;
import com.mm.android.avplaysdk.render.BasicSurfaceView;

import dh.android.protocol.rtp.IRTPListener;
import dh.android.protocol.rtp.RTPPacket;
import dh.android.protocol.rtsp.MediaSession3_0;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @hide
 */
public class Player implements IRTPListener, IPlayListener,AVPHandle {

	private String mUrl;
	private SurfaceView mBasicGLSurfaceView;
	private boolean mHighVersion;
	private IPlayHandle m_hPlayHandle = null;
	private MediaSession3_0 mMediaSession;
	
	private byte[] mPlayerStateLock;
	private PlayerState mPlayerState;

	private final static int MAX_PLAYER_COUNT = 4;
	/**
	 * Valid indexes are 0 to 3. setPlayer returns false and getPlayer returns null for 4 or more,
	 * and a negative index throws ArrayIndexOutOfBoundsException.
	 */
	private static Player[] gPlayers = new Player[MAX_PLAYER_COUNT];

	public static boolean setPlayer(Player p, int index) {
		if (index >= MAX_PLAYER_COUNT) {
			return false;
		}

		gPlayers[index] = p;
		return true;
	}

	public static Player getPlayer(int index) {
		if (index >= MAX_PLAYER_COUNT) {
			return null;
		}

		return gPlayers[index];
	}

	public Player(String url, SurfaceView basicGLSurfaceView, boolean highVersion) {
		mUrl = url;
		mBasicGLSurfaceView = basicGLSurfaceView;
		mHighVersion = highVersion;
		mMediaSession = new MediaSession3_0(this);

		mPlayerStateLock = new byte[0];
		synchronized (mPlayerStateLock) {
			mPlayerState = PlayerState.Stop;
		}
	}

	IAVPPlayListener _playerListener;
	public void setPlayerListener(IAVPPlayListener listener){
		_playerListener = listener;
	}
	
	/**
	 * playName and playPwd are not used, and mUrl is passed twice. Returns 0, -2 if the session
	 * fails, or -3 if the view is missing or the handle cannot be opened or started. No input-data
	 * listener is given, unlike PlayBackPlayer.
	 */
	public int play(String playName,String playPwd) {
		int nRet = 0;

		nRet = mMediaSession.Play(mUrl,mUrl);
		if (nRet != 0) {
			return -2;
		}

		if (null == mBasicGLSurfaceView) {
			mMediaSession.Stop(mUrl);
			return -3;
		}

		boolean bRetValue;
		m_hPlayHandle = AVPlaySDK.openStream(null, 500, 0, false, null);
		if (m_hPlayHandle == null) {
			mMediaSession.Stop(mUrl);
			return -3;
		} else {
			if (mHighVersion) {
				bRetValue = AVPlaySDK.play(m_hPlayHandle, (BasicGLSurfaceView) mBasicGLSurfaceView, this);
			} else {
				bRetValue = AVPlaySDK.play(m_hPlayHandle, (BasicSurfaceView) mBasicGLSurfaceView, this);
			}

			if(!bRetValue){
				AVPlaySDK.closeStream(m_hPlayHandle);
				m_hPlayHandle = null;
				mMediaSession.Stop(mUrl);
				return -3;
			}
		}

		synchronized (mPlayerStateLock) {
			mPlayerState = PlayerState.Playing;
		}
		
		DHClientManager.instance().addPlayer(this); // 存储下来，包括设备关闭在内的设备停止播放时需要
		return 0;
	}

	public int stop() {
		Log.d("close", "start");
		int nRet = mMediaSession.Stop(mUrl);
		stopRecord();

		synchronized (mPlayerStateLock) {
			AVPlaySDK.stop(m_hPlayHandle);
			AVPlaySDK.closeStream(m_hPlayHandle);
			m_hPlayHandle = null;
			mPlayerState = PlayerState.Stop;
		}
		
		DHClientManager.instance().removePlayer(this);
		return nRet;
	}

	File file;
	FileOutputStream fs;

	/**
	 * Only opens the output file; the payloads are written in onRTPData. createFilePath builds the
	 * directories up to the last '/'. A name without '/' yields an empty path, so createFilePath
	 * returns false and so does this method.
	 */
	public boolean startRecord(String strFielName) {
		if (m_hPlayHandle == null) {
			return false;
		}

		boolean bRet = false;
		try {
			String strFilePath = strFielName.substring(0,strFielName.lastIndexOf('/') + 1);
			if (createFilePath(null, strFilePath)) {
				fs = new FileOutputStream(strFielName);
				bRet = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Returns true only when an open stream was closed. It returns false when nothing was
	 * recording, there is no handle, or close throws.
	 */
	public boolean stopRecord() {
		boolean bRet = false;

		synchronized (mPlayerStateLock) {
			if (m_hPlayHandle != null) {
				try {
					if (fs != null) {
						// The stream is closed only while a play handle exists; stop() closes it
						// before it drops the handle.
						fs.close();
						fs = null;
						bRet = true;
					} else {
						bRet = false;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bRet;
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

	public int heartBeat() {
		if (mMediaSession != null) {
			return mMediaSession.heartbeat();
		}
		return 0;
	}

	/**
	 * Creates the first path segment, under file or relative to the working directory when file is
	 * null, then recurses on the rest. A leading '/' is stripped once, so "/sdcard/a/" becomes the
	 * relative "sdcard/a/": "sdcard" is created, then "sdcard/a". The result of the recursive call
	 * is ignored, so true reflects only the first segment.
	 */
	private boolean createFilePath(File file, String filePath) {
		boolean bRet = false;
		int index = filePath.indexOf("/");
		if (index == -1) {
			return bRet;
		}

		if (index == 0) {
			filePath = filePath.substring(index + 1, filePath.length());
			index = filePath.indexOf("/");
		}

		String path = filePath.substring(0, index);
		File fp;
		if (file == null) {
			fp = new File(path);
		} else {
			fp = new File(file.getPath() + "/" + path);
		}

		if (!fp.exists()) {
			if (!fp.mkdir()) {
				return bRet;
			}
		}

		// Recurses only when characters remain after this '/'. For "a/" the index is 1 and the
		// length is 2, so it stops here.
		if (index < filePath.length() - 1) {
			String exPath = filePath.substring(index + 1, filePath.length());
			createFilePath(fp, exPath);
		}

		bRet = true;

		return bRet;
	}

	

	/**
	 * If recording is on, each payload is written to the file whatever the state; the decoder gets
	 * it only while Playing, and the result of inputData is ignored. The listener is called
	 * outside the lock with every payload.
	 */
	@Override
	public int onRTPData(RTPPacket.Payload payload) {
				
		synchronized (mPlayerStateLock) {
			if (fs != null) {
				try {
					fs.write(payload.packet, payload.offset, payload.len);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if(mPlayerState == PlayerState.Playing){
				AVPlaySDK.inputData(m_hPlayHandle, payload.packet,payload.offset, payload.len);
			}
		}        
		
		if(_playerListener!=null)
			_playerListener.onMediaData(this, payload.packet, payload.offset, payload.len);
		return 0;
	}
	
	public void enableRender(boolean bRender) {
		if (m_hPlayHandle != null) {
			AVPlaySDK.enableRender(m_hPlayHandle, bRender);
		}
	}

	/**
	 * Same as PlayBackPlayer.snapPicture: the name must contain '/', and only the last directory
	 * level is created.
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

	@Override
	public int onDisconnect() {
		if(_playerListener!=null)
			_playerListener.onPlayDisConnect(this);
		return 0;
	}

	@Override
	public int onReconnect() {
		return 0;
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
	public int onPlayPosition(IPlayHandle hPlayHandle, int startTime, int endTime, int curTime) {
		return 0;
	}

	@Override
	public int onSolutionChanged(IPlayHandle hPlayHandle, int nWidth,int nHeight) {
		if(_playerListener!=null)
			_playerListener.onResolutionChanged(this, nWidth, nHeight);
		return 0;
	}

	@Override
	public int onPlayStatus(PlayEvent playEvent) {
		return 0;
	}
}
