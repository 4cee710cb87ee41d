package dh.android.protocol.rtsp;

public class DHRTSPPlayRequest3_0 extends DHRTSPPlayRequest {
	public void setContentLength(int length) {
		setField("Content-Length", String.valueOf(length));
	}

	public void setSpeed(String speed) {
		setField("Speed", speed);
	}

	/** Marks the Range as a jump within the stream rather than its first play. */
	public void setSeek(boolean seek) {
		// With false nothing is set, and an x-Seek set earlier stays.
		if (seek) {
			setField("x-Seek", "1");
		}
	}
}
