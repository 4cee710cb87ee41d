/*
 * Builds an RTSP/1.0 request as a DHRTSPStack. The method is fixed at construction, and the caller
 * sets the URL, CSeq and Session. Subclasses add head fields through setField. serialize writes
 * the command line first, then CSeq, then Session when it is set, then the subclass fields in the
 * order they were first set.
 */
package dh.android.protocol.rtsp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An RTSP/1.0 request: method, URL, CSeq, Session and the fields its subclass sets.
 */
public class DHRTSPRequest {
	private final String m_method;
	private String m_url;
	/**
	 * Written as is, so it stays 0 when setCSeq is never called.
	 */
	private int m_nCSeq;
	private String m_session;
	/**
	 * Insertion-ordered, so serialize emits fields in first-set order; setting a name again
	 * replaces its value but keeps its place.
	 */
	private final Map<String, String> m_fields = new LinkedHashMap<String, String>();

	protected DHRTSPRequest(String method) {
		m_method = method;
	}

	public void setURL(String url) {
		m_url = url;
	}

	public void setCSeq(int cseq) {
		m_nCSeq = cseq;
	}

	public void setSession(String session) {
		m_session = session;
	}

	protected void setField(String name, String value) {
		m_fields.put(name, value);
	}

	/**
	 * Hook that lets a subclass rewrite the URL on the command line; by default the URL passes
	 * unchanged, null included.
	 */
	protected String getRequestURL(String url) {
		return url;
	}

	public DHRTSPStack serialize() {
		DHRTSPStack stack = new DHRTSPStack();
		stack.setCmdLine(m_method, getRequestURL(m_url), "RTSP/1.0");
		stack.setHeadFields("CSeq", String.valueOf(m_nCSeq));
		if (m_session != null) {
			stack.setHeadFields("Session", m_session);
		}
		for (Map.Entry<String, String> field : m_fields.entrySet()) {
			stack.setHeadFields(field.getKey(), field.getValue());
		}
		return stack;
	}
}
