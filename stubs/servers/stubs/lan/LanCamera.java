/*
 * Stand-in for a LAN camera (a device; none is here), answering the LAN SDK (com.mm.android.avnetsdk)
 * from its own state, over protocols invented for it:
 * - Multicast, on MulticastClient's group, port and interface (32-byte header, JSON length at 16,
 *   JSON): "devDiscover.search" gets client.notifyDevInfo with its details; "devDiscover.setConfig"
 *   for its MAC gets client.notifyCfgChange, first with a challenge (encryption, random, realm), and
 *   when the same request gives that challenge back, with its IPv4 settings changed (it then listens
 *   there, same port; an address this machine lacks is refused with a new challenge).
 * - TCP on its IPv4 address (a free port), 32-byte headers with the body length at 4: login (0xA0,
 *   "user:password") gets 0xB0 (byte 8 result, 9 reason, 10 protocol version 6, 16-19 session);
 *   JSON config requests (0xF6, sequence at 8, session at 24) get the same sequence back with a
 *   return code at byte 12: WLan config get and set (kept), WLAN search (the access points it
 *   sees), UPnP status (its IPv4 address and its mapped outer address). Codes: 1 unknown method,
 *   2 bad params, 4 no permission (a session not this connection's, or a set by a non-admin user).
 * Users: admin/admin (admin), guest/guest.
 */
package stubs.lan;

import com.mm.android.tplayer.MulticastClient;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanCamera implements AutoCloseable {
	private static final String REALM = "LanCamera";
	private static final SecureRandom RANDOM = new SecureRandom();
	/** user: password; admin may write config, guest only read. */
	private static final Map<String, String> USERS = Map.of("admin", "admin", "guest", "guest");
	public final String mac, serialNo;
	public volatile boolean dhcp = false;
	public volatile String ip = "127.0.0.1", mask = "255.0.0.0", gateway = "127.0.0.1";
	public volatile String outerAddress = "198.51.100.20";
	/** Its WLan config, as last set. */
	public volatile JSONObject wlan;
	/** The access points it sees. */
	public final JSONArray accessPoints = new JSONArray();
	private String challenge;
	private volatile ServerSocket server;
	private final MulticastSocket multicast;
	private final InetAddress group;
	private final List<Socket> connections = new CopyOnWriteArrayList<Socket>();

	public LanCamera(String mac, String serialNo) throws IOException {
		this.mac = mac;
		this.serialNo = serialNo;
		try {
			wlan = new JSONObject().put("Enable", false).put("SSID", "").put("Encryption", "WPA2-PSK");
			accessPoints.put(new JSONObject().put("SSID", "shop-front").put("Strength", 80).put("Encryption", "WPA2-PSK"));
			accessPoints.put(new JSONObject().put("SSID", "shop-store").put("Strength", 45).put("Encryption", "WPA-PSK"));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		group = InetAddress.getByName(MulticastClient.group);
		multicast = new MulticastSocket(MulticastClient.port);
		if (MulticastClient.iface == null) {
			multicast.joinGroup(new InetSocketAddress(group, 0), null);
		} else {
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(MulticastClient.iface));
			multicast.setNetworkInterface(ni);
			multicast.joinGroup(new InetSocketAddress(group, 0), ni);
		}
		start(this::hear, "multicast");
		ServerSocket first = server;
		start(() -> accept(first), "accept");
	}

	public int port() {
		return server.getLocalPort();
	}

	private void start(Runnable task, String name) {
		Thread thread = new Thread(task, "LanCamera-" + mac + "-" + name);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void close() {
		multicast.close();
		try {
			server.close();
			for (Socket s : connections)
				s.close();
		} catch (IOException e) {
			// closed already
		}
	}

	// ---- multicast: search and IP change

	private void hear() {
		byte[] buffer = new byte[8192];
		while (!multicast.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				multicast.receive(packet);
				int length = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt(16);
				if (packet.getLength() < 32 || length < 0 || length > packet.getLength() - 32)
					continue;
				JSONObject message = new JSONObject(new String(buffer, 32, length, StandardCharsets.UTF_8));
				String method = message.optString("method");
				JSONObject reply = null;
				if (method.equals("devDiscover.search"))
					reply = deviceInfo();
				else if (method.equals("devDiscover.setConfig") && mac.equals(message.optString("mac")))
					reply = modify(message.getJSONObject("params"));
				if (reply != null) {
					byte[] data = frame(0, reply, 0, 0, 0);
					multicast.send(new DatagramPacket(data, data.length, group, MulticastClient.port));
				}
			} catch (JSONException e) {
				// not a message of this protocol
			} catch (IOException e) {
				return;
			}
		}
	}

	private JSONObject deviceInfo() throws JSONException {
		JSONObject ipv4 = new JSONObject().put("DhcpEnable", dhcp).put("IPAddress", ip).put("SubnetMask", mask)
				.put("DefaultGateway", gateway);
		JSONObject ipv6 = new JSONObject().put("DhcpEnable", 1).put("IPAddress", "::1/128").put("DefaultGateway", "");
		JSONObject info = new JSONObject().put("MachineName", "LanCamera-" + serialNo).put("DeviceClass", "IPC")
				.put("DeviceType", "IPC-LAN1").put("SerialNo", serialNo).put("Uuid", "uuid:" + serialNo).put("mac", mac)
				.put("Port", String.valueOf(port())).put("IPv4Address", ipv4).put("IPv6Address", ipv6);
		return new JSONObject().put("method", "client.notifyDevInfo").put("mac", mac)
				.put("params", new JSONObject().put("deviceInfo", info));
	}

	/** Changes nothing until the request gives back the challenge sent for the last one. */
	private synchronized JSONObject modify(JSONObject params) throws JSONException {
		JSONObject result = new JSONObject();
		if (challenge != null && challenge.equals(params.optString("random")) && REALM.equals(params.optString("realm"))
				&& "Plain".equals(params.optString("encryption"))
				&& listen(params.getJSONObject("IPv4Address").optString("IPAddress", ip))) {
			JSONObject ipv4 = params.getJSONObject("IPv4Address");
			dhcp = ipv4.optBoolean("DhcpEnable");
			ip = ipv4.optString("IPAddress", ip);
			mask = ipv4.optString("SubnetMask", mask);
			gateway = ipv4.optString("DefaultGateway", gateway);
			challenge = null;
			result.put("result", true);
		} else {
			challenge = Long.toHexString(RANDOM.nextLong());
			result.put("result", false).put("encryption", "Plain").put("random", challenge).put("realm", REALM);
		}
		return new JSONObject().put("method", "client.notifyCfgChange").put("mac", mac).put("params", result);
	}

	/** Listens at address from now on, on the same port; false when this machine has no such address. */
	private boolean listen(String address) {
		try {
			InetAddress to = InetAddress.getByName(address);
			if (!to.equals(server.getInetAddress())) {
				ServerSocket moved = new ServerSocket(port(), 10, to);
				server.close();
				server = moved;
				start(() -> accept(moved), "accept");
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	// ---- TCP: login and JSON config

	private void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				connections.add(s);
				start(() -> serve(s), "conn");
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		int session = 0;
		boolean admin = false;
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			byte[] header = new byte[32];
			while (true) {
				in.readFully(header);
				ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				byte[] body = new byte[h.getInt(4)];
				in.readFully(body);
				String text = new String(body, StandardCharsets.UTF_8);
				if (header[0] == (byte) 0xA0) {
					int colon = Math.max(0, text.indexOf(':'));
					String password = USERS.get(text.substring(0, colon));
					ByteBuffer ack = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
					ack.put(0, (byte) 0xB0);
					if (password == null || !password.equals(text.substring(colon + 1))) {
						ack.put(8, (byte) 1).put(9, (byte) (password == null ? 2 : 1));
					} else {
						session = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
						admin = text.startsWith("admin:");
						ack.put(10, (byte) 6).putInt(16, session);
					}
					out.write(ack.array());
				} else if (header[0] == (byte) 0xF6) {
					JSONObject params = new JSONObject();
					int code = session == 0 || h.getInt(24) != session ? 4 : config(new JSONObject(text), admin, params);
					out.write(frame(0xF6, new JSONObject().put("id", h.getInt(8)).put("result", code == 0)
							.put("session", session).put("params", params), h.getInt(8), code, session));
				}
			}
		} catch (IOException | JSONException e) {
			connections.remove(s); // the connection, and with it the session, ends
		}
	}

	/** Carries out a config request into params; returns its return code. */
	private int config(JSONObject request, boolean admin, JSONObject params) throws JSONException {
		JSONObject in = request.optJSONObject("params");
		String name = in == null ? "" : in.optString("name");
		switch (request.optString("method")) {
		case "configManager.getConfig":
			if (!name.equals("WLan"))
				return 2;
			for (Iterator<String> keys = wlan.keys(); keys.hasNext();) {
				String key = keys.next();
				params.put(key, wlan.get(key));
			}
			return 0;
		case "configManager.setConfig":
			JSONObject table = in.optJSONObject("table");
			if (!admin)
				return 4;
			if (!name.equals("WLan") || table == null || table.optString("SSID").isEmpty())
				return 2;
			wlan = table;
			return 0;
		case "netApp.searchWLan":
			params.put("accessPoints", accessPoints);
			return 0;
		case "netApp.getUPnPStatus":
			params.put("InnerAddress", ip).put("OuterAddress", outerAddress);
			return 0;
		default:
			return 1;
		}
	}

	/** A packet: 32-byte header (type at 0, JSON length at 4 and 16, sequence 8, code 12, session 24) and the JSON. */
	private static byte[] frame(int type, JSONObject json, int sequence, int code, int session) {
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer packet = ByteBuffer.allocate(32 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		packet.put(0, (byte) type).putInt(4, body.length).putInt(8, sequence).put(12, (byte) code)
				.putInt(16, body.length).putInt(24, session);
		packet.position(32);
		return packet.put(body).array();
	}
}
