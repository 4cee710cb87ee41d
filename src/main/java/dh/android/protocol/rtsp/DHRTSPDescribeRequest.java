/*
 * A DESCRIBE request whose Accept field asks for an SDP session description.
 */
package dh.android.protocol.rtsp;

public class DHRTSPDescribeRequest extends DHRTSPRequest {
	public DHRTSPDescribeRequest() {
		super("DESCRIBE");
		setField("Accept", "application/sdp");
	}
}
