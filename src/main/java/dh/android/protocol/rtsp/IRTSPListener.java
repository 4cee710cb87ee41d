package dh.android.protocol.rtsp;

/** Replies and connection events of an RTSP session; the replies carry their IDataUnit. */
public interface IRTSPListener {
	int onDisconnect();

	int onReconnect();

	/**
	 * Each reply callback gets the parsed reply as dataUnit.
	 */
	int onDescribe(IDataUnit dataUnit);

	int onSetup(IDataUnit dataUnit);

	int onPlay(IDataUnit dataUnit);

	int onTearDown(IDataUnit dataUnit);

	int onOptions(IDataUnit dataUnit);
}
