package dh.android.protocol.rtsp;

public class DHRTSPPlayRequest extends DHRTSPRequest {
	public DHRTSPPlayRequest() {
		super("PLAY");
	}

	/** Range in seconds of normal play time; an end of 0 leaves the range open. */
	public void setRange(long begin, long end) {
		// begin 10 with end 0 gives "npt=10-", and end 25 gives "npt=10-25".
		setField("Range", "npt=" + begin + "-" + (end > 0 ? String.valueOf(end) : ""));
	}
}
