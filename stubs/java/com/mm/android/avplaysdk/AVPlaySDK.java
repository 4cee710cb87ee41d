/*
 * Stand-in for the video player SDK's facade (its decoder and renderer are native code that is
 * not available here). It decodes nothing: it takes the stream, checks its DHAV framing ("DHAV",
 * type, length at 12, "dhav" + length trailer), counts video and audio frames, keeps the audio,
 * render, pause and speed state, reports the play position from each frame's time (seconds at
 * byte 16, as the platform stand-in writes it) and the size in a video frame's first two shorts,
 * writes a placeholder picture (a solid BMP of the video size) on snapshot and the frames to a
 * file while recording; given the end of the stream (no data) it reports its input drained.
 * Talk capture goes to the project's VoiceIntercom.
 */
package com.mm.android.avplaysdk;

import com.mm.android.audiorecord.IVoiceIntercomListener;
import com.mm.android.audiorecord.VoiceIntercom;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVPlaySDK {
	public enum AUDIO_ENC_TYPE { AET_PCM8, AET_PCM16, AET_G711A, AET_G711U }

	public enum BIT_PERSAMPLE { BIT_PERSAMPLE_8, BIT_PERSAMPLE_16 }

	public enum CHANNEL { CHANNEL_MONO }

	public enum SAMPLE_PERSEC { SAMPLE_PERSEC_8000, SAMPLE_PERSEC_16000 }

	private static final int AUDIO_FRAME = 0xF0;
	private static final List<Stream> s_streams = new CopyOnWriteArrayList<Stream>();
	private static int s_lastError;

	/** One opened stream, with what the stand-in saw and the state it was set to. */
	public static class Stream implements IPlayHandle {
		public final int mode;
		public final boolean talk;
		final IInputDataListener inputListener;
		IPlayListener playListener;
		public volatile boolean playing, audioOn, paused, oneFrameMode;
		public volatile boolean renderOn = true;
		public volatile int speed = 1, videoFrames, audioFrames, badFrames;
		public volatile int width, height, firstTime = -1, currentTime;
		private byte[] m_buf = new byte[64 * 1024];
		private int m_len;
		private FileOutputStream m_record;

		Stream(int mode, boolean talk, IInputDataListener inputListener) {
			this.mode = mode;
			this.talk = talk;
			this.inputListener = inputListener;
		}
	}

	/** The streams open now (for checking the stand-in's state). */
	public static List<Stream> openStreams() {
		return s_streams;
	}

	public static boolean startup(String appPath) {
		s_lastError = 0;
		return true;
	}

	public static int getLastError() {
		return s_lastError;
	}

	public static IPlayHandle openStream(Object fileName, int bufferSize, int mode, boolean talk,
			IInputDataListener listener) {
		Stream stream = new Stream(mode, talk, listener);
		s_streams.add(stream);
		return stream;
	}

	public static boolean play(IPlayHandle h, IPlayView view, IPlayListener listener) {
		if (!(h instanceof Stream)) {
			s_lastError = -2;
			return false;
		}
		((Stream) h).playListener = listener;
		((Stream) h).playing = true;
		return true;
	}

	public static boolean stop(IPlayHandle h) {
		if (h instanceof Stream) {
			((Stream) h).playing = false;
			stopRecord(h);
		}
		return true;
	}

	public static boolean closeStream(IPlayHandle h) {
		return h != null && s_streams.remove(h);
	}

	/** Takes any chunk of the stream; whole DHAV frames are counted as they complete. */
	public static boolean inputData(IPlayHandle h, byte[] data, int offset, int len) {
		if (!(h instanceof Stream)) {
			return false;
		}
		Stream s = (Stream) h;
		synchronized (s) {
			if (s.m_len + len > s.m_buf.length) {
				byte[] bigger = new byte[Math.max(s.m_buf.length * 2, s.m_len + len)];
				System.arraycopy(s.m_buf, 0, bigger, 0, s.m_len);
				s.m_buf = bigger;
			}
			System.arraycopy(data, offset, s.m_buf, s.m_len, len);
			s.m_len += len;
			ByteBuffer bb = ByteBuffer.wrap(s.m_buf, 0, s.m_len).order(ByteOrder.LITTLE_ENDIAN);
			int p = 0;
			while (s.m_len - p >= 24) {
				if (!isTag(s.m_buf, p, "DHAV")) {
					s.badFrames++;
					do {
						p++;
					} while (p + 4 <= s.m_len && !isTag(s.m_buf, p, "DHAV"));
					continue;
				}
				int total = bb.getInt(p + 12);
				if (total < 32 || total > (1 << 22)) {
					s.badFrames++;
					p++;
					continue;
				}
				if (s.m_len - p < total) {
					break;
				}
				if (!isTag(s.m_buf, p + total - 8, "dhav") || bb.getInt(p + total - 4) != total) {
					s.badFrames++;
					p++;
					continue;
				}
				frame(s, bb, p, total);
				p += total;
			}
			System.arraycopy(s.m_buf, p, s.m_buf, 0, s.m_len - p);
			s.m_len -= p;
		}
		if (len == 0 && s.inputListener != null) {
			s.inputListener.notifyInputData(0); // the end of the stream, and every frame is played
		}
		return true;
	}

	private static boolean isTag(byte[] b, int p, String tag) {
		for (int i = 0; i < 4; i++) {
			if (p + i >= b.length || b[p + i] != tag.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private static void frame(Stream s, ByteBuffer bb, int p, int total) {
		if (s.m_record != null) {
			try {
				s.m_record.write(s.m_buf, p, total);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if ((s.m_buf[p + 4] & 0xff) == AUDIO_FRAME) {
			s.audioFrames++;
			return;
		}
		s.videoFrames++;
		int payload = p + 24 + (s.m_buf[p + 22] & 0xff);
		int width = bb.getShort(payload), height = bb.getShort(payload + 2);
		IPlayListener listener = s.playListener;
		if ((width != s.width || height != s.height) && width > 0 && height > 0) {
			s.width = width;
			s.height = height;
			if (listener != null) {
				listener.onSolutionChanged(s, width, height);
			}
		}
		s.currentTime = bb.getInt(p + 16);
		if (s.firstTime < 0) {
			s.firstTime = s.currentTime;
		}
		if (listener != null) {
			listener.onPlayPosition(s, s.firstTime, s.currentTime, s.currentTime);
		}
	}

	public static boolean openAudio(IPlayHandle h) {
		return setAudio(h, true);
	}

	public static boolean closeAudio(IPlayHandle h) {
		return setAudio(h, false);
	}

	private static boolean setAudio(IPlayHandle h, boolean on) {
		if (!(h instanceof Stream)) {
			return false;
		}
		((Stream) h).audioOn = on;
		return true;
	}

	public static void enableRender(IPlayHandle h, boolean render) {
		if (h instanceof Stream) {
			((Stream) h).renderOn = render;
		}
	}

	public static void pause(IPlayHandle h, boolean pause) {
		if (h instanceof Stream) {
			((Stream) h).paused = pause;
		}
	}

	/** Drops what is buffered: the stream restarts at the next whole frame. */
	public static void setPlayPos(IPlayHandle h, int pos) {
		if (h instanceof Stream) {
			synchronized (h) {
				((Stream) h).m_len = 0;
			}
		}
	}

	public static boolean setPlaySpeed(IPlayHandle h, int speed) {
		if (!(h instanceof Stream) || speed == 0) {
			return false;
		}
		((Stream) h).speed = speed;
		return true;
	}

	public static int getPlaySpeed(IPlayHandle h) {
		return ((Stream) h).speed;
	}

	public static void setPlayOneFrameMode(IPlayHandle h, boolean oneFrame) {
		if (h instanceof Stream) {
			((Stream) h).oneFrameMode = oneFrame;
		}
	}

	public static void playOneFrame(IPlayHandle h) {
	}

	/** Writes a solid grey BMP of the video size; false before any video frame. */
	public static boolean snapPicture(IPlayHandle h, String path, int quality) {
		if (!(h instanceof Stream) || ((Stream) h).videoFrames == 0) {
			return false;
		}
		Stream s = (Stream) h;
		int row = (s.width * 3 + 3) & ~3;
		ByteBuffer bmp = ByteBuffer.allocate(54 + row * s.height).order(ByteOrder.LITTLE_ENDIAN);
		bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(54);
		bmp.putInt(40).putInt(s.width).putInt(s.height).putShort((short) 1).putShort((short) 24);
		bmp.putInt(0).putInt(row * s.height).putInt(2835).putInt(2835).putInt(0).putInt(0);
		while (bmp.hasRemaining()) {
			bmp.put((byte) 0x80);
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(bmp.array());
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static boolean startRecord(IPlayHandle h, String path) {
		if (!(h instanceof Stream)) {
			return false;
		}
		try {
			((Stream) h).m_record = new FileOutputStream(path);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static boolean stopRecord(IPlayHandle h) {
		Stream s = (Stream) h;
		if (s.m_record == null) {
			return false;
		}
		try {
			s.m_record.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		s.m_record = null;
		return true;
	}

	public static boolean openAudioRecord(IVoiceIntercomListener listener, SAMPLE_PERSEC samplePerSec,
			BIT_PERSAMPLE bitPerSample, CHANNEL channel, AUDIO_ENC_TYPE encType) {
		return VoiceIntercom.instance().start(listener, samplePerSec, bitPerSample, channel, encType);
	}

	public static boolean closeAudioRecord() {
		return VoiceIntercom.instance().stop();
	}
}
