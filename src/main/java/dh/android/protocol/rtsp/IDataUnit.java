package dh.android.protocol.rtsp;

/** A parsed RTSP message handed to an IRTSPListener. */
public interface IDataUnit {
}
