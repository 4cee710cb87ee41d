package com.mm.android.avnetsdk.utilty;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the text protocol's packets (0xF4: a 32-byte header, then "Key:Value" lines ending in
 * CRLF) into a map per key, the key naming who parsed (one socket each).
 */
public class ParseVersionSix {
	private static final ParseVersionSix s_instance = new ParseVersionSix();
	private final Map<Integer, Map<String, String>> m_values = new HashMap<Integer, Map<String, String>>();

	public static ParseVersionSix getInstance() {
		return s_instance;
	}

	/** packet: the whole packet, header included, read as ISO-8859-1. */
	public synchronized void Parse(int key, String packet) {
		Map<String, String> values = new HashMap<String, String>();
		// Skips the 32-byte header; a packet no longer than that yields no lines.
		for (String line : packet.substring(Math.min(32, packet.length())).split("\r\n")) {
			int colon = line.indexOf(':');
			// colon > 0 drops lines with no key or starting with ':'. Only the first colon splits,
			// so a value may hold colons.
			if (colon > 0) {
				values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		// Replaces the key's earlier values rather than merging with them.
		m_values.put(key, values);
	}

	/** The values of key's last packet; empty when it parsed none. */
	public synchronized Map<String, String> getKeyVaule(int key) {
		Map<String, String> values = m_values.get(key);
		return values != null ? values : new HashMap<String, String>();
	}
}
