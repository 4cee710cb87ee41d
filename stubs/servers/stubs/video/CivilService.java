/*
 * Stand-in for the video account service (SOAP 1.1 over HTTP at /civil/services/CivilService; not
 * available here). It keeps accounts (login name, password digest, phone), one-time login challenges,
 * sessions, which account each camera is bound to, and each account's alarm push subscription per
 * phone, and answers with the codes WebServiceHelper and VideoUtil read. The cameras it knows are
 * the video platform stand-in's (VideoPlatform): each one is listed with that platform's address.
 * Seed: stubs/data/video-accounts.json (plain passwords, digested on load as the client does).
 * Binds 127.0.0.1 on a free port.
 */
package stubs.video;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CivilService implements AutoCloseable {
	public static class Account {
		public final String name, phone, id;
		String digest; // md5 of the escaped password, as WebServiceHelper sends it
		/** Alarm push per phone id: "1" on, "0" off. */
		public final Map<String, String> push = new ConcurrentHashMap<String, String>();

		Account(String name, String digest, String phone, String id) {
			this.name = name;
			this.digest = digest;
			this.phone = phone;
			this.id = id;
		}
	}

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** Camera code to the name of the account it is bound to. */
	public final Map<String, String> owner = new LinkedHashMap<String, String>();
	final Map<String, String> names = new HashMap<String, String>();
	final Map<String, String> challenges = new ConcurrentHashMap<String, String>();
	/** Open sessions by id. */
	public final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	private final VideoPlatform platform;
	private final HttpServer http;
	private int challengeId;

	public CivilService(VideoPlatform platform) throws Exception {
		this.platform = platform;
		JSONObject seed = new JSONObject(new Scanner(CivilService.class.getResourceAsStream("/video-accounts.json"), "UTF-8")
				.useDelimiter("\\A").next());
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject a = list.getJSONObject(i);
			add(a.getString("loginName"), digest(a.getString("password")), a.getString("phone"));
			JSONArray devices = a.getJSONArray("devices");
			for (int j = 0; j < devices.length(); j++)
				owner.put(devices.getString(j), a.getString("loginName"));
		}
		JSONObject n = seed.getJSONObject("names");
		for (java.util.Iterator<String> codes = n.keys(); codes.hasNext(); ) {
			String code = codes.next();
			names.put(code, n.getString(code));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/civil/services/CivilService", this::handle);
		http.start();
	}

	/** "host:port", as the app's VIDEO_WEBSERVICE_URL takes it. */
	public String address() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	@Override
	public void close() {
		http.stop(0);
	}

	private Account add(String name, String digest, String phone) {
		Account a = new Account(name, digest, phone, String.valueOf(accounts.size() + 1));
		accounts.put(name, a);
		return a;
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	/** The stored password digest: WebServiceHelper escapes the password (ampersands last), then hashes it. */
	static String digest(String password) throws Exception {
		return md5(password.replace("\"", "&quot;").replace("'", "&apos;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("&", "&amp;"));
	}

	private void handle(HttpExchange ex) throws IOException {
		String op = "", reply;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Node body = f.newDocumentBuilder().parse(ex.getRequestBody())
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
			Map<String, String> p = new HashMap<String, String>();
			for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element) {
					op = n.getLocalName();
					for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
						if (c instanceof Element)
							p.put(c.getLocalName(), c.getTextContent());
					break;
				}
			synchronized (this) {
				reply = answer(op, p);
			}
		} catch (Exception e) {
			reply = "0"; // ServerError
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><ns:" + op + "Response xmlns:ns=\"http://webservice.vendor.example\"><result>"
				+ reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</result></ns:" + op
				+ "Response></soap:Body></soap:Envelope>";
		byte[] out = xml.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private String answer(String op, Map<String, String> p) throws Exception {
		JSONObject json = p.containsKey("jsonStr") ? new JSONObject(p.get("jsonStr")) : new JSONObject();
		Account user = sessions.get(String.valueOf(p.get("sessionId")));
		switch (op) {
		case "getRandomAuth": {
			String id = String.valueOf(++challengeId), random = UUID.randomUUID().toString();
			challenges.put(id, random);
			return new JSONObject().put("id", id).put("random", random).toString();
		}
		case "isUsernameExists":
			return accounts.containsKey(p.get("username")) ? "1005" : "1015";
		case "isPhoneNumberRegisted":
			return byPhone(p.get("phoneNumber")) != null ? "1005" : "1006";
		case "addUser": {
			String name = json.optString("loginName"), pass = json.optString("loginPass"), phone = json.optString("phoneNumber");
			if (name.isEmpty() || !pass.matches("[0-9a-f]{32}") || !phone.matches("1\\d{10}"))
				return "1010";
			if (accounts.containsKey(name))
				return "1005";
			if (byPhone(phone) != null)
				return "1001";
			add(name, pass, phone);
			return "1";
		}
		case "login": {
			String random = challenges.remove(json.optString("id"));
			Account a = accounts.get(json.optString("loginName"));
			if (random == null)
				return new JSONObject().put("error", 1007).toString();
			if (a == null)
				return new JSONObject().put("error", 1015).toString();
			if (!md5(a.name + ":" + random + ":" + a.digest).equals(json.optString("loginPass")))
				return new JSONObject().put("error", 1011).toString();
			String session = UUID.randomUUID().toString().replace("-", "");
			sessions.put(session, a);
			String push = a.push.get(json.optString("phoneId"));
			return new JSONObject().put("error", 1).put("sessionId", session).put("userId", a.id).put("userName", a.name)
					.put("subscribed", push == null ? "0" : push).toString();
		}
		}
		if (user == null)
			return op.equals("getDeviceList") ? new JSONObject().put("error", 1003).toString() : "1003";
		switch (op) {
		case "logout":
			sessions.remove(p.get("sessionId"));
			return "1";
		case "getDeviceList": {
			JSONArray devices = new JSONArray();
			for (Map.Entry<String, String> e : owner.entrySet())
				if (e.getValue().equals(user.name) && (!p.containsKey("deviceSn") || e.getKey().equals(p.get("deviceSn"))))
					devices.put(device(e.getKey()));
			return new JSONObject().put("error", 1).put("devices", devices).toString();
		}
		case "addDevice": {
			String code = p.get("deviceSn");
			VideoPlatform.Camera camera = platform.cameras.get(code);
			if (camera == null)
				return "1013";
			if (owner.containsKey(code))
				return owner.get(code).equals(user.name) ? "1017" : "1016";
			if (!online(camera))
				return "1018";
			owner.put(code, user.name);
			return "1";
		}
		case "deleteDevice":
			return user.name.equals(owner.get(p.get("deviceSn"))) && owner.remove(p.get("deviceSn")) != null ? "1" : "1014";
		case "subscribeAlarm": {
			String phone = json.optString("phoneId"), status = json.optString("status");
			if (phone.isEmpty() || !status.matches("[01]"))
				return "1010";
			user.push.put(phone, status);
			return "1";
		}
		default:
			return "1010";
		}
	}

	private Account byPhone(String phone) {
		for (Account a : accounts.values())
			if (a.phone.equals(phone))
				return a;
		return null;
	}

	private static boolean online(VideoPlatform.Camera camera) {
		for (boolean on : camera.online)
			if (on)
				return true;
		return false;
	}

	/** A camera as getDeviceList lists it, with the platform that serves it. */
	private JSONObject device(String code) throws Exception {
		VideoPlatform.Camera camera = platform.cameras.get(code);
		JSONArray channels = new JSONArray();
		for (int i = 0; i < camera.online.length; i++)
			channels.put(new JSONObject().put("id", i).put("channelSeq", i + 1).put("chnName", "通道" + (i + 1)).put("deviceCode", code));
		return new JSONObject().put("deviceCode", code).put("deviceSn", code).put("deviceName", names.containsKey(code) ? names.get(code) : code)
				.put("isOnline", online(camera) ? 1 : 0).put("DMSId", "platform").put("DMSIp", "127.0.0.1")
				.put("DMSClientPort", platform.port()).put("deviceType", camera.online.length > 1 ? "MANY" : "SINGLE")
				.put("version", camera.version).put("channelBeans", channels);
	}
}
