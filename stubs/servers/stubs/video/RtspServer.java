/*
 * Stand-in for the video platform's RTSP media server (not available here), part of
 * VideoPlatform. It serves the rtsp://.../<live|playback|talk>/<camera>/<channel>?token=..
 * addresses the platform hands out: OPTIONS, DESCRIBE (SDP; a talk address has audio tracks
 * only), SETUP of "<url>/trackID=N", PLAY (a Range npt=S- seeks S seconds into a playback), PAUSE
 * and TEARDOWN, on one TCP connection. Media goes back interleaved ('$', channel, 16-bit length,
 * RTP) as synthetic DHAV frames: video frames whose payload starts with the width and height (LE shorts) and whose
 * byte 16 holds their time in epoch seconds, and G.711A audio frames; a playback ends with an RTP
 * packet without payload. Talk audio the client sends is received, checked and kept. A token
 * dies with its session.
 */
package stubs.video;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtspServer {
	public static final int WIDTH = 352, HEIGHT = 288;

	/** One RTSP connection and what happened on it. */
	public static class Session {
		public final List<String> requests = new CopyOnWriteArrayList<String>();
		public volatile VideoPlatform.Grant grant;
		public volatile String id;
		public volatile boolean playing, paused, ended;
		public volatile long position; // playback: epoch seconds of the next frame
		public volatile int videoSent, audioSent, talkFrames, talkBadFrames, talkEncoding;
		public final ByteArrayOutputStream talkAudio = new ByteArrayOutputStream();
		private final Socket socket;
		private final OutputStream out;
		private int tracks;
		private byte[] talkBuf = new byte[0];

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		synchronized void send(byte[] data) throws IOException {
			out.write(data);
			out.flush();
		}
	}

	public final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final VideoPlatform platform;
	private final ServerSocket server;

	RtspServer(VideoPlatform platform) throws IOException {
		this.platform = platform;
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			try {
				while (true) {
					Session session = new Session(server.accept());
					sessions.add(session);
					daemon(() -> serve(session));
				}
			} catch (IOException e) {
				// closed
			}
		});
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run, "rtsp-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	void close() {
		try {
			server.close();
			for (Session s : sessions) {
				s.socket.close();
			}
		} catch (IOException e) {
			// closing
		}
	}

	private void serve(Session s) {
		try {
			DataInputStream in = new DataInputStream(s.socket.getInputStream());
			while (true) {
				int first = in.read();
				if (first < 0) {
					break;
				}
				if (first == '$') {
					in.readUnsignedByte();
					byte[] rtp = new byte[in.readUnsignedShort()];
					in.readFully(rtp);
					talk(s, rtp);
					continue;
				}
				StringBuilder head = new StringBuilder().append((char) first);
				while (head.indexOf("\r\n\r\n") < 0) {
					head.append((char) in.readUnsignedByte());
				}
				Map<String, String> fields = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				String[] lines = head.toString().split("\r\n");
				for (int i = 1; i < lines.length; i++) {
					int colon = lines[i].indexOf(':');
					fields.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
				}
				in.skipBytes(Integer.parseInt(fields.getOrDefault("Content-Length", "0")));
				String[] start = lines[0].split(" ");
				s.requests.add(start[0]);
				s.send(reply(s, start[0], start[1], fields).getBytes(StandardCharsets.US_ASCII));
				if (start[0].equals("TEARDOWN")) {
					break;
				}
			}
		} catch (IOException | RuntimeException e) {
			// the client went away or sent what this stand-in does not read
		}
		end(s);
	}

	private void end(Session s) {
		s.ended = true;
		if (s.grant != null) {
			platform.tokens.remove(s.grant.token);
		}
		try {
			s.socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private String reply(Session s, String method, String url, Map<String, String> fields) {
		String cseq = "RTSP/1.0 %d %s\r\nCSeq: " + fields.get("CSeq") + "\r\n";
		if (method.equals("OPTIONS")) {
			return String.format(cseq, 200, "OK") + "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, TEARDOWN\r\n\r\n";
		}
		int q = url.indexOf("?token=");
		VideoPlatform.Grant grant = q < 0 ? null : platform.tokens.get(url.substring(q + 7));
		if (grant == null || (grant.owner != null && grant.owner != s)
				|| !url.substring(0, q).matches("rtsp://[^/]+/[a-z]+/" + grant.device + "/" + grant.channel + "(/trackID=\\d)?")
				|| (s.id != null && !method.equals("DESCRIBE") && !s.id.equals(fields.get("Session")))) {
			return String.format(cseq, 454, "Session Not Found") + "\r\n";
		}
		grant.owner = s;
		s.grant = grant;
		switch (method) {
		case "DESCRIBE": {
			boolean talk = grant.kind.equals("3");
			String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=" + grant.device + "\r\nt=0 0\r\n"
					+ (talk ? "" : "m=video 0 RTP/AVP 96\r\na=rtpmap:96 DHAV/90000\r\na=control:trackID=0\r\na=recvonly\r\n")
					+ "m=audio 0 RTP/AVP 97\r\na=rtpmap:97 DHAV/8000\r\na=control:trackID=1\r\na=recvonly\r\n"
					+ (talk ? "m=audio 0 RTP/AVP 98\r\na=rtpmap:98 DHAV/8000\r\na=control:trackID=2\r\na=sendonly\r\n" : "");
			return String.format(cseq, 200, "OK") + "Content-Type: application/sdp\r\nContent-Length: " + sdp.length()
					+ "\r\n\r\n" + sdp;
		}
		case "SETUP":
			if (s.id == null) {
				s.id = Long.toHexString(System.nanoTime());
			}
			// The interleaved channels come only from the count of earlier SETUPs (0-1, then 2-3,
			// 4-5); the client's own Transport header is not read, though in RTSP a client may
			// name the channels it wants.
			int channel = 2 * s.tracks++;
			return String.format(cseq, 200, "OK") + "Session: " + s.id + ";timeout=60\r\nTransport: RTP/AVP/TCP;interleaved="
					+ channel + "-" + (channel + 1) + "\r\n\r\n";
		case "PLAY":
			String range = fields.get("Range");
			if (range != null && range.startsWith("npt=") && grant.kind.equals("2")) {
				s.position = grant.start + Long.parseLong(range.substring(4, range.indexOf('-')));
			}
			s.paused = false;
			if (!s.playing) {
				s.playing = true;
				s.position = grant.kind.equals("2") && s.position == 0 ? grant.start : s.position;
				daemon(() -> stream(s));
			}
			return String.format(cseq, 200, "OK") + "Session: " + s.id + "\r\n\r\n";
		case "PAUSE":
			s.paused = true;
			return String.format(cseq, 200, "OK") + "Session: " + s.id + "\r\n\r\n";
		default: // TEARDOWN
			return String.format(cseq, 200, "OK") + "Session: " + s.id + "\r\n\r\n";
		}
	}

	/** Sends a frame every 40 ms: live video with audio every 4th, playback video, talk audio. */
	private void stream(Session s) {
		String kind = s.grant.kind;
		try {
			for (int n = 0; !s.ended; n++) {
				Thread.sleep(40);
				if (s.paused) {
					continue;
				}
				if (kind.equals("2")) {
					if (s.position > s.grant.end) {
						continue; // the record is over
					}
					send(s, 0, video(s.position++));
					s.videoSent++;
					if (s.position > s.grant.end) { // the end: an RTP packet with no payload, 8 bytes of padding
						s.send(new byte[] {'$', 0, 0, 20, (byte) 0xA0, 96, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8});
					}
				} else {
					if (kind.equals("0")) {
						send(s, 0, video(System.currentTimeMillis() / 1000));
						s.videoSent++;
					}
					if (kind.equals("3") || n % 4 == 0) {
						send(s, 2, dhav(0xF0, new byte[] {(byte) 0x83, 1, 14, 2}, new byte[320], 0));
						s.audioSent++;
					}
				}
			}
		} catch (IOException | InterruptedException e) {
			// the session ended
		}
	}

	private static byte[] video(long time) {
		byte[] payload = new byte[2000];
		ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).putShort((short) WIDTH).putShort((short) HEIGHT);
		for (int i = 4; i < payload.length; i++) {
			payload[i] = (byte) (i * 7 + time);
		}
		return dhav(0xFD, new byte[0], payload, (int) time);
	}

	/** A DHAV frame: 24-byte header, extension, payload, "dhav" + total length. */
	static byte[] dhav(int type, byte[] ext, byte[] payload, int time) {
		int total = 24 + ext.length + payload.length + 8;
		ByteBuffer bb = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
		bb.put("DHAV".getBytes(StandardCharsets.US_ASCII)).put((byte) type).put(new byte[3]).putInt(0).putInt(total);
		bb.putInt(time).putShort((short) 0).put((byte) ext.length);
		byte sum = 0;
		for (int i = 0; i < 23; i++) {
			sum += bb.get(i);
		}
		bb.put(sum).put(ext).put(payload).put("dhav".getBytes(StandardCharsets.US_ASCII)).putInt(total);
		return bb.array();
	}

	/** Splits a frame into RTP packets of at most 1400 bytes of payload, interleaved on channel. */
	private static void send(Session s, int channel, byte[] frame) throws IOException {
		for (int off = 0; off < frame.length; off += 1400) {
			int len = Math.min(1400, frame.length - off);
			ByteBuffer bb = ByteBuffer.allocate(4 + 12 + len);
			bb.put((byte) '$').put((byte) channel).putShort((short) (12 + len));
			bb.put((byte) 0x80).put((byte) ((off + len == frame.length ? 0x80 : 0) | (channel == 0 ? 96 : 97)));
			// Every packet carries sequence number 0 and timestamp 0, with the channel number as
			// SSRC, unlike an RTP sender under RFC 3550, which counts the sequence number up by
			// one per packet and stamps media time.
			bb.putShort((short) 0).putInt(0).putInt(channel).put(frame, off, len);
			s.send(bb.array());
		}
	}

	/** Talk audio from the client: RTP payloads holding DHAV audio frames. */
	private static void talk(Session s, byte[] rtp) {
		int header = 12 + 4 * (rtp[0] & 0x0f);
		byte[] buf = new byte[s.talkBuf.length + rtp.length - header];
		System.arraycopy(s.talkBuf, 0, buf, 0, s.talkBuf.length);
		System.arraycopy(rtp, header, buf, s.talkBuf.length, rtp.length - header);
		ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
		int p = 0;
		while (buf.length - p >= 32) {
			int total = bb.getInt(p + 12);
			boolean framed = new String(buf, p, 4, StandardCharsets.US_ASCII).equals("DHAV") && total >= 32;
			if (framed && buf.length - p < total) {
				break;
			}
			if (!framed || !new String(buf, p + total - 8, 4, StandardCharsets.US_ASCII).equals("dhav")
					|| bb.getInt(p + total - 4) != total || (buf[p + 4] & 0xff) != 0xF0) {
				s.talkBadFrames++;
				p = buf.length;
				break;
			}
			int ext = buf[p + 22] & 0xff;
			s.talkEncoding = buf[p + 26];
			synchronized (s.talkAudio) {
				s.talkAudio.write(buf, p + 24 + ext, total - 32 - ext);
			}
			s.talkFrames++;
			p += total;
		}
		s.talkBuf = Arrays.copyOfRange(buf, p, buf.length);
	}
}
