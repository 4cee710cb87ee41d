/*
 * Checks DHCFLProtocolParser and the CFL packets around it. Parsed PDUs and progress reports are
 * gathered through its listener. The message helper builds a CFL message with a CFL_Asynch header
 * (session 41, sequence 9, unit DMS, id 7) and a Content-Length, and tests feed such messages
 * whole, split or joined. Other checks cover how PDUHelper and a device status request serialize,
 * how findOperation reads the header, and how XML and form bodies map to numbers and strings, with
 * zero or empty for anything absent.
 */
package dh.android.protocol.dssprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.dh.mm.android.client.PDUHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The CFL rules DMSClient rests on: framing of the stream, the CFL_Asynch header, XML replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFLRulesTest {
	/**
	 * PDUs in the order the parser completes them, and progress as have/total strings.
	 */
	private final List<IPDU> received = new ArrayList<IPDU>();
	private final List<String> progress = new ArrayList<String>();
	private final DHCFLProtocolParser parser = new DHCFLProtocolParser(new IDHCFLProtocolListener() {
		public int onOperation(Operation op) { received.add(op.getPDU()); return 0; }
		public int onParseProgress(int have, int total) { progress.add(have + "/" + total); return 0; }
	});

	/**
	 * Content-Length uses the char count, which equals the byte count only because every body here
	 * is ASCII.
	 */
	private static String message(String start, String operation, String body) {
		return start + "\r\nCFL_Asynch: version=1.0.0.0&operation=" + operation + "&session=41&sequence=9&unit=DMS&id=7\r\n"
				+ "Content-Length: " + body.length() + "\r\n\r\n" + body;
	}

	@Test
	public void parserTakesMessagesFromPartialWholeAndJoinedInput() {
		String reply = message("HTTP/1.1 200 OK", "cuConnectToDMS", "<body><session>41</session></body>");
		String push = message("POST http://127.0.0.1:9000/cuDeviceStatus HTTP/1.1", "cuDeviceStatus", "type=0&id=1000002&status=2");
		// The 300 spaces make the file body long enough to be cut at 200 and 250.
		String file = message("HTTP/1.1 200 OK", "cuGetFile", "<body>" + new String(new char[300]).replace('\0', ' ') + "</body>");

		// The first two pieces hold the reply minus its last 3 chars, so nothing is delivered. The
		// third piece completes it, carries the whole push and starts the file.
		parser.parseStream(reply.substring(0, 30));
		parser.parseStream(reply.substring(30, reply.length() - 3));
		assertTrue(received.isEmpty());
		parser.parseStream(reply.substring(reply.length() - 3) + push + file.substring(0, 200));
		assertEquals(2, received.size());
		assertEquals(41, ((DHCFLConnectToDMSResponse) received.get(0)).getSessionID());
		DHCFLDeviceStatusRequest status = (DHCFLDeviceStatusRequest) received.get(1);
		assertEquals("1000002", status.getDeviceID());
		assertEquals(2, status.getDeviceStatus());

		// a long cuGetFile body reports its progress until it is whole
		assertEquals(-5, parser.parseStream(file.substring(200, 250)));
		// While the body is short the parser returns -5 and reports 250 of the full length
		// received.
		assertEquals("250/" + file.length(), progress.get(progress.size() - 1));
		// The last piece completes the file and returns 0, making it the third PDU.
		assertEquals(0, parser.parseStream(file.substring(250)));
		assertEquals(3, received.size());
		assertEquals("cuGetFile", received.get(2).getOperation());
	}

	@Test
	public void cflAsynchHeaderIsWrittenWholeAndReadBack() {
		// Sequence 5 and id -1 are written into the header as given. The null argument leaves
		// digest empty.
		String packet = PDUHelper.getSafeLoginOperation("127.0.0.1", 9000, 5, -1, "41", "shop", null).serialize().packet();
		assertTrue(packet, packet.startsWith("POST http://127.0.0.1:9000/SafeLogin HTTP/1.1\r\n"));
		assertTrue(packet, packet.contains("\r\nCFL_Asynch: version=1.0.0.0&operation=SafeLogin&session=41&sequence=5&unit=OP_CLIENT&id=-1\r\n"));
		assertTrue(packet, packet.endsWith("\r\n\r\nusername=shop&digest="));

		Operation op = new Operation();
		// An operation is found only when another field follows it; at the end or absent it gives
		// null.
		assertEquals("cuAlarm", op.findOperation("version=1.0.0.0&operation=cuAlarm&session=3"));
		assertNull(op.findOperation("version=1.0.0.0&operation=cuAlarm"));
		assertNull(op.findOperation("version=1.0.0.0&session=3&"));
		// A 401 reply is still delivered as a PDU with its header fields read.
		parser.parseStream(message("HTTP/1.1 401 Unauthorized", "SafeLogin", "<body/>"));
		IPDU reply = received.get(0);
		assertEquals("41", reply.getSession());
		assertEquals("9", reply.getSequence());
		assertEquals("7", reply.getId());
		assertEquals("DMS", reply.getUnit());

		// a field left empty, and a reply whose header names no operation, in two parts
		String empty = "HTTP/1.1 200 OK\r\nCFL_Asynch: version=1.0.0.0&operation=cuHeartbeat&session=41&sequence=10&unit=&id=7\r\n"
				+ "Content-Length: 7\r\n\r\n<body/>";
		// This split message names no operation and yields no PDU. The message after it still
		// parses, and its empty unit reads as an empty string.
		parser.parseStream("HTTP/1.1 200 OK\r\nCFL_Asynch: version=1.0.0.0&session=41&sequence=11\r\nContent-Length: 7\r\n\r\n<bo");
		parser.parseStream("dy/>" + empty);
		assertEquals(2, received.size());
		assertEquals("", received.get(1).getUnit());
		assertEquals("10", received.get(1).getSequence());

		// Without a type set, the request serializes type 0.
		DHCFLDeviceStatusRequest status = new DHCFLDeviceStatusRequest();
		status.setDestIp("127.0.0.1");
		status.setDestPort(9000);
		status.setDeviceID("1000002");
		packet = status.serialize().packet();
		assertTrue(packet, packet.startsWith("POST http://127.0.0.1:9000/cuDeviceStatus HTTP/1.1\r\n"));
		assertTrue(packet, packet.endsWith("\r\n\r\ntype=0&id=1000002"));
	}

	@Test
	public void xmlRepliesAreReadByElementName() {
		// The body has an XML declaration, a namespace, nested elements and a port that is not a
		// number.
		parser.parseStream(message("HTTP/1.1 200 OK", "cuRequestVideo", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n"
				+ "<body xmlns=\"urn:dss\">\r\n  <URL>rtsp://127.0.0.1:9554/live/1/0</URL>\r\n  <extra><token>77</token></extra>\r\n"
				+ "  <session>12</session>\r\n  <port>abc</port>\r\n</body>\r\n"));
		parser.parseStream(message("HTTP/1.1 401 Unauthorized", "SafeLogin", "<body><random>9f3a</random><id>7</id></body>"));
		DHCFLRequestVideoResponse video = (DHCFLRequestVideoResponse) received.get(0);
		assertEquals(200, video.getStatusCode());
		assertEquals("rtsp://127.0.0.1:9554/live/1/0", video.getRtspUrl()); // names match in any case
		// No element carries 9554, so the server port is taken from the port inside the URL.
		assertEquals(9554, video.getServPort());
		assertEquals(77, video.getToken()); // nesting does not matter
		assertEquals(12, video.getSessionId());
		assertEquals(0, video.getPort()); // not a number
		assertEquals("", video.getUserName()); // absent
		DHCFLSafeLoginResponse login = (DHCFLSafeLoginResponse) received.get(1);
		assertEquals(401, login.getStatusCode());
		assertEquals("9f3a", login.getRandom());
		assertEquals(7, login.getID());

		// The &amp; entity is decoded in the URL.
		parser.parseStream(message("HTTP/1.1 200 OK", "cuRequestVideo", "<body><url>rtsp://127.0.0.1:9554/live/1/0?a=1&amp;b=2</url></body>"));
		assertEquals("rtsp://127.0.0.1:9554/live/1/0?a=1&b=2", ((DHCFLRequestVideoResponse) received.get(2)).getRtspUrl());
	}

	@Test
	public void absentNumbersReadAsZero() {
		// Only longitude is given in the alarm and only width in the car item, so the sums of the
		// other readings must be zero.
		parser.parseStream(message("POST http://127.0.0.1:9000/cuAlarm HTTP/1.1", "cuAlarm", "id=1000001&type=8&message=longitude(120.5)"));
		parser.parseStream(message("HTTP/1.1 200 OK", "cuGetBusInfo", "<body><CarList><CarItem id=\"1\" carwidth=\"2.5\"/></CarList></body>"));
		DHCFLDeviceAlarmRequest.GPSAlarmMessage gps = (DHCFLDeviceAlarmRequest.GPSAlarmMessage) ((DHCFLDeviceAlarmRequest) received.get(0)).getAlarmMessage();
		assertEquals(120.5, gps.getLongitude(), 0);
		assertEquals(0, gps.getLatidude() + gps.getHeight() + gps.getAngle() + gps.getSpeed() + gps.getAntena() + gps.getOrientation(), 0);
		DHCFLGetBusInfoResponse.CarItem car = ((DHCFLGetBusInfoResponse) received.get(1)).getCarList().get(0);
		assertEquals(2.5, car.getCarWidth(), 0);
		assertEquals(0, car.getOilboxCubage() + car.getExpendOil() + car.getCarFee() + car.getInsurancefee(), 0);
	}
}
