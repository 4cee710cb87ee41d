package dh.android.protocol.rtsp;

/** Reply to a track's SETUP: the session and the interleaved channels granted in Transport. */
public class DHRTSPSetupResponse3_0 extends DHRTSPResponse {
}
