/*
 * An OPTIONS request that carries only the common request line, CSeq and Session.
 */
package dh.android.protocol.rtsp;

public class DHRTSPOptionsRequest extends DHRTSPRequest {
	public DHRTSPOptionsRequest() {
		super("OPTIONS");
	}
}
