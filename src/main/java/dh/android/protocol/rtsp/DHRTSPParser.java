package dh.android.protocol.rtsp;

/**
 * Reads RTSP replies from the text of a stream that also carries interleaved '$' frames. A
 * message that is not yet whole is kept here and counted as consumed; parsing stops right before
 * a '$' that follows a whole message. Each reply is matched by its CSeq to the method sent and
 * handed to the listener as an RTSPCommand.
 */
public class DHRTSPParser {
	private final IRTSPCommandListener m_listener;
	private final StringBuilder m_pending = new StringBuilder();
	private final DHRTSPStack m_stack = new DHRTSPStack();

	public DHRTSPParser(IRTSPCommandListener listener) {
		m_listener = listener;
	}

	/** Returns the count of chars of stream consumed, or -1 when it does not start as RTSP. */
	public int parseStream(String stream) {
		// Chars kept from the previous call already counted as consumed then, so they are
		// subtracted from this result.
		int nKept = m_pending.length();
		m_pending.append(stream);
		int nUsed = 0;
		// A '$' starts an interleaved frame, so parsing stops there and the frame is left to the
		// caller.
		while (nUsed < m_pending.length() && m_pending.charAt(nUsed) != '$') {
			String rest = m_pending.substring(nUsed);
			if (!startsAsRTSP(rest)) {
				m_pending.setLength(0);
				return -1;
			}
			// An incomplete message is kept whole, and all of stream is reported consumed.
			if (m_stack.parse(rest) != 0) {
				m_pending.setLength(0);
				m_pending.append(rest);
				return stream.length();
			}
			nUsed += m_stack.getLength();
			// A scrap message is skipped over, not dispatched.
			if (!m_stack.isScrap()) {
				dispatch();
			}
		}
		m_pending.setLength(0);
		// With 30 chars kept and a 50-char message completed, 20 chars of this stream were
		// consumed.
		return nUsed - nKept;
	}

	private static boolean startsAsRTSP(String text) {
		int i = 0;
		// Leading upper-case letters, then a space, a slash or the end of text, so both "PLAY "
		// and "RTSP/" fit.
		while (i < text.length() && text.charAt(i) >= 'A' && text.charAt(i) <= 'Z') {
			i++;
		}
		return i > 0 && (i == text.length() || text.charAt(i) == ' ' || text.charAt(i) == '/');
	}

	private void dispatch() {
		if (m_stack.getStatusCode() == null) {
			return; // a request from the server: none is handled
		}
		String method = null;
		try {
			// A missing CSeq also throws NumberFormatException. Reading the method forgets the
			// CSeq, so a second reply with it is dropped.
			method = SequenceCounter.getMethod(Integer.parseInt(m_stack.getHeadWithStr("CSeq")));
		} catch (NumberFormatException e) {
			// no usable CSeq: the reply matches no request
		}
		if (method == null) {
			return;
		}
		DHRTSPResponse response;
		int command;
		if (method.equals("DESCRIBE")) {
			response = new DHRTSPDescribeResponse();
			command = RTSPCommand.DESCRIBE;
		} else if (method.equals("SETUP")) {
			response = new DHRTSPSetupResponse3_0();
			command = RTSPCommand.SETUP;
		} else {
			response = new DHRTSPResponse();
			// Any method other than those named is treated as PAUSE.
			command = method.equals("OPTIONS") ? RTSPCommand.OPTIONS : method.equals("PLAY") ? RTSPCommand.PLAY
					: method.equals("TEARDOWN") ? RTSPCommand.TEARDOWN : RTSPCommand.PAUSE;
		}
		if (response.deserialize(m_stack)) {
			m_listener.onRtspCommand(new RTSPCommand(command, response));
		}
	}
}
