/*
 * Drives AVPlatformSDK through its public calls against a VideoPlatform created for each test on a
 * local port. These cover login, defender arming, channel state, firmware upgrade, JSON transport,
 * record queries, live video, recording, playback and talk. Each test checks both the SDK's
 * outputs and the state the platform recorded. setUp starts the SDK, and tearDown cleans it up and
 * closes the platform, so nothing carries over between tests. Asynchronous effects are checked by
 * polling with await. The listener appends disconnect, finish and resolution events and play
 * positions to copy-on-write lists that callbacks fill and the test thread reads.
 */
package com.dh.mm.android.avplatformsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.dh.mm.android.avplatformsdk.params.*;
import com.dh.mm.android.client.Manager;
import com.dh.mm.android.client.PlayPosInfo;
import com.dh.mm.android.client.ProtocolDefine;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import stubs.video.RtspServer;
import stubs.video.VideoPlatform;

/** AVPlatformSDK's jobs, as the ERP calls them, against the video platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK needs no application of its own
public class AVPlatformSDKTest {
	/**
	 * Device ID the platform knows as a camera; several tests read its state back through
	 * platform.cameras.
	 */
	private static final String CAM = "CAM-SHOP-01";
	private VideoPlatform platform;
	/**
	 * Positions from onPlayPosition in arrival order; the playback test checks the first and the
	 * newest.
	 */
	private final List<PlayPosInfo> positions = new CopyOnWriteArrayList<PlayPosInfo>();
	/**
	 * Strings the listener records: "disconnect", "finish" and "WxH" on a resolution change.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() throws Exception {
		platform = new VideoPlatform();
		// A failed startup fails the test before its body runs.
		assertTrue(AVPlatformSDK.startup("com.veldalor.cjzx.mobileerp"));
	}

	@After
	public void tearDown() {
		// The SDK is cleaned up first, and the platform is closed after it.
		AVPlatformSDK.cleanup();
		platform.close();
	}

	/**
	 * Polls up to 200 times, 25 ms apart, so about 5 seconds in all. It then asserts the condition
	 * once more, so a timeout fails on the condition's final value.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}

	/**
	 * Builds a defender request aimed at the local platform; channel -1 is used below to address
	 * every channel.
	 */
	private AVP_IN_Defender defender(String device, int channel, int type) {
		AVP_IN_Defender in = new AVP_IN_Defender();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = device;
		in.channel = channel;
		in.defenderType = type;
		return in;
	}

	/**
	 * Turns callbacks into entries of events and positions; media data and unsupported resolutions
	 * are ignored.
	 */
	private IAVPPlayListener listener() {
		return new IAVPPlayListener() {
			public void onPlayDisConnect(AVPHandle h) { events.add("disconnect"); }
			public void onMediaData(AVPHandle h, byte[] data, int offset, int len) { }
			public void onPlayPosition(AVPHandle h, PlayPosInfo pos) { positions.add(pos); }
			public void onPlaybackFinish(AVPHandle h) { events.add("finish"); }
			public void onResolutionChanged(AVPHandle h, int w, int hgt) { events.add(w + "x" + hgt); }
			public void onUnSupportSolution(AVPHandle h, int w, int hgt) { }
		};
	}

	/**
	 * Waits until the RTSP server has at least one session and returns the newest one, which is
	 * the one opened by the call just made.
	 */
	private RtspServer.Session session() throws Exception {
		await(() -> !platform.rtsp.sessions.isEmpty());
		return platform.rtsp.sessions.get(platform.rtsp.sessions.size() - 1);
	}

	/**
	 * Newest stream open in AVPlaySDK; with no stream open, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private static AVPlaySDK.Stream stream() {
		List<AVPlaySDK.Stream> open = AVPlaySDK.openStreams();
		return open.get(open.size() - 1);
	}

	/**
	 * Opens live video of channel 1 of CAM with a fresh GL view. It returns the handle only once
	 * the newest stream has three video frames, so callers act on a playing stream.
	 */
	private AVPHandle openMedia() throws Exception {
		AVP_IN_OpenMedia in = new AVP_IN_OpenMedia();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		in.channelID = 1;
		in.playView = new BasicGLSurfaceView(RuntimeEnvironment.getApplication());
		in.playListener = listener();
		AVP_OUT_OpenMedia out = new AVP_OUT_OpenMedia();
		assertTrue(AVPlatformSDK.openMedia(in, out));
		await(() -> stream().videoFrames >= 3);
		return out.mediaHandle;
	}

	@Test
	public void loginKeepsTheCredentialsAndRefusesAMissingPassword() {
		AVP_IN_Login in = new AVP_IN_Login();
		in.username = "shop";
		AVP_OUT_Login out = new AVP_OUT_Login();
		assertFalse(AVPlatformSDK.login(in, out));
		assertEquals(-1, out.errorCode);
		in.password = "secret";
		in.userId = 7;
		assertTrue(AVPlatformSDK.login(in, out));
		assertEquals("shop", Manager.instance().getUsername());
		assertEquals(7, Manager.instance().getUserId());
		assertTrue(AVPlatformSDK.logout(false));
	}

	@Test
	public void armDisarmAndQueryTheDefender() {
		AVP_OUT_Defender out = new AVP_OUT_Defender();
		// Type 1 on channel 0 arms both motion and infrared there and leaves channel 1 untouched.
		assertTrue(AVPlatformSDK.openDefender(defender(CAM, 0, 1), out));
		VideoPlatform.Camera camera = platform.cameras.get(CAM);
		assertTrue(camera.motion[0] && camera.infrared[0]);
		assertFalse(camera.motion[1]);
		// Type 4 disarms infrared only, so motion stays armed on channel 0.
		assertTrue(AVPlatformSDK.closeDefender(defender(CAM, 0, 4), out));
		assertTrue(camera.motion[0]);
		assertFalse(camera.infrared[0]);
		// Arms infrared on channel 1, leaving motion armed on channel 0 only and infrared on
		// channel 1 only.
		assertTrue(AVPlatformSDK.openDefender(defender(CAM, 1, 4), out));

		AVP_OUT_Defender state = new AVP_OUT_Defender();
		// Type 2 over every channel gives [true, false], which follows motion. Type 1 gives [true,
		// true], which matches a channel that has either kind armed.
		assertTrue(AVPlatformSDK.getDefenderState(defender(CAM, -1, 2), state));
		assertEquals(Arrays.asList(true, false), state.stateList);
		state = new AVP_OUT_Defender();
		assertTrue(AVPlatformSDK.getDefenderState(defender(CAM, -1, 1), state));
		assertEquals(Arrays.asList(true, true), state.stateList);

		// An unknown device fails both the query and the arming, each time with 404 in errorCode.
		assertFalse(AVPlatformSDK.getDefenderState(defender("NO-SUCH-CAM", 0, 1), out));
		assertEquals(404, out.errorCode);
		assertFalse(AVPlatformSDK.openDefender(defender("NO-SUCH-CAM", 0, 1), out));
		assertEquals(404, out.errorCode);
	}

	@Test
	public void channelOnlineState() {
		AVP_IN_DeviceState in = new AVP_IN_DeviceState();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = "CAM-STORE-02";
		in.channel = -1;
		AVP_OUT_DeviceState out = new AVP_OUT_DeviceState();
		assertTrue(AVPlatformSDK.getDeviceChannelOnlineState(in, out));
		assertEquals(Arrays.asList(true, true, false, false), out.stateList);
	}

	@Test
	public void upgradeADeviceAndFollowItsProgress() throws Exception {
		// Makes the platform's upgrade take 1200 ms so the loop below ends quickly. Being static,
		// the value stays set for later tests in the same JVM.
		VideoPlatform.upgradeMillis = 1200;
		AVP_IN_UpdateDevice in = new AVP_IN_UpdateDevice();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		in.updateURL = "http://updates.example/firmware/2.500.1.bin";
		assertTrue(AVPlatformSDK.UpdateDevice(in, new AVP_OUT_UpdateDevice()));
		AVP_IN_UpdateDeviceProgress query = new AVP_IN_UpdateDeviceProgress();
		query.serverAddr = "127.0.0.1";
		query.serverPort = platform.port();
		query.deviceID = CAM;
		AVP_OUT_UpdateDeviceProgress progress = new AVP_OUT_UpdateDeviceProgress();
		// Indexed by progress.state, so the loop can later assert that states 1 and 2 both
		// occurred before state 0.
		boolean[] seen = new boolean[3];
		int last = -1;
		// Polls every 50 ms and asserts that progress never goes down; it stops only when state
		// reads 0.
		do {
			Thread.sleep(50);
			assertTrue(AVPlatformSDK.GetUpgradeDeviceProcess(query, progress));
			assertTrue(progress.progress >= last);
			last = progress.progress;
			seen[progress.state] = true;
		} while (progress.state != 0);
		assertTrue(seen[1] && seen[2]);
		// The reported version and the camera's version both match the update file's name without
		// its extension.
		assertEquals("2.500.1", progress.version);
		assertEquals("2.500.1", platform.cameras.get(CAM).version);
	}

	@Test
	public void transportJsonToTheCamera() {
		AVP_IN_TransportJson in = new AVP_IN_TransportJson();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		in.jsonContent = "{\"method\":\"setConfig\",\"name\":\"osd\",\"value\":\"Shop 1\"}";
		AVP_OUT_TransportJson out = new AVP_OUT_TransportJson();
		out.jsonBack = new StringBuffer();
		assertTrue(AVPlatformSDK.transportJson(in, out));
		assertEquals("Shop 1", platform.cameras.get(CAM).settings.get("osd"));
		in.jsonContent = "{\"method\":\"getConfig\",\"name\":\"osd\"}";
		out.jsonBack = new StringBuffer();
		assertTrue(AVPlatformSDK.transportJson(in, out));
		assertTrue(out.jsonBack.toString().contains("\"value\":\"Shop 1\""));
		in.jsonContent = "{\"method\":\"getConfig\",\"name\":\"nothing\"}";
		// The transport answers 200, yet the call returns false for the unknown name.
		assertFalse(AVPlatformSDK.transportJson(in, out));
		assertEquals(200, out.errorCode);
	}

	/**
	 * Query for channel 0 of CAM from fromSecondsAgo seconds back until now; for example, 4 * 3600
	 * looks back four hours.
	 */
	private AVP_IN_QueryRecord recordQuery(long fromSecondsAgo) {
		long now = System.currentTimeMillis();
		AVP_IN_QueryRecord in = new AVP_IN_QueryRecord();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		in.channelID = 0;
		in.startTime = new AVP_Time(new java.util.Date(now - fromSecondsAgo * 1000));
		in.endTime = new AVP_Time(new java.util.Date(now));
		return in;
	}

	@Test
	public void recordListOfATimeRange() {
		AVP_OUT_QueryRecord out = new AVP_OUT_QueryRecord();
		assertTrue(AVPlatformSDK.getRecordList(recordQuery(4 * 3600), out));
		List<long[]> records = platform.cameras.get(CAM).records[0];
		// Four hours back catch two records: the second and third entries of the camera's
		// channel-0 list, in order.
		assertEquals(2, out.recordInfos.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(records.get(i + 1)[0], out.recordInfos.get(i).startTimeSeconds);
			assertEquals(records.get(i + 1)[1], out.recordInfos.get(i).endTimeSeconds);
		}
		out = new AVP_OUT_QueryRecord();
		// A 600-second window holds no record. The call still returns true but sets errorCode to
		// -6.
		assertTrue(AVPlatformSDK.getRecordList(recordQuery(600), out));
		assertEquals(-6, out.errorCode);
	}

	@Test
	public void liveVideoOpensStreamsAndClosesWithItsToken() throws Exception {
		AVPHandle handle = openMedia();
		RtspServer.Session session = session();
		// Opening live video sends DESCRIBE, one SETUP for each of two tracks, and then PLAY.
		assertEquals(Arrays.asList("DESCRIBE", "SETUP", "SETUP", "PLAY"), session.requests);
		// The session's token is registered on the platform while playing and must be gone after
		// teardown.
		String token = session.grant.token;
		assertTrue(platform.tokens.containsKey(token));
		AVPlaySDK.Stream stream = stream();
		await(() -> stream.audioFrames > 0);
		assertEquals(0, stream.badFrames);
		// The resolution event carries the server's frame size as "WxH".
		assertTrue(events.contains(RtspServer.WIDTH + "x" + RtspServer.HEIGHT));

		// Closing must send TEARDOWN last, remove the stream from AVPlaySDK and not be reported as
		// a disconnect.
		assertTrue(AVPlatformSDK.closeMedia(handle));
		await(() -> session.ended);
		assertEquals("TEARDOWN", session.requests.get(session.requests.size() - 1));
		assertFalse(platform.tokens.containsKey(token));
		assertFalse(AVPlaySDK.openStreams().contains(stream));
		assertFalse(events.contains("disconnect"));
	}

	@Test
	public void audioRenderAndLocalSnapshotOfLiveVideo() throws Exception {
		AVPHandle handle = openMedia();
		AVPlaySDK.Stream stream = stream();
		assertTrue(AVPlatformSDK.openAudio(handle));
		assertTrue(stream.audioOn);
		// enableRender returns nothing, so only the stream's flag is checked.
		AVPlatformSDK.enableRender(handle, false);
		assertFalse(stream.renderOn);
		assertTrue(AVPlatformSDK.closeAudio(handle));
		assertFalse(stream.audioOn);

		// The shots folder does not exist in the fresh temp directory, so the snapshot has to
		// create it.
		File picture = new File(Files.createTempDirectory("snap").toFile(), "shots/cam1.bmp");
		AVP_IN_SnapLocalPicture in = new AVP_IN_SnapLocalPicture();
		in.savePath = picture.getPath();
		in.quality = 80;
		assertTrue(AVPlatformSDK.snapLocalPicture(handle, in, new AVP_OUT_SnapLocalPicture()));
		byte[] bmp = Files.readAllBytes(picture.toPath());
		// A BMP file starts with 'B' and stores its width little-endian at bytes 18 to 21; the two
		// low bytes suffice for this width.
		assertEquals('B', bmp[0]);
		assertEquals(RtspServer.WIDTH, (bmp[18] & 0xff) | (bmp[19] & 0xff) << 8);
		assertTrue(AVPlatformSDK.closeMedia(handle));
	}

	@Test
	public void recordTheLiveStreamToAFile() throws Exception {
		AVPHandle handle = openMedia();
		// Relative to the working directory; it is deleted first so the size check sees only this
		// recording.
		File file = new File("target/video-records/cam1.dav");
		file.delete();
		AVP_IN_Record in = new AVP_IN_Record();
		in.savePath = file.getPath();
		assertTrue(AVPlatformSDK.startRecord(handle, in, new AVP_OUT_Record()));
		// Counting from the frame count at start means at least three new frames pass before
		// stopping.
		int from = stream().videoFrames;
		await(() -> stream().videoFrames >= from + 3);
		assertTrue(AVPlatformSDK.stopRecord(handle));
		byte[] data = Files.readAllBytes(file.toPath());
		// The recorded file must hold more than 6000 bytes and contain the DHAV marker.
		assertTrue(data.length > 3 * 2000);
		assertTrue(new String(data, "ISO-8859-1").contains("DHAV"));
		// A second recording into the same path; the file must stay open until closeMedia ends it.
		assertTrue(AVPlatformSDK.startRecord(handle, in, new AVP_OUT_Record()));
		assertTrue(isOpen(file));
		assertTrue(AVPlatformSDK.closeMedia(handle)); // closing while recording ends the recording
		assertFalse(isOpen(file));
	}

	/**
	 * Resolves each descriptor link under /proc/self/fd to see whether this process holds the file
	 * open, so it relies on Linux's /proc.
	 */
	private static boolean isOpen(File file) throws Exception {
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.isSameFile(Files.readSymbolicLink(fd.toPath()), file.toPath()))
					return true;
			} catch (java.io.IOException e) {
				// closed meanwhile, or not a file
			}
		}
		return false;
	}

	@Test
	public void playBackARecordPauseResumeAndSeek() throws Exception {
		AVP_OUT_QueryRecord records = new AVP_OUT_QueryRecord();
		// Two hours back yield the record to play, the first in the list.
		assertTrue(AVPlatformSDK.getRecordList(recordQuery(2 * 3600), records));
		RecordFileInfo record = records.recordInfos.get(0);
		AVP_IN_OpenPlayback in = new AVP_IN_OpenPlayback();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		in.startTime = record.startTime;
		in.endTime = record.endTime;
		in.playView = new BasicGLSurfaceView(RuntimeEnvironment.getApplication());
		in.playListener = listener();
		AVP_OUT_OpenPlayBack out = new AVP_OUT_OpenPlayBack();
		assertTrue(AVPlatformSDK.openPlayBack(in, out));
		RtspServer.Session session = session();
		AVPlaySDK.Stream stream = stream();
		// The playback stream reports mode 1.
		assertEquals(1, stream.mode);
		await(() -> positions.size() >= 3);
		// The first position reported is the record's start, in seconds through
		// ProtocolDefine.getSeconds.
		assertEquals(record.startTimeSeconds, ProtocolDefine.getSeconds(positions.get(0).currentTime));

		AVP_IN_Pause pause = new AVP_IN_Pause();
		pause.isPause = true;
		assertTrue(AVPlatformSDK.pause(out.playbackHandle, pause, new AVP_OUT_Pause()));
		// Waits until both server and stream see the pause, then gives 100 ms for frames already
		// in flight. After that, the server must send no video over the next 200 ms.
		await(() -> session.paused && stream.paused);
		Thread.sleep(100);
		int sent = session.videoSent, frames = stream.videoFrames;
		Thread.sleep(200);
		assertEquals(sent, session.videoSent);
		pause.isPause = false;
		assertTrue(AVPlatformSDK.pause(out.playbackHandle, pause, new AVP_OUT_Pause()));
		// Resuming must deliver at least three more frames than the count sampled during the
		// pause.
		await(() -> stream.videoFrames > frames + 2);

		AVP_IN_Seek seek = new AVP_IN_Seek();
		// The seek time is an offset in seconds from the record's start, so 300 targets
		// startTimeSeconds + 300.
		seek.seekClockTime = 300;
		assertTrue(AVPlatformSDK.seekPlayBack(out.playbackHandle, seek, new AVP_OUT_Seek()));
		long target = record.startTimeSeconds + 300;
		await(() -> ProtocolDefine.getSeconds(positions.get(positions.size() - 1).currentTime) >= target);
		// Two seconds short of the end, playback runs out. The finish event fires, and the newest
		// position equals the record's end.
		seek.seekClockTime = record.endTimeSeconds - record.startTimeSeconds - 2; // played to its end
		assertTrue(AVPlatformSDK.seekPlayBack(out.playbackHandle, seek, new AVP_OUT_Seek()));
		await(() -> events.contains("finish"));
		assertEquals(record.endTimeSeconds, ProtocolDefine.getSeconds(positions.get(positions.size() - 1).currentTime));

		assertTrue(AVPlatformSDK.closePlayBack(out.playbackHandle));
		await(() -> session.ended);
		// The pause and resume, and each of the two seeks, all appear as a PAUSE followed by a
		// PLAY.
		assertEquals(Arrays.asList("DESCRIBE", "SETUP", "SETUP", "PLAY", "PAUSE", "PLAY", "PAUSE", "PLAY", "PAUSE", "PLAY",
				"TEARDOWN"), session.requests);
	}

	@Test
	public void talkSendsTheMicrophoneToTheCamera() throws Exception {
		// Feeds the microphone zeros at real-time pace, size / 16 ms per read; for example, 1600
		// bytes take 100 ms.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean block) {
				try {
					Thread.sleep(size / 16); // 8000 samples of 16 bits a second
				} catch (InterruptedException e) {
					return 0;
				}
				Arrays.fill(data, offset, offset + size, (byte) 0);
				return size;
			}
		});
		AVP_IN_Talk in = new AVP_IN_Talk();
		in.serverAddr = "127.0.0.1";
		in.serverPort = platform.port();
		in.deviceID = CAM;
		AVP_OUT_Talk out = new AVP_OUT_Talk();
		assertTrue(AVPlatformSDK.startTalk(in, out));
		RtspServer.Session session = session();
		assertEquals("3", session.grant.kind);
		await(() -> session.talkFrames >= 3);
		assertEquals(0, session.talkBadFrames);
		assertEquals(14, session.talkEncoding); // G.711 A-law
		byte[] audio;
		synchronized (session.talkAudio) {
			audio = session.talkAudio.toByteArray();
		}
		byte[] silence = new byte[audio.length];
		Arrays.fill(silence, (byte) 0xD5); // A-law of 0
		// Every byte received so far must equal the encoded silence, so the encoder's output is
		// checked byte by byte.
		assertArrayEquals(silence, audio);
		// Talk also leaves an AVPlaySDK stream that receives audio with audio output on.
		await(() -> stream().audioFrames > 0 && stream().audioOn);

		assertTrue(AVPlatformSDK.stopTalk(out.talkHandle));
		await(() -> session.ended);
		assertEquals("TEARDOWN", session.requests.get(session.requests.size() - 1));
	}

	@Test
	public void cleanupClosesOpenConnections() throws Exception {
		// Leaves the media open, so cleanup alone must end the server's session.
		openMedia();
		RtspServer.Session session = session();
		AVPlatformSDK.cleanup();
		await(() -> session.ended);
	}

	@Test
	public void aDroppedConnectionIsReportedToThePlayListener() throws Exception {
		// Closing the platform under an open stream must reach the listener through
		// onPlayDisConnect.
		openMedia();
		platform.close();
		await(() -> events.contains("disconnect"));
	}

	@Test
	public void remoteSnapshotAndPtzAreNotOffered() {
		// Both calls fail, here with inputs left empty.
		assertFalse(AVPlatformSDK.snapRemotePicture(new AVP_IN_SnapRemotePicture(), new AVP_OUT_SnapRemotePicture()));
		assertFalse(AVPlatformSDK.ptzControl(new AVP_IN_PTZCtrl(), new AVP_OUT_PTZCtrl()));
	}
}
