/*
 * A SETUP request whose Transport field the caller sets as one whole string.
 */
package dh.android.protocol.rtsp;

public class DHRTSPSetupRequest extends DHRTSPRequest {
	public DHRTSPSetupRequest() {
		super("SETUP");
	}

	public void setTransport(String transport) {
		setField("Transport", transport);
	}
}
