/*
 * Fills itself from a parsed DHRTSPStack. deserialize reads the status code, the Session value cut
 * before its first ';', and Transport. It then lets a subclass read more through parseHead, whose
 * result becomes deserialize's result.
 */
package dh.android.protocol.rtsp;

/** An RTSP reply: status, CSeq, Session (without its timeout) and Transport. */
public class DHRTSPResponse implements IDataUnit {
	private int m_nStatusCode;
	private String m_session;
	private String m_transport;

	public boolean deserialize(DHRTSPStack packet) {
		try {
			// A missing or non-numeric status code fails the whole reply before any header is
			// read, since parseInt throws NumberFormatException on null too.
			m_nStatusCode = Integer.parseInt(packet.getStatusCode());
		} catch (NumberFormatException e) {
			return false;
		}
		m_session = packet.getHeadWithStr("Session");
		if (m_session != null && m_session.indexOf(';') >= 0) {
			// For example, "12345;timeout=60" becomes "12345".
			m_session = m_session.substring(0, m_session.indexOf(';'));
		}
		m_transport = packet.getHeadWithStr("Transport");
		return parseHead(packet);
	}

	protected boolean parseHead(DHRTSPStack packet) {
		return true;
	}

	public int getStatusCode() {
		return m_nStatusCode;
	}

	public String getSession() {
		return m_session;
	}

	public String getTransport() {
		return m_transport;
	}
}
