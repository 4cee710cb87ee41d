/*
 * Receives a parsed RTSP reply, wrapped as an RTSPCommand with the code of the request it answers.
 */
package dh.android.protocol.rtsp;

public interface IRTSPCommandListener {
	int onRtspCommand(RTSPCommand command);
}
