package com.dh.mm.android.client;

import com.mm.android.tplayer.ITPListener;
import com.mm.android.tplayer.TPTCPClient;
import dh.android.protocol.dssprotocol.DHCFLProtocolParser;
import java.io.UnsupportedEncodingException;

/**
 * The CFL connection of a Client: received bytes are read as ISO-8859-1 text (the replies undo
 * that before decoding their bodies) and fed to the CFL parser, which calls the client's
 * onOperation; a dropped connection calls the client's disconnect or reconnect.
 */
public class HttpSocket extends TPTCPClient implements ITPListener {
	private final Client m_client;
	private final DHCFLProtocolParser m_parser;

	public HttpSocket(Client client) {
		m_client = client;
		m_parser = new DHCFLProtocolParser(client);
		// Registers itself, so the TCP client's callbacks reach this class.
		setListener(this);
	}

	@Override
	public int onData(int nConnId, byte[] buffer, int nLen) {
		try {
			// ISO-8859-1 maps each byte to exactly one char, so no byte is lost or merged before
			// parsing.
			m_parser.parseStream(new String(buffer, 0, nLen, "ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Always 0, even when decoding failed.
		return 0;
	}

	@Override
	public int onSendDataAck(int nConnId, int nId) {
		return 0;
	}

	@Override
	public int onDisconnect(int nConnId) {
		return m_client.disconnect();
	}

	@Override
	public int onReconnect(int nConnId) {
		return m_client.reconnect();
	}
}
