/*
 * Callbacks for received RTP payloads and for losing and regaining the connection.
 */
package dh.android.protocol.rtp;

public interface IRTPListener {
	int onRTPData(RTPPacket.Payload payload);

	int onDisconnect();

	int onReconnect();
}
