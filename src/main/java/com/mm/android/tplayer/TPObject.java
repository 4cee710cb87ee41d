/*
 * Tracks the TCP clients whose sockets are open: a client adds itself once it connects and removes
 * itself when it closes, so cleanup closes whatever is still registered.
 */
package com.mm.android.tplayer;

import java.util.ArrayList;
import java.util.List;

/** The transport layer's lifetime: cleanup closes every connection still open. */
public class TPObject {
	private static final List<TPTCPClient> s_clients = new ArrayList<TPTCPClient>();

	public static int startup(int nThreads) {
		return 0;
	}

	public static void cleanup() {
		List<TPTCPClient> open;
		synchronized (s_clients) {
			// Copies under the lock and closes outside it, because each close() calls closed(),
			// which would remove from this list while the loop walks it.
			open = new ArrayList<TPTCPClient>(s_clients);
		}
		for (TPTCPClient client : open) {
			client.close();
		}
	}

	static void opened(TPTCPClient client) {
		synchronized (s_clients) {
			s_clients.add(client);
		}
	}

	static void closed(TPTCPClient client) {
		synchronized (s_clients) {
			s_clients.remove(client);
		}
	}
}
