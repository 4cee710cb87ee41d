package dh.android.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.android.audiorecord.DHAVStreamPacket;
import com.mm.android.avplaysdk.AVPlaySDK;
import dh.android.protocol.http.DHHttpStack;
import dh.android.protocol.rtp.IRTPListener;
import dh.android.protocol.rtp.RTPPacket;
import dh.android.protocol.rtp.RTPTransmitter3_0;
import dh.android.protocol.rtsp.DHRTSPDescribeResponse;
import dh.android.protocol.rtsp.DHRTSPSetupResponse3_0;
import dh.android.protocol.rtsp.IDataUnit;
import dh.android.protocol.rtsp.IRTSPListener;
import dh.android.protocol.rtsp.MediaSession3_0;
import dh.android.protocol.rtsp.RTSPTransmitter3_0;
import dh.android.protocol.rtsp.SDPInfo;
import dh.android.protocol.rtsp.SequenceCounter;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The wire rules the video jobs rest on: HTTP/RTSP text, RTP, interleaving, DHAV framing. */
public class ProtocolRulesTest {
	private final List<Object> replies = new ArrayList<Object>();
	private final ByteArrayOutputStream media = new ByteArrayOutputStream();

	private final IRTPListener rtpListener = new IRTPListener() {
		public int onRTPData(RTPPacket.Payload p) { media.write(p.packet, p.offset, p.len); return 0; }
		public int onDisconnect() { return 0; }
		public int onReconnect() { return 0; }
	};

	private final IRTSPListener rtspListener = new IRTSPListener() {
		public int onDisconnect() { return 0; }
		public int onReconnect() { return 0; }
		public int onDescribe(IDataUnit d) { replies.add(d); return 0; }
		public int onSetup(IDataUnit d) { replies.add(d); return 0; }
		public int onPlay(IDataUnit d) { replies.add("PLAY"); return 0; }
		public int onTearDown(IDataUnit d) { return 0; }
		public int onOptions(IDataUnit d) { replies.add("OPTIONS"); return 0; }
	};

	@Test
	public void httpStackWritesGbkLengthAndReadsPartialWholeAndScrapMessages() throws Exception {
		DHHttpStack out = new DHHttpStack();
		out.setCmdLine("POST", "http://127.0.0.1:80/cuOption", "HTTP/1.1");
		out.setHeadFields("CFL_Asynch", "operation=cuOption&session=1&");
		out.setBody(false, "名称=门店", 0);
		String packet = out.packet();
		assertTrue(packet.startsWith("POST http://127.0.0.1:80/cuOption HTTP/1.1\r\nCFL_Asynch: operation=cuOption&session=1&\r\n"));
		assertTrue(packet.contains("Content-Length: " + "名称=门店".getBytes("GBK").length + "\r\n\r\n名称=门店"));

		String reply = "HTTP/1.1 200 OK\r\ncontent-length: 5\r\n\r\n<b/>\n";
		DHHttpStack in = new DHHttpStack();
		assertEquals(1, in.parse(reply.substring(0, 20)));
		assertFalse(in.isIntactHead());
		assertEquals(1, in.parse(reply.substring(0, reply.length() - 2)));
		assertTrue(in.isIntactHead());
		assertEquals(reply.length(), in.getLength());
		assertEquals(0, in.parse(reply + "HTTP/1.1 401 Unauthorized\r\n"));
		assertEquals(reply.length(), in.getLength());
		assertEquals("200", in.getStatusCode());
		assertEquals("OK", in.getReasonPhrase());
		assertEquals("5", in.getHeadWithStr("Content-Length"));
		assertEquals("<b/>\n", in.getBody());
		assertFalse(in.isScrap());
		assertEquals(0, in.parse("garbage\r\n\r\n"));
		assertTrue(in.isScrap());
		assertNull(in.getStatusCode());
	}

	@Test
	public void rtpHeaderIsWrittenInterleavedAndReadBack() {
		RTPTransmitter3_0 tx = new RTPTransmitter3_0(0, rtpListener);
		byte[] payload = new byte[40];
		Arrays.fill(payload, (byte) 7);
		byte[] first = tx.sendMediaData(payload, 40, 2, 98);
		byte[] second = tx.sendMediaData(payload, 30, 2, 98);
		assertEquals(4 + 12 + 40, first.length);
		assertArrayEquals(new byte[] {'$', 2, 0, 52, (byte) 0x80, 98}, Arrays.copyOf(first, 6));
		ByteBuffer a = ByteBuffer.wrap(first), b = ByteBuffer.wrap(second);
		assertEquals(a.getShort(6) + 1, b.getShort(6)); // sequence
		assertEquals(a.getInt(8) + 500, b.getInt(8)); // timestamp

		byte[] both = new byte[first.length + second.length];
		System.arraycopy(first, 0, both, 0, first.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		assertEquals(second.length, tx.onRTPData(0, both, both.length));
		assertEquals(-1, tx.onRTPData(0, second, second.length - 1)); // not whole yet
		assertEquals(40, media.size());

		// CSRC count 1, extension of one word and 3 bytes of padding around a 5-byte payload
		byte[] rtp = {(byte) 0xB1, 96, 0, 1, 0, 0, 0, 1, 0, 0, 0, 9, 0, 0, 0, 5, 0x10, 0, 0, 1, 1, 2, 3, 4,
				10, 11, 12, 13, 14, 0, 0, 3};
		RTPPacket packet = new RTPPacket();
		assertTrue(packet.setRTPBuffer(ByteBuffer.wrap(rtp), false));
		RTPPacket.Payload p = packet.getPayloadData();
		assertArrayEquals(new byte[] {10, 11, 12, 13, 14}, Arrays.copyOfRange(p.packet, p.offset, p.offset + p.len));
		rtp[0] = 0x40; // version 1
		assertFalse(packet.setRTPBuffer(ByteBuffer.wrap(rtp), false));
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	private static int feed(RTSPTransmitter3_0 tx, byte[] data) {
		return tx.onData(1, data, data.length);
	}

	@Test
	public void rtspRepliesAreReadFromPartialWholeAndInterleavedInput() {
		RTSPTransmitter3_0 tx = new RTSPTransmitter3_0(rtspListener, rtpListener);
		int describe = SequenceCounter.getSequnceNum();
		SequenceCounter.putMethod(describe, "DESCRIBE");
		int setup = SequenceCounter.getSequnceNum();
		SequenceCounter.putMethod(setup, "SETUP");
		String sdp = "v=0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 DHAV/90000\r\na=control:trackID=3\r\na=recvonly\r\n";
		String reply = "RTSP/1.0 200 OK\r\nCSeq: " + describe + "\r\nContent-Length: " + sdp.length() + "\r\n\r\n" + sdp;

		assertEquals(0, feed(tx, ascii(reply.substring(0, 40))));
		assertEquals(0, feed(tx, ascii(reply.substring(40, 70))));
		assertTrue(replies.isEmpty());
		assertEquals(0, feed(tx, ascii(reply.substring(70))));
		SDPInfo video = ((DHRTSPDescribeResponse) replies.get(0)).getSDPINfo().get(SDPInfo.SDPTYPE.VIDEO_RECV_ONLY);
		assertEquals(3, video.trackID);
		assertEquals(96, video.payloadType);

		byte[] frame = new RTPTransmitter3_0(0, null).sendMediaData(new byte[24], 24, 0, 96);
		byte[] text = ascii("RTSP/1.0 200 OK\r\nCSeq: " + setup + "\r\nSession: 12ab;timeout=60\r\n"
				+ "Transport: RTP/AVP/TCP;interleaved=2-3\r\n\r\n");
		ByteBuffer bb = ByteBuffer.allocate(text.length + frame.length + 10);
		bb.put(text).put(frame).put(frame, 0, 10);
		assertEquals(10, feed(tx, bb.array())); // the unfinished frame is left over
		DHRTSPSetupResponse3_0 setupReply = (DHRTSPSetupResponse3_0) replies.get(1);
		assertEquals(200, setupReply.getStatusCode());
		assertEquals("12ab", setupReply.getSession());
		assertEquals("RTP/AVP/TCP;interleaved=2-3", setupReply.getTransport());
		assertEquals(24, media.size());

		assertEquals(0, feed(tx, ascii("\u0001\u0002 not RTSP at all, dropped")));
		assertEquals(2, replies.size());

		// a URL without a port goes to RTSP's own, 554, where nothing answers here
		assertEquals(-1, new MediaSession3_0(rtpListener).Play("rtsp://127.0.0.1/live/1000001/0?token=7", null));
	}

	@Test
	public void dhavAudioFramesCarryLengthsSequenceTimeAndChecksum() {
		DHAVStreamPacket packer = new DHAVStreamPacket(AVPlaySDK.SAMPLE_PERSEC.SAMPLE_PERSEC_8000,
				AVPlaySDK.BIT_PERSAMPLE.BIT_PERSAMPLE_16, AVPlaySDK.AUDIO_ENC_TYPE.AET_G711A);
		byte[] buf = new byte[28 + 160 + 8];
		assertEquals(196, packer.getpacket(buf, 320, 160));
		assertEquals(196, packer.getpacket(buf, 320, 160));
		ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("DHAV", new String(buf, 0, 4, StandardCharsets.US_ASCII));
		assertEquals((byte) 0xF0, buf[4]);
		assertEquals(1, bb.getInt(8)); // second frame
		assertEquals(196, bb.getInt(12));
		assertEquals(40, bb.getShort(20)); // 2 x 320 bytes of 8 kHz 16-bit audio = 40 ms
		byte sum = 0;
		for (int i = 0; i < 23; i++) {
			sum += buf[i];
		}
		assertEquals(sum, buf[23]);
		assertArrayEquals(new byte[] {(byte) 0x83, 1, 14, 2}, Arrays.copyOfRange(buf, 24, 28));
		assertEquals("dhav", new String(buf, 188, 4, StandardCharsets.US_ASCII));
		assertEquals(196, bb.getInt(192));
	}
}
