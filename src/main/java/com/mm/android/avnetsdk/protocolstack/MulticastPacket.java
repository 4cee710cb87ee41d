package com.mm.android.avnetsdk.protocolstack;

import com.mm.android.audiorecord.ExtByte;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** The LAN search datagram: a 32-byte header with the JSON length at 16, then the JSON. */
final class MulticastPacket {
	static byte[] pack(JSONObject message) {
		byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
		byte[] packet = new byte[32 + body.length];
		// Only the length at 16 is set; the rest of the header stays 0.
		ExtByte.DWORD(packet, 16, body.length);
		System.arraycopy(body, 0, packet, 32, body.length);
		return packet;
	}

	/** The datagram's JSON, or null when it is cut short or holds none. */
	static JSONObject unpack(byte[] packet) {
		if (packet.length < 32) {
			return null;
		}
		int length = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).getInt(16);
		// Rejects a negative or overlong length, so a bad header cannot read past the datagram.
		if (length < 0 || length > packet.length - 32) {
			return null;
		}
		try {
			return new JSONObject(new String(packet, 32, length, StandardCharsets.UTF_8));
		} catch (JSONException e) {
			return null;
		}
	}
}
