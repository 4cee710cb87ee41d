package dh.android.protocol.rtsp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Process-wide RTSP CSeq numbers, each remembered with its method until its reply is read. */
public class SequenceCounter {
	private static final AtomicInteger s_sequence = new AtomicInteger(0);
	private static final Map<Integer, String> s_methods = new ConcurrentHashMap<Integer, String>();

	public static int getSequnceNum() {
		// Starts at 1 and is shared by every session in the process.
		return s_sequence.incrementAndGet();
	}

	public static void putMethod(int sequence, String method) {
		s_methods.put(sequence, method);
	}

	/** The method sent under sequence, or null; it is forgotten once read. */
	public static String getMethod(int sequence) {
		// remove makes a second reply with the same CSeq find nothing.
		return s_methods.remove(sequence);
	}
}
