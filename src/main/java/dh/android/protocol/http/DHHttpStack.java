package dh.android.protocol.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP-shaped message (start line, head fields, body) over a String: packet() writes it,
 * parse() reads the first message of a stream. The same text form carries RTSP (DHRTSPStack).
 */
public class DHHttpStack {
	private static final String CRLF = "\r\n";
	private String m_method;
	private String m_url;
	private String m_version;
	private String m_statusCode;
	private String m_reasonPhrase;
	private boolean m_bAck;
	/**
	 * Insertion order is kept, so packet() writes fields in the order they were first set. Setting
	 * a name again replaces its value in place.
	 */
	private Map<String, String> m_headFields = new LinkedHashMap<String, String>();
	private DHHttpBody m_body = new DHHttpBody();
	private boolean m_bIntactHead;
	private boolean m_bScrap;
	private int m_nLength;

	public void setCmdLine(String method, String url, String version) {
		m_bAck = false;
		m_method = method;
		m_url = url;
		m_version = version;
	}

	public void setAckLine(String version, String statusCode, String reasonPhrase) {
		m_bAck = true;
		m_version = version;
		m_statusCode = statusCode;
		m_reasonPhrase = reasonPhrase;
	}

	public void setHeadFields(String name, String value) {
		m_headFields.put(name, value);
	}

	public int setBody(boolean isbackup, String body, int len) {
		return m_body.setBody(isbackup, body, len);
	}

	/** The whole message; Content-Length is the body's GBK byte count unless set as a field. */
	public String packet() {
		StringBuilder sb = new StringBuilder();
		if (m_bAck) {
			sb.append(m_version).append(' ').append(m_statusCode).append(' ').append(m_reasonPhrase);
		} else {
			sb.append(m_method).append(' ').append(m_url).append(' ').append(m_version);
		}
		sb.append(CRLF);
		for (Map.Entry<String, String> field : m_headFields.entrySet()) {
			sb.append(field.getKey()).append(": ").append(field.getValue()).append(CRLF);
		}
		String body = m_body.getBody();
		// Content-Length is added only for a body and only when no field of that name was set,
		// matched without regard to case.
		if (body != null && getHeadWithStr("Content-Length") == null) {
			sb.append("Content-Length: ").append(m_body.getLength()).append(CRLF);
		}
		// The empty line ending the head is written even with no body.
		sb.append(CRLF);
		if (body != null) {
			sb.append(body);
		}
		return sb.toString();
	}

	/**
	 * Reads the message at the start of stream. Returns 0 when it is whole (getLength() is then its
	 * length in chars), 1 when more is needed (getLength() is the expected length once the head is
	 * whole). A start line that is neither a request nor a reply makes the message scrap.
	 */
	public int parse(String stream) {
		// Every parse starts from blank fields and body, so nothing from an earlier stream carries
		// over.
		m_method = m_url = m_version = m_statusCode = m_reasonPhrase = null;
		m_headFields.clear();
		m_body = new DHHttpBody();
		m_bScrap = false;
		int headEnd = stream.indexOf(CRLF + CRLF);
		m_bIntactHead = headEnd >= 0;
		if (!m_bIntactHead) {
			// Without a whole head the expected length is unknown, so the length read so far is
			// given.
			m_nLength = stream.length();
			return 1;
		}
		String[] lines = stream.substring(0, headEnd).split(CRLF);
		// At most three parts, so a reason phrase with spaces stays whole.
		String[] start = lines[0].split(" ", 3);
		if (start.length == 3 && start[0].matches("[A-Z]+/\\d\\.\\d")) {
			setAckLine(start[0], start[1], start[2]);
		} else if (start.length == 3 && start[2].matches("[A-Z]+/\\d\\.\\d")) {
			setCmdLine(start[0], start[1], start[2]);
		} else {
			m_bScrap = true;
		}
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			// Lines with no colon, or with one at the start, are skipped. A value keeps any
			// further colons.
			if (colon > 0) {
				m_headFields.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
			}
		}
		int bodyLen = 0;
		String contentLength = getHeadWithStr("Content-Length");
		if (contentLength != null) {
			try {
				bodyLen = Integer.parseInt(contentLength);
			} catch (NumberFormatException e) {
				// A Content-Length that is not a number makes the message scrap, and its body is
				// taken as empty.
				m_bScrap = true;
			}
		}
		// Skips the blank line. With the head ending at 40, the body starts at 44, and a
		// Content-Length of 10 makes the message 54 chars long.
		int bodyStart = headEnd + 4;
		m_nLength = bodyStart + bodyLen;
		if (stream.length() < m_nLength) {
			return 1;
		}
		// The message ends at m_nLength, and chars after it are left for the next parse.
		m_body.setBody(false, stream.substring(bodyStart, m_nLength), bodyLen);
		return 0;
	}

	public boolean isIntactHead() {
		return m_bIntactHead;
	}

	public boolean isScrap() {
		return m_bScrap;
	}

	public int getLength() {
		return m_nLength;
	}

	/** The value of a head field, found without regard to case; null when absent. */
	public String getHeadWithStr(String name) {
		for (Map.Entry<String, String> field : m_headFields.entrySet()) {
			if (field.getKey().equalsIgnoreCase(name)) {
				return field.getValue();
			}
		}
		return null;
	}

	public String getBody() {
		return m_body.getBody();
	}

	public String getStatusCode() {
		return m_statusCode;
	}

	public String getReasonPhrase() {
		return m_reasonPhrase;
	}
}
