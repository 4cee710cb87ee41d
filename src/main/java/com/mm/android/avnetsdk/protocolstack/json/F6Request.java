package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.protocolstack.IPDU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request of the JSON config protocol: a 32-byte header (0xF6 at 0, the JSON length at 4 and
 * 16, the sequence id at 8, the session at 24, little-endian) and {method, params, id, session}.
 * The answer carries the same sequence id at 8 and its return code at byte 12.
 */
abstract class F6Request implements IPDU {
	private final int m_nSequenceID;
	private final byte[] m_session;

	F6Request(int nSequenceID, byte[] session) {
		m_nSequenceID = nSequenceID;
		m_session = session;
	}

	abstract String method();

	/** The params object, or null for none. */
	abstract JSONObject params() throws JSONException;

	/** Null when the params cannot be built (such as config text that is no JSON object). */
	@Override
	public byte[] Serialize() {
		try {
			ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
			header.put(0, (byte) 0xF6).putInt(8, m_nSequenceID);
			header.position(24);
			// Copies exactly 4 session bytes; a shorter array throws.
			header.put(m_session, 0, 4);
			// A null from params() leaves the key out, since put with null removes it.
			JSONObject json = new JSONObject().put("method", method()).put("params", params())
					.put("id", m_nSequenceID).put("session", header.getInt(24));
			byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
			// Filled in only after the body is built, because the length counts UTF-8 bytes.
			header.putInt(4, body.length).putInt(16, body.length);
			return ByteBuffer.allocate(32 + body.length).put(header.array()).put(body).array();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean Deserialize(byte[] serialize) {
		return false;
	}
}
