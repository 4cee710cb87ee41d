package dh.android.protocol.rtsp;

/** PAUSE, or with play a PLAY that resumes the paused stream. */
public class DHRTSPPausePlayRequest3_0 extends DHRTSPRequest {
	public DHRTSPPausePlayRequest3_0(boolean play) {
		// Only the method differs, and neither adds fields.
		super(play ? "PLAY" : "PAUSE");
	}
}
