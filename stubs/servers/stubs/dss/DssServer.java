/*
 * Stand-in for the DSS platform server (a server that commands cameras; not available here), as
 * DMSClient speaks to it: the CFL exchange over one TCP connection, HTTP/1.1-shaped messages with
 * a CFL_Asynch header (Client, PDUHelper, Operation). It answers from its own state: users and the
 * SafeLogin digest, sessions and their heartbeats, cameras and their channels (online state, motion
 * and infrared defender state, records, PTZ and camera commands, preset points, snapshots, a JSON
 * configuration store), and the live, playback and talk streams it hands out (URL and token, taken
 * back on stop or when the session ends). It pushes device status (cuDeviceStatus, also to each new
 * login), alarms (cuAlarm) and snapshot pictures (cuSnapPicBak). Record and preset lists go in the
 * binary layouts that stubs/native/nativehelper.c reads. The media server named in its URLs (seed
 * "media") is not run here. Seed: stubs/data/dss-platform.json. Binds 127.0.0.1 on a free port.
 * Run by hand: java -cp <test classpath> stubs.dss.DssServer
 */
package stubs.dss;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DssServer implements AutoCloseable {
	/** The realm that password digests are salted with, as DMSClient does. */
	static final String REALM = "www.hsview.com";
	static final int RECORD_LEN = 240, POINT_LEN = 100;
	private static final Charset GBK = Charset.forName("GBK");

	public static class User {
		public final String name, password;
		public final int id;

		User(String name, String password, int id) {
			this.name = name;
			this.password = password;
			this.id = id;
		}
	}

	public static class Camera {
		public final String id, serial;
		public volatile boolean online;
		public final boolean[] motion, infrared;
		public final List<long[]>[] records; // per channel: {start, end (epoch seconds), type}
		/** The cuPtz and cuCameraOperation commands received, each as its form fields. */
		public final List<Map<String, String>> ptz = new CopyOnWriteArrayList<>(), operations = new CopyOnWriteArrayList<>();
		public final Map<Integer, String>[] presets; // per channel: preset number -> name
		public final int[] atPreset, snaps;
		public final Map<String, Object> config = new ConcurrentHashMap<>(); // JSON tables by name
		final JSONArray wlan;

		@SuppressWarnings("unchecked")
		Camera(String id, String serial, int channels, JSONArray wlan) {
			this.id = id;
			this.serial = serial;
			this.wlan = wlan;
			motion = new boolean[channels];
			infrared = new boolean[channels];
			atPreset = new int[channels];
			snaps = new int[channels];
			records = new List[channels];
			presets = new Map[channels];
			for (int i = 0; i < channels; i++) {
				records[i] = new ArrayList<>();
				presets[i] = new TreeMap<>();
			}
		}
	}

	public static class Session {
		public final int id;
		public volatile User user;
		public volatile boolean loggedIn, ended;
		public volatile int heartbeats, refused;
		final Conn conn;
		String random;
		long since = System.currentTimeMillis();

		Session(int id, Conn conn) {
			this.id = id;
			this.conn = conn;
		}
	}

	/** A stream handed out: live, playback or talk of one camera channel. */
	public static class Stream {
		public final int id, token, channel;
		public final String kind, url;
		public final Camera camera;
		public final Session session;

		Stream(int id, int token, String kind, Camera camera, int channel, String url, Session session) {
			this.id = id;
			this.token = token;
			this.kind = kind;
			this.camera = camera;
			this.channel = channel;
			this.url = url;
			this.session = session;
		}
	}

	static class Conn {
		final Socket socket;
		final OutputStream out;
		Session session;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = socket.getOutputStream();
		}
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Camera> cameras = new LinkedHashMap<>();
	public final List<Session> sessions = new CopyOnWriteArrayList<>();
	public final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
	private final String media;
	private final ServerSocket server;
	private final Thread acceptor;
	private final List<Socket> sockets = new CopyOnWriteArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1000, pushSequence;

	public DssServer() throws IOException, JSONException {
		JSONObject seed = new JSONObject(new Scanner(DssServer.class.getResourceAsStream("/dss-platform.json"), "UTF-8")
				.useDelimiter("\\A").next());
		media = seed.getString("media");
		JSONArray list = seed.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject u = list.getJSONObject(i);
			users.put(u.getString("name"), new User(u.getString("name"), u.getString("password"), u.getInt("id")));
		}
		list = seed.getJSONArray("cameras");
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			Camera camera = new Camera(c.getString("id"), c.getString("sn"), c.getInt("channels"), c.getJSONArray("wlan"));
			camera.online = c.getBoolean("online");
			JSONArray records = c.getJSONArray("records");
			for (int j = 0; j < records.length(); j++) {
				JSONArray r = records.getJSONArray(j);
				long start = now - r.getLong(1) * 3600;
				camera.records[r.getInt(0)].add(new long[] {start, start + r.getLong(2) * 60, r.getLong(3)});
			}
			cameras.put(camera.id, camera);
		}
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		acceptor = new Thread(this::accept, "DssServer");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
		try {
			acceptor.join(); // the port takes connections until its accept call has returned
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (Socket s : sockets) {
			s.close();
		}
	}

	/** Cuts a session's connection, as a network drop would. */
	public void drop(Session s) throws IOException {
		s.conn.socket.close();
	}

	/** A camera goes on or off line; every logged-in session is told. */
	public synchronized void setOnline(String device, boolean online) {
		Camera camera = cameras.get(device);
		camera.online = online;
		for (Session s : sessions) {
			if (s.loggedIn && !s.ended) {
				push(s, "cuDeviceStatus", status(camera));
			}
		}
	}

	/** A camera raises an alarm (type 8 is GPS, its message "longitude(..)latidude(..)..."). */
	public synchronized void alarm(String device, int channel, int type, String message) {
		String body = "id=" + device + "&devtype=1&type=" + type + "&alarmTime=" + System.currentTimeMillis() / 1000
				+ "&alarmLevel=1&message=" + message + "&status=1&channelno=" + channel;
		for (Session s : sessions) {
			if (s.loggedIn && !s.ended) {
				push(s, "cuAlarm", body);
			}
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				sockets.add(socket);
				Thread t = new Thread(() -> serve(socket), "DssServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		Conn c = null;
		try (Socket closing = socket) {
			c = new Conn(socket);
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream pending = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				pending.write(buf, 0, n);
				byte[] data = pending.toByteArray();
				int used = 0;
				for (int m; (m = message(c, data, used)) > 0;) {
					used += m;
				}
				pending.reset();
				pending.write(data, used, data.length - used);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			sockets.remove(socket);
			if (c != null) {
				end(c);
			}
		}
	}

	/** Handles the whole message at off and returns its length, or 0 when it is not whole yet. */
	private int message(Conn c, byte[] data, int off) throws IOException {
		String text = new String(data, off, data.length - off, StandardCharsets.ISO_8859_1);
		int head = text.indexOf("\r\n\r\n");
		if (head < 0) {
			return 0;
		}
		Map<String, String> fields = new HashMap<>();
		for (String line : text.substring(0, head).split("\r\n")) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				fields.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
		}
		int length = Integer.parseInt(fields.getOrDefault("content-length", "0"));
		if (text.length() < head + 4 + length) {
			return 0;
		}
		String asynch = fields.getOrDefault("cfl_asynch", "");
		handle(c, form(asynch), new String(data, off + head + 4, length, GBK));
		return head + 4 + length;
	}

	private synchronized void end(Conn c) {
		Session s = c.session;
		if (s != null) {
			s.ended = true;
			streams.values().removeIf(t -> t.session == s);
		}
	}

	private synchronized void handle(Conn c, Map<String, String> asynch, String body) throws IOException {
		String op = asynch.getOrDefault("operation", ""), seq = asynch.getOrDefault("sequence", "0");
		Map<String, String> f = form(body);
		Session s = c.session;
		if (op.equals("cuConnectToDMS")) {
			c.session = s = new Session(nextId++, c);
			sessions.add(s);
			reply(c, op, seq, 200, xml("session", s.id));
			return;
		}
		if (s != null && op.equals("SafeLogin")) {
			login(c, s, seq, f);
			return;
		}
		if (s == null || !s.loggedIn || !String.valueOf(s.id).equals(asynch.get("session"))) {
			reply(c, op, seq, 401, xml());
			return;
		}
		// the camera and channel a request names: "cameraid=<device>$<channel>", or a device field
		// beside a channel field, or for cuOption the XML's DevId and Channel
		String dev = f.containsKey("cameraid") ? f.get("cameraid") : f.containsKey("devid") ? f.get("devid")
				: f.containsKey("deviceId") ? f.get("deviceId") : op.equals("cuOption") ? tag(body, "DevId") : f.get("id");
		String chan = f.containsKey("channelno") ? f.get("channelno") : f.containsKey("channelId") ? f.get("channelId")
				: tag(body, "Channel");
		if (dev != null && dev.contains("$")) {
			chan = dev.substring(dev.indexOf('$') + 1);
			dev = dev.substring(0, dev.indexOf('$'));
		}
		Camera cam = dev == null ? null : cameras.get(dev);
		int ch = number(chan);
		boolean here = cam != null && ch >= 0 && ch < cam.motion.length;
		try {
			if (answer(c, s, op, seq, f, body, cam, ch, here)) {
				return;
			}
		} catch (JSONException | RuntimeException e) {
			reply(c, op, seq, 400, xml());
			return;
		}
		reply(c, op, seq, 404, xml());
	}

	private void login(Conn c, Session s, String seq, Map<String, String> f) throws IOException {
		User u = users.get(f.get("username"));
		String digest = f.getOrDefault("digest", "");
		if (u == null) {
			reply(c, "SafeLogin", seq, 404, xml());
			return;
		}
		if (s.random != null && u == s.user
				&& digest.equals(md5(u.name + ":" + s.random + ":" + md5(u.name + ":" + REALM + ":" + u.password)))) {
			s.loggedIn = true;
			s.random = null;
			s.since = System.currentTimeMillis();
			reply(c, "SafeLogin", seq, 200, xml("username", u.name, "id", u.id, "version", "3.0"));
			for (Camera camera : cameras.values()) {
				push(s, "cuDeviceStatus", status(camera));
			}
			return;
		}
		if (!digest.isEmpty()) {
			s.refused++;
		}
		s.user = u;
		s.loggedIn = false;
		s.random = Long.toHexString(random.nextLong());
		reply(c, "SafeLogin", seq, 401, xml("username", u.name, "random", s.random, "id", u.id));
	}

	/** Answers a logged-in session's request; false when it names nothing the server has. */
	private boolean answer(Conn c, Session s, String op, String seq, Map<String, String> f, String body, Camera cam, int ch,
			boolean here) throws IOException, JSONException {
		switch (op) {
		case "cuHeartbeat": {
			if (!String.valueOf(s.user.id).equals(f.get("id"))) {
				return false; // a keep-alive for another user
			}
			s.heartbeats++;
			long online = sessions.stream().filter(x -> x.loggedIn && !x.ended).count();
			reply(c, op, seq, 200, xml("unit", online, "time", (System.currentTimeMillis() - s.since) / 1000, "expires", 120));
			return true;
		}
		case "cuPtz":
		case "cuCameraOperation":
			if (!here) {
				return false;
			}
			(op.equals("cuPtz") ? cam.ptz : cam.operations).add(f);
			reply(c, op, seq, 200, xml("useless", ""));
			return true;
		case "cuPrePoint": { // type 1 goes to a preset, 2 sets it (named filename), 3 deletes it
			if (!here) {
				return false;
			}
			int type = number(f.get("type")), point = number(f.get("point"));
			if (type == 2) {
				cam.presets[ch].put(point, f.get("filename"));
			} else if (type == 1 && cam.presets[ch].containsKey(point)) {
				cam.atPreset[ch] = point;
			} else if (type != 3 || cam.presets[ch].remove(point) == null) {
				return false;
			}
			reply(c, op, seq, 200, xml("useless", ""));
			return true;
		}
		case "cuQueryPoint": {
			if (!here) {
				return false;
			}
			ByteBuffer out = ByteBuffer.allocate(POINT_LEN * cam.presets[ch].size());
			int i = 0;
			for (Map.Entry<Integer, String> p : cam.presets[ch].entrySet()) {
				out.position(POINT_LEN * i++);
				out.put((byte) (int) p.getKey());
				text(out, p.getValue(), 64);
			}
			reply(c, op, seq, 200, out.array());
			return true;
		}
		case "cuSnapPic":
			if (!here || !cam.online) {
				return false;
			}
			cam.snaps[ch]++;
			reply(c, op, seq, 200, xml("useless", ""));
			push(s, "cuSnapPicBak", cam.id + "&" + ch + "&" + Base64.getEncoder().encodeToString(picture(ch)));
			return true;
		case "cuRequestVideo": {
			if (!here || !cam.online) {
				return false;
			}
			Stream v = open(s, "live", cam, ch, "/live/" + cam.id + "/" + ch + "/" + f.get("streamtype"));
			reply(c, op, seq, 200, xml("protocol", 2, "session", v.id, "token", v.token, "url", v.url));
			return true;
		}
		case "cuStartTimePlayback": {
			if (!here) {
				return false;
			}
			long from = Long.parseLong(f.get("begintime")), to = Long.parseLong(f.get("endtime"));
			for (long[] r : cam.records[ch]) {
				if (r[1] > from && r[0] < to) {
					Stream p = open(s, "playback", cam, ch, "/playback/" + cam.id + "/" + ch + "/" + Math.max(from, r[0])
							+ "-" + Math.min(to, r[1]));
					reply(c, op, seq, 200, xml("session", p.id, "url", p.url, "token", p.token));
					return true;
				}
			}
			return false;
		}
		case "cuStartTalk": {
			if (!here || !cam.online) {
				return false;
			}
			for (Stream t : streams.values()) {
				if (t.kind.equals("talk") && t.camera == cam) {
					reply(c, op, seq, 409, xml()); // the camera talks with someone already
					return true;
				}
			}
			int encoding = number(f.get("autiotype")) > 0 ? number(f.get("autiotype")) : 14; // 14: G.711A
			Stream t = open(s, "talk", cam, ch, "/talk/" + cam.id + "/" + ch);
			reply(c, op, seq, 200, xml("token", t.token, "autiotype", encoding, "session", t.id, "url", t.url,
					"audiobit", 16, "auSampleRate", 8000));
			return true;
		}
		case "cuStopVideo":
		case "cuStopPlayBack":
		case "cuStopTalk": {
			Stream t = streams.get(number(f.get("session")));
			String kind = op.equals("cuStopVideo") ? "live" : op.equals("cuStopTalk") ? "talk" : "playback";
			if (t == null || t.session != s || !t.kind.equals(kind)) {
				return false;
			}
			streams.remove(t.id);
			reply(c, op, seq, 200, xml("useless", ""));
			return true;
		}
		case "cuQueryRecord": {
			if (!here) {
				return false;
			}
			long from = Long.parseLong(f.get("begintime")), to = Long.parseLong(f.get("endtime"));
			int type = number(f.get("type"));
			List<long[]> found = new ArrayList<>();
			for (long[] r : cam.records[ch]) {
				if (r[1] > from && r[0] < to && (type <= 0 || r[2] == type)) {
					found.add(r);
				}
			}
			ByteBuffer out = ByteBuffer.allocate(RECORD_LEN * found.size()).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < found.size(); i++) {
				long[] r = found.get(i);
				out.position(RECORD_LEN * i);
				out.put((byte) number(f.get("source"))).put((byte) r[2]).putShort((short) 0);
				out.putInt((int) r[0]).putInt((int) r[1]).putInt((int) (r[1] - r[0]) * 65536);
				out.putLong(0).putInt(i + 1).putInt(i + 1).putInt(ch);
				text(out, cam.id, 32);
				text(out, "disk1", 32);
				text(out, cam.id + "_" + ch + "_" + r[0] + ".dav", 128);
			}
			reply(c, op, seq, 200, out.array());
			return true;
		}
		case "cuOption": { // <DeviceRecovery> arms, <StopRecovery> disarms; channel -1 is all
			if (cam == null || !cam.serial.equals(tag(body, "SN")) || ch < -1 || ch >= cam.motion.length) {
				return false;
			}
			boolean on = body.contains("<DeviceRecovery>");
			String type = tag(body, "Type");
			for (int i = Math.max(ch, 0); i <= (ch < 0 ? cam.motion.length - 1 : ch); i++) {
				if (type.equals("All") || type.contains("Motion")) {
					cam.motion[i] = on;
				}
				if (type.equals("All") || type.contains("Infrared")) {
					cam.infrared[i] = on;
				}
			}
			reply(c, op, seq, 200, xml("useless", ""));
			return true;
		}
		case "TransportJsonStream":
			if (cam == null) {
				return false;
			}
			reply(c, op, seq, 200, "content=" + rpc(cam, new JSONObject(body.substring(body.indexOf("content=") + 8))));
			return true;
		default:
			return false;
		}
	}

	/** The camera's answer to a JSON-RPC call: configManager.getConfig/setConfig, netApp.scanWLanDevices. */
	private static JSONObject rpc(Camera cam, JSONObject call) throws JSONException {
		JSONObject params = call.optJSONObject("params");
		String name = params == null ? "" : params.optString("name");
		JSONObject reply = new JSONObject().put("id", call.opt("id")).put("session", call.opt("session"));
		switch (call.optString("method")) {
		case "configManager.getConfig":
			if (cam.config.containsKey(name)) {
				return reply.put("result", true).put("params", new JSONObject().put("table", cam.config.get(name)));
			}
			break;
		case "configManager.setConfig":
			if (params != null && params.has("table")) {
				cam.config.put(name, params.get("table"));
				return reply.put("result", true);
			}
			break;
		case "netApp.scanWLanDevices":
			return reply.put("result", true).put("params", new JSONObject().put("wlanDevice", cam.wlan));
		}
		return reply.put("result", false);
	}

	private Stream open(Session s, String kind, Camera cam, int ch, String path) {
		Stream t = new Stream(nextId++, 1 + random.nextInt(Integer.MAX_VALUE - 1), kind, cam, ch, media + path, s);
		streams.put(t.id, t);
		return t;
	}

	private static String status(Camera camera) {
		return "type=0&id=" + camera.id + "&status=" + (camera.online ? 1 : 2);
	}

	/** A placeholder snapshot: grey, as bright as the clock's seconds, with a blue bar one eighth wide per channel. */
	private static byte[] picture(int ch) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int grey = (int) (System.currentTimeMillis() / 1000 % 60) * 3 + 60;
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, x < 8 * (ch + 1) ? 0x2060C0 : grey << 16 | grey << 8 | grey);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private void push(Session s, String op, String body) {
		try {
			send(s.conn, "POST http://127.0.0.1:" + s.conn.socket.getPort() + "/" + op + " HTTP/1.1", op,
					String.valueOf(++pushSequence), body.getBytes(StandardCharsets.UTF_8), "application/octet-stream");
		} catch (IOException e) {
			// the session's connection is gone
		}
	}

	private void reply(Conn c, String op, String seq, int code, Object body) throws IOException {
		String reason = code == 200 ? "OK" : code == 400 ? "Bad Request" : code == 401 ? "Unauthorized" : code == 404 ? "Not Found" : "Conflict";
		boolean binary = body instanceof byte[];
		send(c, "HTTP/1.1 " + code + " " + reason, op, seq,
				binary ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8), binary ? "application/octet-stream" : "text/xml");
	}

	/** Writes one message; the CFL_Asynch header carries all six fields, none of them empty. */
	private static void send(Conn c, String start, String op, String seq, byte[] body, String type) throws IOException {
		Session s = c.session;
		String head = start + "\r\nContent-Type: " + type + "\r\nCFL_Asynch: version=1.0.0.0&operation=" + op + "&session="
				+ (s == null ? 0 : s.id) + "&sequence=" + seq + "&unit=DMS&id=" + (s == null || s.user == null ? 0 : s.user.id)
				+ "\r\nContent-Length: " + body.length + "\r\n\r\n";
		synchronized (c) {
			c.out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			c.out.write(body);
			c.out.flush();
		}
	}

	private static String xml(Object... pairs) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n<body>\r\n");
		for (int i = 0; i < pairs.length; i += 2) {
			String v = String.valueOf(pairs[i + 1]).replace("&", "&amp;").replace("<", "&lt;");
			sb.append("    <").append(pairs[i]).append('>').append(v).append("</").append(pairs[i]).append(">\r\n");
		}
		return sb.append("</body>\r\n").toString();
	}

	/** "a=1&b=2" as a map; a value keeps any later '='. */
	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		for (String pair : s.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return m;
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** A GBK text in a field of size bytes, padded with NULs. */
	private static void text(ByteBuffer out, String s, int size) {
		byte[] b = s == null ? new byte[0] : s.getBytes(GBK);
		int at = out.position();
		out.put(b, 0, Math.min(b.length, size - 1)).position(at + size);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		System.out.println("DSS platform stand-in on 127.0.0.1:" + new DssServer().port());
		Thread.currentThread().join();
	}
}
