/*
 * Drives DHClientManager.LoginDMS, and the DMSClient it yields, against a DssServer created for
 * each test. Each test then checks the server's recorded sessions, cameras and streams. Each test
 * logs in through login, which first logs into AVPlatformSDK and then into the DSS with a 3000 ms
 * limit. tearDown removes all DMS clients before it closes the server. Device status pushes and
 * disconnects reach the test through listener, which appends "ID=status" and "disconnect PORT" to
 * events.
 */
package com.dh.mm.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.dh.mm.android.avplatformsdk.AVPlatformSDK;
import com.dh.mm.android.avplatformsdk.IAVPDeviceEventListener;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceInfo;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceStatus;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_Talk_Param;
import com.dh.mm.android.utilty.DeviceStatus;
import dh.android.protocol.dssprotocol.DHCFLDeviceAlarmRequest;
import dh.android.protocol.dssprotocol.DHCFLDeviceRecoveryBodyRequest;
import dh.android.protocol.dssprotocol.DHCFLPtzRequest;
import dh.android.protocol.dssprotocol.DHCFLQueryPointResponse;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.dss.DssServer;

/** DHClientManager.LoginDMS and DMSClient's jobs, as a caller uses them, against the DSS stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DMSClientTest {
	/**
	 * CAM is online, and the server reports OFFLINE with status 2 at login.
	 */
	private static final String CAM = "1000001", OFFLINE = "1000002";
	private DssServer dss;
	private final List<String> events = new CopyOnWriteArrayList<String>();
	private final IAVPDeviceEventListener listener = new IAVPDeviceEventListener() {
		public void onDeviceStatus(String devID, AVPDeviceStatus status) { events.add(devID + "=" + status.status); }
		public void onListenFailed(String cmId, int errorCode) { }
		public void onDisConnect(String addr, int port) { events.add("disconnect " + port); }
	};

	@Before
	public void setUp() throws Exception {
		dss = new DssServer();
	}

	@After
	public void tearDown() throws Exception {
		// Clients are removed before the server closes, so no client survives into the next test.
		DHClientManager.instance().removeDMSCliets();
		dss.close();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	/**
	 * The AVPlatformSDK login must succeed even with a wrong password; only LoginDMS's result
	 * depends on the DSS check.
	 */
	private boolean login(String user, String password) {
		AVP_IN_Login in = new AVP_IN_Login();
		in.username = user;
		in.password = password;
		in.userId = 7;
		assertTrue(AVPlatformSDK.login(in, new AVP_OUT_Login()));
		AVPDeviceInfo device = new AVPDeviceInfo();
		device.deviceID = CAM;
		device.serverAddr = "127.0.0.1";
		device.serverPort = dss.port();
		return DHClientManager.instance().LoginDMS(device, listener, 3000);
	}

	/**
	 * Logs in with the right password and returns the client kept for CAM.
	 */
	private DMSClient client() {
		assertTrue(login("shop", "secret"));
		return DHClientManager.instance().getDMSClientByDeviecId(CAM);
	}

	@Test
	public void loginRefusesAWrongPasswordHeartbeatsAndLogsOut() throws Exception {
		// A wrong password leaves no client for CAM and one refusal on the server's first session.
		assertFalse(login("shop", "wrong"));
		assertNull(DHClientManager.instance().getDMSClientByDeviecId(CAM));
		DssServer.Session refused = dss.sessions.get(0);
		assertEquals(1, refused.refused);
		assertFalse(refused.loggedIn);

		DMSClient dms = client();
		// The good login opens a second session on the server.
		DssServer.Session session = dss.sessions.get(1);
		assertTrue(session.loggedIn && dms.isConnect());
		assertEquals("shop", session.user.name);
		// the manager's thread sends the keep-alive built at login, for the user logged in, once its span has passed
		// (40 s, shortened here)
		dms.httpClient.setKeepLiveSpan(1);
		await(() -> session.heartbeats >= 1);
		assertTrue(AVPlatformSDK.logout(false));
		await(() -> session.ended);
		assertNull(DHClientManager.instance().getDMSClientByDeviecId(CAM));
	}

	@Test
	public void aDropLogsInAgainAndAStoppedServerDisconnects() throws Exception {
		DMSClient dms = client();
		DssServer.Session first = dss.sessions.get(0);
		int[] sid = new int[1];
		assertEquals(0, dms.getVideoURL(CAM, 0, 1, 0, new StringBuffer(), sid));
		dss.drop(first);
		// The size check keeps the old session, which was last and logged in before the drop, from
		// satisfying the wait.
		await(() -> dss.sessions.get(dss.sessions.size() - 1).loggedIn && dss.sessions.size() > 1);
		assertTrue(first.ended);
		assertTrue(dss.streams.isEmpty()); // taken back with the old session
		assertEquals(0, dms.getVideoURL(CAM, 0, 1, 0, new StringBuffer(), sid));

		// Read before close, since the disconnect event is matched by this port.
		int port = dss.port();
		dss.close();
		await(() -> events.contains("disconnect " + port));
		assertNull(DHClientManager.instance().getDMSClientByDeviecId(CAM));
	}

	@Test
	public void deviceStatusAndAlarmPushesReachTheListeners() throws Exception {
		DMSClient dms = client();
		await(() -> events.contains(OFFLINE + "=2")); // every camera's state, pushed at login
		assertTrue(events.contains(CAM + "=1"));
		List<String> alarms = new CopyOnWriteArrayList<String>();
		// Listens to alarm type 8 only and records the latitude of the GPS message it carries.
		dms.addAlarmListener(8, (device, type, message) -> alarms.add(device + " "
				+ ((DHCFLDeviceAlarmRequest.GPSAlarmMessage) message).getLatidude()));
		// The latitude text 30.25 must reach the listener through the parsed GPS message.
		dss.alarm(CAM, 0, 8, "longitude(120.5)latidude(30.25)");
		dss.alarm(CAM, 1, 3, "videoloss"); // no listener for type 3
		dss.setOnline(OFFLINE, true);
		await(() -> events.contains(OFFLINE + "=1"));
		// The alarms were sent before setOnline, and the test waited for that status push before
		// checking the list.
		assertEquals(Collections.singletonList(CAM + " 30.25"), alarms);
		// DeviceStatus holds the newest status pushed for OFFLINE.
		assertEquals(Integer.valueOf(1), DeviceStatus.getInstance().devicesStatus.get(OFFLINE));
	}

	@Test
	public void ptzPresetsAndCameraControlReachTheCamera() throws Exception {
		DMSClient dms = client();
		DssServer.Camera cam = dss.cameras.get(CAM);
		dms.ptzControl(CAM, 2, DHCFLPtzRequest.PTZ_DIRECT_LEFT, (byte) 4, (byte) 4, (byte) 0); // one-based
		dms.ptzControl3_0(CAM, 1, DHCFLPtzRequest.PTZ_DIRECT_UP, (byte) 2, (byte) 3, "5", (byte) 1);
		// Sets presets 3 and 4 on channel 0, removes 4, then moves to 3. The asserts below expect
		// only preset 3 to remain and the camera to stand at it.
		dms.prePoint(0, 2, CAM, "门口", 3);
		dms.prePoint(0, 2, CAM, "till", 4);
		dms.prePoint(0, 3, CAM, "", 4);
		dms.prePoint(0, 1, CAM, "", 3);
		dms.cameraControl(CAM, 1, null, (byte) 2, (byte) 1, (byte) 0);
		// Waits for the last command only; the earlier PTZ and preset commands are checked without
		// a wait of their own.
		await(() -> cam.operations.size() == 1);
		// ptzControl's channel 2 arrives as channelno "1", while ptzControl3_0's channel 1 arrives
		// unchanged.
		assertEquals("1", cam.ptz.get(0).get("channelno"));
		assertEquals("2", cam.ptz.get(0).get("direct"));
		assertEquals("1", cam.ptz.get(1).get("channelno"));
		assertEquals("3", cam.ptz.get(1).get("stepY"));
		assertEquals("5", cam.ptz.get(1).get("extend"));
		assertEquals(new TreeMap<Integer, String>(Collections.singletonMap(3, "门口")), cam.presets[0]);
		assertEquals(3, cam.atPreset[0]);
		// cameraControl's channel 1 arrives as channelno "0".
		assertEquals("0", cam.operations.get(0).get("channelno"));
		assertEquals("2", cam.operations.get(0).get("operation"));

		// the presets come back through cuQueryPoint and the native point parser
		long seq = dms.getNextSequence();
		RequestResponseItem ri = dms.processAction(PDUHelper.getQueryPointOperation("", 0, dss.sessions.get(0).id, seq,
				7, 0, CAM + "$0", CAM), seq, true, 3000);
		PointInfo[] points = ((DHCFLQueryPointResponse) ri.pdu).getPointInfos();
		assertEquals(1, points.length);
		assertEquals("门口", points[0].getmName());
		assertEquals(3, points[0].getmCode());
	}

	@Test
	public void remoteSnapshotArrivesAsAPicture() throws Exception {
		DMSClient dms = client();
		List<ByteBuffer> pictures = new CopyOnWriteArrayList<ByteBuffer>();
		dms.setNetEventListener(new NetEventListener() {
			public void pictureData(String deviceId, int channel, ByteBuffer imgData) {
				// Keeps only pictures for channel 1 of CAM.
				if (deviceId.equals(CAM) && channel == 1) pictures.add(imgData);
			}
			public void deviceGPS(String deviceId, long x, long y) { }
			public void deviceStatusChange(String deviceId, int status) { }
			public void funMessage(int code, String dev, String a, String b, String c) { }
			public int disconnect() { return 0; }
			public int reconnect() { return 0; }
		});
		assertEquals(0, dms.snapPicture(CAM, 1));
		await(() -> pictures.size() == 1);
		assertEquals(1, dss.cameras.get(CAM).snaps[1]);
		ByteBuffer b = pictures.get(0);
		// Decodes from the buffer's position over its remaining bytes, so the picture may sit
		// inside a larger array.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(b.array(), b.position(), b.remaining()));
		assertEquals(64, image.getWidth());
		// An offline camera gives 521 instead of 0.
		assertEquals(521, dms.snapPicture(OFFLINE, 0));
	}

	@Test
	public void liveUrlIsHandedOutAndWithdrawn() throws Exception {
		DMSClient dms = client();
		StringBuffer url = new StringBuffer();
		int[] sid = new int[1];
		assertEquals(0, dms.getVideoURL(CAM, 1, 1, 0, url, sid));
		DssServer.Stream live = dss.streams.get(sid[0]);
		assertEquals("live", live.kind);
		// The expected URL ends with the token the server stored for this stream.
		assertEquals("rtsp://127.0.0.1:9554/live/1000001/1/0?token=" + live.token, url.toString());
		assertEquals(404, dms.getVideoURL(OFFLINE, 0, 1, 0, new StringBuffer(), new int[1]));
		// Withdrawing by the ID written into sid[0] must empty the server's streams.
		assertEquals(0, dms.stopURLRequest(sid[0], "0"));
		await(() -> dss.streams.isEmpty());
	}

	@Test
	public void playbackUrlByTimeIsHandedOutAndWithdrawn() throws Exception {
		DMSClient dms = client();
		long[] record = dss.cameras.get(CAM).records[0].get(1); // 3 h ago, 20 min
		StringBuffer url = new StringBuffer();
		int[] sid = new int[1];
		// Asks from 600 s before the record's start to 600 s after it. The URL's range is expected
		// to start at the record itself, from record[0] to record[0] + 600.
		assertEquals(0, dms.getPlayBackurlByTime(1, CAM, 0, (int) record[0] - 600, (int) record[0] + 600, url, sid));
		DssServer.Stream playback = dss.streams.get(sid[0]);
		assertEquals("playback", playback.kind);
		assertTrue(url.toString().startsWith("rtsp://127.0.0.1:9554/playback/1000001/0/" + record[0] + "-"
				+ (record[0] + 600) + "?token=" + playback.token));
		// A window starting a minute after the record ends finds nothing and gives 404.
		assertEquals(404, dms.getPlayBackurlByTime(1, CAM, 0, (int) record[1] + 60, (int) record[1] + 600,
				new StringBuffer(), sid));
		assertEquals(0, dms.stopPlaybackRequest(playback.id));
		await(() -> dss.streams.isEmpty());
	}

	@Test
	public void talkUrlStartsAndStops() throws Exception {
		DMSClient dms = client();
		StringBuffer url = new StringBuffer();
		AVP_Talk_Param audio = new AVP_Talk_Param();
		assertEquals(0, dms.startTalk(CAM, 0, 1, 0, url, audio));
		DssServer.Stream talk = dss.streams.get(audio.sessionId);
		assertEquals("talk", talk.kind);
		assertEquals(talk.url + "?token=" + talk.token, url.toString());
		// The talk audio format comes back through audio: 8000 Hz, 16 bits, type 14.
		assertEquals(8000, audio.sampleRate);
		assertEquals(16, audio.audiobit);
		assertEquals(14, audio.autiotype);
		assertEquals(409, dms.startTalk(CAM, 0, 1, 0, new StringBuffer(), new AVP_Talk_Param())); // busy
		assertEquals(0, dms.stopTalk(CAM, audio.sessionId));
		// No await here: the stream must be gone as soon as stopTalk returns.
		assertTrue(dss.streams.isEmpty());
		// Stopping the same session a second time gives 404.
		assertEquals(404, dms.stopTalk(CAM, audio.sessionId));
	}

	@Test
	public void recordQueryOverATimeRange() throws Exception {
		DMSClient dms = client();
		List<long[]> seeded = dss.cameras.get(CAM).records[0];
		// Seconds since the epoch, as getQueryRecord takes them.
		int now = (int) (System.currentTimeMillis() / 1000);
		List<RecordInfo> records = new ArrayList<RecordInfo>();
		assertEquals(0, dms.getQueryRecord(now - 4 * 3600, now, CAM + "$0", 1, 0, "", records));
		// Four hours back give two records, the first being entry 1 of the seeded list.
		assertEquals(2, records.size());
		RecordInfo r = records.get(0);
		assertEquals(seeded.get(1)[0], r.getmStartTime());
		assertEquals(seeded.get(1)[1], r.getmEndTime());
		assertEquals(1, r.getmSource());
		assertEquals(CAM, r.getmDevId());
		assertEquals(CAM + "$0", r.getmCamerId());
		// The file name joins device, channel and start second as ID_channel_start.dav.
		assertEquals(CAM + "_0_" + seeded.get(1)[0] + ".dav", r.getmFileName());
		records.clear();
		assertEquals(0, dms.getQueryRecord(now - 30 * 3600, now, CAM + "$0", 1, 2, "", records)); // alarm records
		// Thirty hours back with type 2 find only entry 2 of the seeded list.
		assertEquals(1, records.size());
		assertEquals(seeded.get(2)[0], records.get(0).getmStartTime());
		assertEquals(2, records.get(0).getmRecordType());
	}

	@Test
	public void defenderOnAndOff() throws Exception {
		DMSClient dms = client();
		DssServer.Camera cam = dss.cameras.get(CAM);
		// Channel -1 with DefenderTypeAll arms both kinds on both channels.
		assertEquals(0, dms.openDefender(CAM, "SN1000001", -1, DHCFLDeviceRecoveryBodyRequest.DefenderTypeAll));
		assertTrue(cam.motion[0] && cam.infrared[0] && cam.motion[1] && cam.infrared[1]);
		// The type flags combine by OR: channel 1 loses both kinds, then channel 0 loses infrared
		// only.
		assertEquals(0, dms.closeDefender(CAM, "SN1000001", 1, DHCFLDeviceRecoveryBodyRequest.DefenderTypeMotion
				| DHCFLDeviceRecoveryBodyRequest.DefenderTypeInfrared));
		assertEquals(0, dms.closeDefender(CAM, "SN1000001", 0, DHCFLDeviceRecoveryBodyRequest.DefenderTypeInfrared));
		assertTrue(cam.motion[0]);
		assertFalse(cam.infrared[0] || cam.motion[1] || cam.infrared[1]);
		// A serial number that does not match the device is refused with 404 and changes nothing.
		assertEquals(404, dms.openDefender(CAM, "SN-OTHER", 0, DHCFLDeviceRecoveryBodyRequest.DefenderTypeAll));
		assertFalse(cam.infrared[0]);
	}

	@Test
	public void jsonTransportSetsGetsAndScans() throws Exception {
		DMSClient dms = client();
		StringBuffer out = new StringBuffer();
		// Type 2 stores a table with SSID and Keys, and the reply's result must be true.
		assertEquals(0, dms.transportJson(CAM, CAM + "$0", 0, 2, "{\"table\":{\"SSID\":\"shop-ap\",\"Keys\":[\"c2hvcA==\"]}}", out));
		assertTrue(new JSONObject(out.toString()).getBoolean("result"));
		out.setLength(0);
		// Type 1 reads the table back with the keys unchanged.
		assertEquals(0, dms.transportJson(CAM, CAM + "$0", 0, 1, null, out));
		JSONObject table = new JSONObject(out.toString()).getJSONObject("params").getJSONObject("table");
		assertEquals("c2hvcA==", table.getJSONArray("Keys").getString(0));
		out.setLength(0);
		// Type 3 lists wireless networks; the second entry is expected to be "street".
		assertEquals(0, dms.transportJson(CAM, CAM + "$0", 0, 3, null, out));
		assertEquals("street", new JSONObject(out.toString()).getJSONObject("params").getJSONArray("wlanDevice")
				.getJSONObject(1).getString("SSID"));
		out.setLength(0);
		// An unknown device gives 404.
		assertEquals(404, dms.transportJson("NO-SUCH", "", 0, 1, null, out));
	}
}
