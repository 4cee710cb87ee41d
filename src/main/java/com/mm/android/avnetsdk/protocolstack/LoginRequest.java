package com.mm.android.avnetsdk.protocolstack;

import com.mm.android.audiorecord.ExtByte;

import java.nio.charset.StandardCharsets;

/**
 * Login on a device's TCP port: 0xA0 at byte 0, the body length at 4, the body "user:password".
 * The device answers 0xB0: byte 8 the result (0 logged in), byte 9 why not, byte 10 its protocol
 * version (6 or more: it takes JSON config, 0xF6), bytes 16-19 the session id.
 */
public class LoginRequest implements IPDU {
	/** The protocol version from which a device takes the JSON config requests. */
	public static final int VERSION_F6 = 6;
	private final String m_user;
	private final String m_password;

	public LoginRequest(String user, String password) {
		m_user = user;
		m_password = password;
	}

	@Override
	public byte[] Serialize() {
		// UTF-8, so the length counts bytes: user admin with password 123 gives 9.
		byte[] body = (m_user + ":" + m_password).getBytes(StandardCharsets.UTF_8);
		// A fixed 32-byte header; only byte 0 and bytes 4-7 are set, and the rest stay 0.
		byte[] packet = new byte[32 + body.length];
		packet[0] = (byte) 0xA0;
		ExtByte.DWORD(packet, 4, body.length);
		System.arraycopy(body, 0, packet, 32, body.length);
		return packet;
	}

	@Override
	public boolean Deserialize(byte[] serialize) {
		// Only sent; COperateData and CDevice read the answer raw.
		return false;
	}
}
