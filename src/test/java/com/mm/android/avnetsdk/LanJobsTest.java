/*
 * Exercises the SDK's LAN jobs against cameras run in the test. These cover multicast search with
 * its found and finished callbacks, changing a found camera's address, logging in, reading and
 * setting its WLAN config, reading its network info, and the last error each failure leaves.
 * Cameras are made through camera(), which records them for tearDown to close. Searches are
 * started through startSearch(), whose listener fills the found map by MAC and the finished list
 * by status. setUp points multicast at loopback on a fresh port and resets CManager's wait time
 * and last error, which the SDK shares across calls.
 */
package com.mm.android.avnetsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.mm.android.avnetsdk.module.config.CNetInfoConfig;
import com.mm.android.avnetsdk.module.config.CWLANConfig;
import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.module.devicesearch.CDeviceSearchMdl;
import com.mm.android.avnetsdk.param.*;
import com.mm.android.avnetsdk.utilty.CheckMac;
import com.mm.android.tplayer.MulticastClient;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.android.ShadowXml;
import stubs.lan.LanCamera;

/** The LAN SDK's jobs against the stand-in camera; LAN searches run as multicast on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowXml.class)
public class LanJobsTest {
	/**
	 * Every camera made by camera(), so tearDown can close it even when a test fails.
	 */
	private final List<LanCamera> cameras = new ArrayList<LanCamera>();
	/**
	 * Keyed by MAC, so a camera reported more than once counts once; it is concurrent because the
	 * listener may run on a thread other than the test's.
	 */
	private final Map<String, LanDevice> found = new ConcurrentHashMap<String, LanDevice>();
	private final List<Integer> finished = new CopyOnWriteArrayList<Integer>();
	private final CDeviceSearchMdl search = new CDeviceSearchMdl();

	@Before
	public void setUp() throws Exception {
		MulticastClient.iface = "127.0.0.1";
		// Binding port 0 lets the system pick a free UDP port, which is released and then used for
		// the multicast search, so runs do not collide on a fixed port.
		try (DatagramSocket free = new DatagramSocket(0)) {
			MulticastClient.port = free.getLocalPort();
		}
		// A 3000 ms wait; one test lowers it to 150, and setUp restores it before each test.
		CManager.instance().getNetWorkParam().nWaitTime = 3000;
		// Cleared so each test's error asserts see only its own failures.
		CManager.instance().setLastError(0);
	}

	@After
	public void tearDown() {
		search.StopSearchLanDevice();
		for (LanCamera camera : cameras)
			camera.close();
	}

	private LanCamera camera(String mac, String serial) throws IOException {
		LanCamera camera = new LanCamera(mac, serial);
		cameras.add(camera);
		return camera;
	}

	private boolean startSearch() {
		AV_IN_SearchLanDevice in = new AV_IN_SearchLanDevice();
		in.timeout = 10000;
		// The listener keeps only results tagged with id 7, so results from any other search are
		// dropped.
		in.id = 7;
		in.searchDeviceListener = new SearchLanDeviceListener() {
			public void onFindDevice(int searchId, LanDevice device) {
				if (searchId == 7)
					found.put(device.MAC, device);
			}

			public void onSearchFinish(int status) {
				finished.add(status);
			}
		};
		// Returns whether the search started; the output object is not read.
		return search.StartSearchLanDevice(in, new AV_OUT_SearchLanDevice());
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Up to 200 checks, 25 ms apart (about 5 seconds), then one more check as an assert, so a
		// late success still passes.
		for (int i = 0; i < 200 && !condition.call(); i++)
			Thread.sleep(25);
		assertTrue(condition.call());
	}

	private static int lastError() {
		return CManager.instance().getLastError();
	}

	@Test
	public void searchReportsEachCameraUntilStopped() throws Exception {
		LanCamera a = camera("001122AABB01", "SN-A");
		camera("001122AABB02", "SN-B");
		assertTrue(startSearch());
		// Two cameras answer on loopback, and they are told apart by MAC.
		await(() -> found.size() == 2);
		LanDevice device = found.get(a.mac);
		assertEquals("SN-A", device.serialNo);
		assertEquals(a.port(), device.port);
		assertEquals("127.0.0.1", device.IPV4.IPAddress);
		assertEquals("255.0.0.0", device.IPV4.subnetMask);
		assertFalse(device.IPV4.DHCPEnable);
		assertTrue(device.IPV6.DHCPEnable); // sent as 1
		search.StopSearchLanDevice();
		// Stopping ends the search with exactly one finish callback, with status 0.
		await(() -> finished.equals(Arrays.asList(0)));
		// A default-constructed input is refused, and the refusal records AV_Illegal_Param.
		assertFalse(search.StartSearchLanDevice(new AV_IN_SearchLanDevice(), new AV_OUT_SearchLanDevice()));
		assertEquals(AVNetSDK.AV_Illegal_Param, lastError());
	}

	@Test
	public void modifyGivesTheFoundCameraItsNewAddress() throws Exception {
		LanCamera camera = camera("001122AABB03", "SN-C");
		assertTrue(startSearch());
		await(() -> found.containsKey(camera.mac));
		LanDevice device = found.get(camera.mac);
		// The found device is edited in place and sent back as the modify request.
		device.IPV4.IPAddress = "127.0.0.2";
		device.IPV4.subnetMask = "255.255.0.0";
		device.IPV4.gateway = "127.0.0.254";
		AV_IN_ModifyLanDevice in = new AV_IN_ModifyLanDevice();
		in.lanDevice = device;
		assertTrue(search.ModifyLanDevice(in, new AV_OUT_ModifyLanDevice())); // challenge, then answer
		// The camera's own fields show the change it accepted.
		assertEquals("127.0.0.2", camera.ip);
		assertEquals("255.255.0.0", camera.mask);
		assertEquals("127.0.0.254", camera.gateway);
		CDevice moved = CDevice.login("127.0.0.2", device.port, "admin", "admin"); // it answers at its new address
		assertNotNull(moved);
		moved.logout();
		// The old address no longer accepts a login.
		assertNull(CDevice.login("127.0.0.1", device.port, "admin", "admin"));

		// Shortened so the unanswered modify below times out after 150 ms instead of 3 seconds.
		CManager.instance().getNetWorkParam().nWaitTime = 150;
		device.MAC = "0011220000FF"; // nobody's
		assertFalse(search.ModifyLanDevice(in, new AV_OUT_ModifyLanDevice()));
		// No camera answers for that MAC, so the wait ends in a timeout error.
		assertEquals(AVNetSDK.AV_NET_WAIT_TIMEOUT, lastError());

		search.StopSearchLanDevice();
		assertFalse(search.ModifyLanDevice(in, new AV_OUT_ModifyLanDevice())); // its replies come through a search
		assertEquals(AVNetSDK.AV_CAN_NOT_SET_NOW, lastError());
		// Cleared so the await below waits for a fresh report, not the old entry.
		found.clear();
		assertTrue(startSearch());
		await(() -> found.containsKey(camera.mac));
		// A new search finds the camera at the address it was given.
		assertEquals("127.0.0.2", found.get(camera.mac).IPV4.IPAddress);
	}

	@Test
	public void connectedCameraSearchesGetsAndSetsWlanAndTellsNetInfo() throws Exception {
		LanCamera camera = camera("001122AABB04", "SN-D");
		// Logs in directly at the camera's port, with no search needed.
		CDevice device = CDevice.login("127.0.0.1", camera.port(), "admin", "admin");
		assertNotNull(device);
		CWLANConfig wlan = new CWLANConfig();
		AV_OUT_Transmit out = new AV_OUT_Transmit();
		assertTrue(wlan.search(device, new AV_IN_Transmit(), out));
		assertTrue(out.success);
		// The search content is JSON whose accessPoints array holds at least two entries; the
		// second one's SSID is checked.
		assertEquals("shop-store", new JSONObject(out.content).getJSONArray("accessPoints").getJSONObject(1).getString("SSID"));

		AV_IN_Transmit set = new AV_IN_Transmit();
		set.methodContent = "{\"Enable\":true,\"SSID\":\"shop-front\",\"Encryption\":\"WPA2-PSK\",\"Keys\":[\"k3y\"]}";
		out = new AV_OUT_Transmit();
		// The camera stores the set, as its wlan field shows.
		assertTrue(wlan.setConfig(device, set, out));
		assertTrue(out.success);
		assertEquals("shop-front", camera.wlan.getString("SSID"));
		out = new AV_OUT_Transmit();
		assertTrue(wlan.getConfig(device, new AV_IN_Transmit(), out));
		JSONObject config = new JSONObject(out.content);
		assertTrue(config.getBoolean("Enable"));
		assertEquals("k3y", config.getJSONArray("Keys").getString(0));

		// The address is changed after login, so the net info below must come from the camera's
		// current state.
		camera.ip = "127.0.0.5";
		AV_OUT_NetInfo net = new AV_OUT_NetInfo();
		assertTrue(new CNetInfoConfig().getNetInfo(device, new AV_IN_NetInfo(), net));
		assertEquals("127.0.0.5", net.netInfo.localIP);
		// upnpIP reports the camera's outerAddress.
		assertEquals(camera.outerAddress, net.netInfo.upnpIP);
		device.logout();
	}

	@Test
	public void refusalsAndFailuresSetTheLastError() throws Exception {
		LanCamera camera = camera("001122AABB05", "SN-E");
		// A wrong password returns null and records AV_LOGIN_FAILED.
		assertNull(CDevice.login("127.0.0.1", camera.port(), "admin", "wrong"));
		assertEquals(AVNetSDK.AV_LOGIN_FAILED, lastError());

		CWLANConfig wlan = new CWLANConfig();
		AV_IN_Transmit set = new AV_IN_Transmit();
		set.methodContent = "{\"SSID\":\"guest-net\"}";
		// The guest login succeeds but may not set config, and the refusal records
		// AV_NO_PERMISSION.
		assertFalse(wlan.setConfig(CDevice.login("127.0.0.1", camera.port(), "guest", "guest"), set, new AV_OUT_Transmit()));
		assertEquals(AVNetSDK.AV_NO_PERMISSION, lastError());
		CDevice admin = CDevice.login("127.0.0.1", camera.port(), "admin", "admin");
		// An empty SSID is sent and refused as an illegal parameter.
		set.methodContent = "{\"SSID\":\"\"}";
		assertFalse(wlan.setConfig(admin, set, new AV_OUT_Transmit()));
		assertEquals(AVNetSDK.AV_Illegal_Param, lastError());
		// Cleared so the next assert shows that the malformed-JSON case sets the same error by
		// itself.
		CManager.instance().setLastError(0);
		set.methodContent = "no json";
		assertFalse(wlan.setConfig(admin, set, new AV_OUT_Transmit())); // never sent
		assertEquals(AVNetSDK.AV_Illegal_Param, lastError());
		// Neither refused set changed the camera, whose SSID is the empty string.
		assertEquals("", camera.wlan.getString("SSID"));

		// With the camera closed, a request on the open login waits out its time, and a new login
		// cannot connect.
		camera.close();
		assertFalse(wlan.getConfig(admin, new AV_IN_Transmit(), new AV_OUT_Transmit()));
		assertEquals(AVNetSDK.AV_NET_WAIT_TIMEOUT, lastError());
		assertNull(CDevice.login("127.0.0.1", camera.port(), "admin", "admin"));
		assertEquals(AVNetSDK.AV_NET_CONNECT_FAILED, lastError());
	}

	@Test
	public void macAllowListHoldsListedMacsAndRanges() {
		// LoadMac reads XML holding single mac entries and macs ranges, each with a start and an
		// end.
		CheckMac.LoadMac(new ByteArrayInputStream(("<config><mac>001122AABBCC</mac>"
				+ "<macs><start>3C0000000000</start><end>3C00000000FF</end></macs>"
				+ "<macs><start>900000000000</start><end>90000000000F</end></macs></config>").getBytes(StandardCharsets.UTF_8)));
		assertTrue(CheckMac.CheckMacValid("001122AABBCC"));
		// Ranges include both ends: 3C0000000080 lies between 3C0000000000 and 3C00000000FF, and
		// 90000000000F is an end itself, while 3C0000000100 is one past its range.
		assertTrue(CheckMac.CheckMacValid("3C0000000080"));
		assertTrue(CheckMac.CheckMacValid("90000000000F"));
		assertFalse(CheckMac.CheckMacValid("3C0000000100"));
		assertFalse(CheckMac.CheckMacValid("00:11:22:AA:BB:CD"));
		CheckMac.LoadMac(new ByteArrayInputStream("<config><mac>AABBCCDDEEFF</mac></config>".getBytes(StandardCharsets.UTF_8)));
		assertFalse(CheckMac.CheckMacValid("001122AABBCC")); // a load replaces the list
		assertTrue(CheckMac.CheckMacValid("AABBCCDDEEFF"));
	}
}
