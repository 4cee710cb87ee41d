package dh.android.protocol.rtsp;

/** A media session with a streaming server: live, playback or talk. */
public abstract class MediaSession {
	public abstract int Play(String strURL, String clock);

	public abstract int Play(String strURL, String url, String clock);

	public abstract int Play(String strURL);

	public abstract int Stop();

	public abstract int Stop(String url);

	public abstract int pause(boolean bPause);

	public abstract int move(String clock);

	public abstract int sendVoiceData(byte[] buffer, int len);

	public abstract int heartbeat();
}
