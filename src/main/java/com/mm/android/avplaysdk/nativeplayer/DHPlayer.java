/*
 * Declares static native entry points into the SimplePlayer library, which the static initializer
 * loads once, so every method here links to code in that library. The create methods return long
 * handles. The caller passes a player handle to the feeding, decoding, rendering, sound, record
 * and snapshot calls, and an index builder handle to the index calls. At the end, each handle goes
 * to its matching destroy method. The int constants are fixed codes for parse modes, index types,
 * startup states and data sending results.
 */
package com.mm.android.avplaysdk.nativeplayer;

import com.mm.android.avplaysdk.indexer.IIndexListener;
import com.mm.android.avplaysdk.render.IRenderListener;

public class DHPlayer {
	// 支持解析方式
	public static final int PARSE_MODE_STREAM = 0;
	public static final int PARSE_MODE_FILE = 1;

	// 支持流类
	public static final int INDEX_TYPE_PLAYBACK = 0;
	public static final int INDEX_TYPE_PLAYFILE = 1;

	// 初始化状态
	public static final int INIT_ERR_OK = 0;
	public static final int INIT_ERR_DECODER = -1;
	public static final int INIT_ERR_PLAYBACK = -2;


	public static final int SEND_DATA_NO_ERROR = 0;
	public static final int SEND_DATA_NO_MORE_DATA = 1;
	public static final int SEND_DATA_LIST_FULL = 2;

	public native static int startup(String szInitMsg,  String szIvsLibsPath);

	public native static long createEngine(long hWnd);

	public native static long createPlayer(int nPlayHandle, int iParseMode, boolean iIvs);

	public native static long createIndexBuilder(int iIndexType, String szIndexMsg);

	public native static boolean destroyEngine(long pAVEngine);

	public native static boolean destroyPlayer(long hPlayHandle);

	public native static boolean destroyIndexBuilder(long pIndex);

	/**
	 * Takes the data as a native address and a byte count held in longs, while inputData and
	 * inputStream take a Java byte array with an offset and a size.
	 */
	public native static int sendData(
			long hPlayHandle, 
			long pBuffer, 
			long dwBufferSize,
			long isStreamEnd);
	
	// 发送byte buffer数据
	public native static int inputData(long hPlayHandle, byte[] chunk, int offset, int size);
	
	public native static boolean inputStream(long hPlayHandle, byte[] pStream, int iOffset,int iStreamSize);

	public native static int decodeOneVideoFrame(long hPlayHandle, byte[] pOutBuffer, int[] pInts, boolean iIvs);

	public native static int getFrameListSize(long hPlayHandle);

	public native static void surfaceCreated(long hPlayHandle);

	public native static void surfaceChanged(long hPlayHandle, int width, int height);

	public native static boolean setRenderListener(long hPlayHandle, IRenderListener pListener);

	public native static boolean snapPicture(long hPlayHandle, String szLocalPath, int nPicMode);

	public native static boolean play(long hPlayHandle, long lStartTime);

	public native static boolean playSound(long hPlayHandle);

	public native static boolean stopSound(long hPlayHandle);

	public native static boolean stop(long hPlayHandle);

	public native static void startRecord(long hPlayHandle);

	public native static void stopRecord(long hPlayHandle);

	public native static boolean renderOneFrame(long hPlayHandle, boolean bGetOSD);

	public native static int resetPlayer(long hPlayHandle);

	public native static boolean getFileInfo(long hPlayHandle, String szInputFile, int[] fileMsg);

	public native static void setScaleImage(long hPlayHandle, boolean iIvs);

	public native static boolean clearPlayList(long hPlayHandle);

	public native static boolean clearIndexList(long builderHandle);

	public native static int getIndexRemainTime(long builderHandle);

	public native static boolean setIndexListener(long builderHandle, IIndexListener pListener);

	public native static boolean cleanup();
	
	public native static int echoDeInit(long handle);
	
	public native static long echoInit();
	
	public native static int echoCancel(long handle,byte[] far,byte[] near, byte[] outbuf ,
			int samples_10ms, int samplerate, int channels,int useless);


	static {
		// Runs when the class is initialized, before any native method can be called; if the
		// library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class stays
		// unusable.
		System.loadLibrary("SimplePlayer");
	}
}
