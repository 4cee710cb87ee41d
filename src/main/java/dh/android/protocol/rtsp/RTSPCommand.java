package dh.android.protocol.rtsp;

/** A parsed RTSP reply with the code of the request it answers. */
public class RTSPCommand {
	/**
	 * Codes of the request a reply answers. DHRTSPParser picks one from the method remembered
	 * under the CSeq.
	 */
	public static final int OPTIONS = 1;
	public static final int SETUP = 2;
	public static final int PLAY = 3;
	public static final int TEARDOWN = 4;
	public static final int PAUSE = 5;
	public static final int DESCRIBE = 6;

	private final int m_nCommand;
	private final IDataUnit m_dataUnit;

	public RTSPCommand(int command, IDataUnit dataUnit) {
		m_nCommand = command;
		m_dataUnit = dataUnit;
	}

	public int getCommand() {
		return m_nCommand;
	}

	public IDataUnit getDataUnit() {
		return m_dataUnit;
	}
}
