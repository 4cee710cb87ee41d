package dh.android.protocol.rtp;

import java.nio.ByteBuffer;

/**
 * An RTP packet (RFC 3550): built from its fields into an RTPBuffer for sending, or read from a
 * received buffer, skipping CSRCs, the header extension and padding to reach the payload.
 */
public class RTPPacket {
	private static final int HEADER_LEN = 12;

	public static class RTPBuffer {
		public byte[] buffer;
		public int length;
	}

	public static class Payload {
		public byte[] packet;
		public int offset;
		public int len;
	}

	private final RTPBuffer m_rtpBuffer = new RTPBuffer();
	private final Payload m_payload = new Payload();
	private boolean m_bMarker;
	private int m_nPayloadType;
	private short m_sSequenceNumber;
	private int m_nTimestamp;
	private int m_nPacketLen;

	public RTPPacket() {
		this(0);
	}

	public RTPPacket(int capacity) {
		m_rtpBuffer.buffer = new byte[capacity];
	}

	public void setMarker(boolean marker) {
		m_bMarker = marker;
	}

	public void setPayloadType(int payloadType) {
		m_nPayloadType = payloadType;
	}

	public void setSequenceNumber(short sequenceNumber) {
		m_sSequenceNumber = sequenceNumber;
	}

	public void setTimestamp(int timestamp) {
		m_nTimestamp = timestamp;
	}

	/** Writes the header and the first len bytes of data into the packet's buffer. */
	public void setPayloadData(byte[] data, int len) {
		// The buffer only grows, never shrinks. length, not buffer.length, marks where the packet
		// ends.
		if (m_rtpBuffer.buffer.length < HEADER_LEN + len) {
			m_rtpBuffer.buffer = new byte[HEADER_LEN + len];
		}
		ByteBuffer bb = ByteBuffer.wrap(m_rtpBuffer.buffer);
		// 0x80 is version 2 with no padding, no extension and no CSRCs.
		bb.put((byte) 0x80);
		// Marker is the top bit and the payload type keeps its low seven bits, so 96 stays 96 and
		// 200 becomes 72.
		bb.put((byte) ((m_bMarker ? 0x80 : 0) | (m_nPayloadType & 0x7f)));
		bb.putShort(m_sSequenceNumber);
		bb.putInt(m_nTimestamp);
		// SSRC is always written as 0.
		bb.putInt(0);
		bb.put(data, 0, len);
		m_rtpBuffer.length = HEADER_LEN + len;
	}

	public RTPBuffer getRTPBuffer() {
		return m_rtpBuffer;
	}

	/**
	 * Reads the packet that fills the remaining bytes of buffer. With copy the bytes are copied,
	 * otherwise the payload points into buffer's array. Returns false when it is not RTP version 2
	 * or its header and padding do not fit.
	 */
	public boolean setRTPBuffer(ByteBuffer buffer, boolean copy) {
		int len = buffer.remaining();
		if (len < HEADER_LEN) {
			return false;
		}
		byte[] array;
		int start;
		// A buffer without an accessible array is always copied.
		if (copy || !buffer.hasArray()) {
			array = new byte[len];
			// duplicate() leaves the caller's position unchanged.
			buffer.duplicate().get(array);
			start = 0;
		} else {
			array = buffer.array();
			start = buffer.arrayOffset() + buffer.position();
		}
		int first = array[start] & 0xff;
		if ((first >> 6) != 2) {
			return false;
		}
		// The low four bits count CSRCs of four bytes each, so 2 CSRCs give a 20-byte header.
		int headerLen = HEADER_LEN + 4 * (first & 0x0f);
		if ((first & 0x10) != 0) {
			if (len < headerLen + 4) {
				return false;
			}
			// Extension length in 32-bit words, not counting its own 4-byte header, so 3 words add
			// 16 bytes.
			int words = ((array[start + headerLen + 2] & 0xff) << 8) | (array[start + headerLen + 3] & 0xff);
			headerLen += 4 + 4 * words;
		}
		// The last byte counts the padding bytes, itself included.
		int padding = (first & 0x20) != 0 ? array[start + len - 1] & 0xff : 0;
		if (headerLen + padding > len) {
			return false;
		}
		m_nPacketLen = len;
		m_payload.packet = array;
		m_payload.offset = start + headerLen;
		m_payload.len = len - headerLen - padding;
		return true;
	}

	public int getPacketLen() {
		return m_nPacketLen;
	}

	public Payload getPayloadData() {
		return m_payload;
	}
}
