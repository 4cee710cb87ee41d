/*
 * Stand-in for the video platform server and its cameras (not available here). It answers the
 * platform helper's calls (stubs/native/protocolhelper.c) over the protocol invented for the
 * stand-ins, GET /<MethodName>?device=..&..., with the JSON that client.Manager reads, computed
 * from its own state: each camera's channels, their online state, motion and infrared defender
 * state, records, firmware version and upgrade progress, and a small per-camera setting store
 * behind the JSON transport. RTSP addresses carry one-time tokens served by its RtspServer.
 * Seed: stubs/data/video-platform.json. Binds 127.0.0.1 on free ports.
 * Run by hand: java -cp <test classpath> stubs.video.VideoPlatform
 */
package stubs.video;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlatform implements AutoCloseable {
	/** Milliseconds an upgrade takes: the first half downloading, the second upgrading. */
	public static long upgradeMillis = 2000;

	public static class Camera {
		public final String id;
		public final boolean[] online, motion, infrared;
		public final List<long[]>[] records; // per channel: {start, end} in epoch seconds
		public volatile String version;
		public final Map<String, Object> settings = new ConcurrentHashMap<String, Object>();
		String upgradeTo;
		long upgradeStart;

		@SuppressWarnings("unchecked")
		Camera(String id, int channels, String version) {
			this.id = id;
			this.version = version;
			online = new boolean[channels];
			motion = new boolean[channels];
			infrared = new boolean[channels];
			records = new List[channels];
			for (int i = 0; i < channels; i++) {
				online[i] = true;
				records[i] = new ArrayList<long[]>();
			}
		}
	}

	/** What a token grants: live (kind 0), playback (2) or talk (3) of one camera channel. */
	public static class Grant {
		public final String token, kind, device;
		public final int channel;
		public final long start, end;
		volatile Object owner; // the RTSP session that took the token

		Grant(String kind, String device, int channel, long start, long end) {
			this.token = UUID.randomUUID().toString().replace("-", "");
			this.kind = kind;
			this.device = device;
			this.channel = channel;
			this.start = start;
			this.end = end;
		}
	}

	public final Map<String, Camera> cameras = new LinkedHashMap<String, Camera>();
	public final Map<String, Grant> tokens = new ConcurrentHashMap<String, Grant>();
	public final RtspServer rtsp;
	private final HttpServer http;

	public VideoPlatform() throws IOException, JSONException {
		InputStream seed = VideoPlatform.class.getResourceAsStream("/video-platform.json");
		JSONArray list = new JSONObject(new Scanner(seed, "UTF-8").useDelimiter("\\A").next()).getJSONArray("cameras");
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			Camera camera = new Camera(c.getString("id"), c.getInt("channels"), c.getString("version"));
			JSONArray offline = c.getJSONArray("offline");
			for (int j = 0; j < offline.length(); j++) {
				camera.online[offline.getInt(j)] = false;
			}
			JSONArray records = c.getJSONArray("records");
			for (int j = 0; j < records.length(); j++) {
				JSONArray r = records.getJSONArray(j);
				long start = now - r.getLong(1) * 3600;
				camera.records[r.getInt(0)].add(new long[] {start, start + r.getLong(2) * 60});
			}
			cameras.put(camera.id, camera);
		}
		rtsp = new RtspServer(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	@Override
	public void close() {
		http.stop(0);
		rtsp.close();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String reply;
		try {
			reply = answer(exchange.getRequestURI().getPath().substring(1), q);
		} catch (JSONException | RuntimeException | ParseException e) {
			reply = "{\"StateCode\":400}";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply.equals("") ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JSONObject state(int code) throws JSONException {
		return new JSONObject().put("StateCode", code);
	}

	private String answer(String method, Map<String, String> q) throws JSONException, ParseException {
		Camera camera = cameras.get(q.get("device"));
		if (camera == null) {
			return method.equals("GetUpgradeDeviceProcess") ? "[]" : state(404).toString();
		}
		int channel = q.containsKey("channel") ? Integer.parseInt(q.get("channel")) : 0;
		int first = channel < 0 ? 0 : channel, last = channel < 0 ? camera.online.length - 1 : channel;
		if (first >= camera.online.length) {
			return state(404).toString();
		}
		JSONArray states = new JSONArray();
		switch (method) {
		case "SetGuard": { // type -1 both, 0 motion, 1 infrared; state 1 arm, 0 disarm
			int type = Integer.parseInt(q.get("type"));
			boolean on = "1".equals(q.get("state"));
			for (int i = first; i <= last; i++) {
				if (type != 1) camera.motion[i] = on;
				if (type != 0) camera.infrared[i] = on;
			}
			return state(200).toString();
		}
		case "GetGuard": { // type 2 either, 0 motion, 1 infrared
			int type = Integer.parseInt(q.get("type"));
			for (int i = first; i <= last; i++) {
				boolean on = type == 0 ? camera.motion[i] : type == 1 ? camera.infrared[i] : camera.motion[i] || camera.infrared[i];
				states.put(new JSONObject().put("State", on ? "ON" : "OFF"));
			}
			return state(200).put("StateArray", states).toString();
		}
		case "SearchDeviceChannelIsOnline":
			for (int i = first; i <= last; i++) {
				states.put(new JSONObject().put("State", camera.online[i] ? "online" : "offline"));
			}
			return state(200).put("StateArray", states).toString();
		case "RecordNumbers":
			return state(200).put("RecordNum", String.valueOf(records(camera, channel, q).size())).toString();
		case "SearchRecordItems": {
			List<long[]> found = records(camera, channel, q);
			String[] range = q.get("range").split("-");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = Integer.parseInt(range[0]); i < Math.min(found.size(), Integer.parseInt(range[1])); i++) {
				states.put(new JSONObject().put("BeginTime", format.format(found.get(i)[0] * 1000))
						.put("EndTime", format.format(found.get(i)[1] * 1000)));
			}
			return state(200).put("RecordItems", states).toString();
		}
		case "TransferRTSPAddress":
			return transfer(camera, q);
		case "UpdataDevice":
			synchronized (camera) {
				String url = q.get("url");
				if (!url.matches("https?://.+/.+")) {
					return state(400).toString();
				}
				camera.upgradeTo = url.substring(url.lastIndexOf('/') + 1).replaceFirst("\\.bin$", "");
				camera.upgradeStart = System.currentTimeMillis();
			}
			return state(200).toString();
		case "GetUpgradeDeviceProcess":
			return new JSONArray().put(upgrade(camera)).toString();
		case "PrivateJson":
			return state(200).put("Json", device(camera, new JSONObject(q.get("json")))).toString();
		default:
			return "";
		}
	}

	private List<long[]> records(Camera camera, int channel, Map<String, String> q) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long from = format.parse(q.get("start")).getTime() / 1000, to = format.parse(q.get("end")).getTime() / 1000;
		List<long[]> found = new ArrayList<long[]>();
		for (long[] r : camera.records[channel]) {
			if (r[1] > from && r[0] < to) {
				found.add(r);
			}
		}
		return found;
	}

	private String transfer(Camera camera, Map<String, String> q) throws JSONException {
		String kind = q.get("kind");
		int channel = kind.equals("3") ? 0 : Integer.parseInt(q.get("a"));
		if (channel < 0 || channel >= camera.online.length || !camera.online[channel]) {
			return state(404).toString();
		}
		long start = 0, end = 0;
		if (kind.equals("2")) {
			start = Long.parseLong(q.get("b"));
			end = Long.parseLong(q.get("c"));
			long[] within = null;
			for (long[] r : camera.records[channel]) {
				if (r[1] > start && r[0] < end) {
					within = r;
					break;
				}
			}
			if (within == null) {
				return state(404).toString();
			}
			start = Math.max(start, within[0]);
			end = Math.min(end, within[1]);
		}
		Grant grant = new Grant(kind, camera.id, channel, start, end);
		tokens.put(grant.token, grant);
		String path = kind.equals("0") ? "live" : kind.equals("2") ? "playback" : "talk";
		return state(200).put("Resource", "rtsp://127.0.0.1:" + rtsp.port() + "/" + path + "/" + camera.id + "/"
				+ channel + "?token=" + grant.token).toString();
	}

	private static JSONObject upgrade(Camera camera) throws JSONException {
		synchronized (camera) {
			String status = "Idle";
			long percent = 0;
			if (camera.upgradeTo != null) {
				percent = (System.currentTimeMillis() - camera.upgradeStart) * 100 / upgradeMillis;
				if (percent >= 100) {
					camera.version = camera.upgradeTo;
					camera.upgradeTo = null;
					percent = 100;
				} else {
					status = percent < 50 ? "Downloading" : "Upgrading";
				}
			}
			return new JSONObject().put("Version", camera.version).put("Status", status).put("Percent", String.valueOf(percent));
		}
	}

	/** The camera's answer to a JSON request: setConfig {name, value} or getConfig {name}. */
	private static JSONObject device(Camera camera, JSONObject request) throws JSONException {
		String method = request.optString("method");
		String name = request.optString("name");
		if (method.equals("setConfig") && !name.isEmpty() && request.has("value")) {
			camera.settings.put(name, request.get("value"));
			return new JSONObject().put("result", 1);
		}
		if (method.equals("getConfig") && camera.settings.containsKey(name)) {
			return new JSONObject().put("result", 1).put("name", name).put("value", camera.settings.get(name));
		}
		return new JSONObject().put("result", 0).put("error", method.startsWith("get") ? "no such setting" : "bad request");
	}

	public static void main(String[] args) throws Exception {
		VideoPlatform platform = new VideoPlatform();
		System.out.println("video platform on 127.0.0.1:" + platform.port() + ", RTSP on 127.0.0.1:" + platform.rtsp.port());
	}
}
