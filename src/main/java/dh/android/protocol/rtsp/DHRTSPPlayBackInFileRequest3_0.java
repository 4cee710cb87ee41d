package dh.android.protocol.rtsp;

public class DHRTSPPlayBackInFileRequest3_0 extends DHRTSPRequest {
	public DHRTSPPlayBackInFileRequest3_0() {
		super("PLAY");
	}

	/** clock is a whole range value, such as "clock=A-B". */
	public void setClock(String clock) {
		// Set as given, with nothing added to or checked in clock.
		setField("Range", clock);
	}
}
