/*
 * A TEARDOWN request that carries only the common request line, CSeq and Session.
 */
package dh.android.protocol.rtsp;

public class DHRTSPTearDownRequest extends DHRTSPRequest {
	public DHRTSPTearDownRequest() {
		super("TEARDOWN");
	}
}
