/*
 * Runs the README example end to end: it finds a camera by LAN search, logs in, asks for the
 * camera's access points and network info, and logs out. Search results arrive on the listener's
 * thread and are handed to the test through a queue. The first device found is used for every step
 * after.
 */
package com.mm.android.avnetsdk;

import android.app.Application;
import com.mm.android.avnetsdk.module.config.CNetInfoConfig;
import com.mm.android.avnetsdk.module.config.CWLANConfig;
import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.module.devicesearch.CDeviceSearchMdl;
import com.mm.android.avnetsdk.param.*;
import com.mm.android.tplayer.MulticastClient;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.lan.LanCamera;

/** README's example of the LAN SDK against the stand-in camera. Run: mvn -q test -Dtest=LanExample */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanExample {
	@Test
	public void run() throws Exception {
		MulticastClient.iface = "127.0.0.1"; // search by multicast on loopback only
		// try-with-resources closes the camera after the example, even when a step throws.
		try (LanCamera camera = new LanCamera("001122AABBCC", "SN-0001")) {
			LinkedBlockingQueue<LanDevice> found = new LinkedBlockingQueue<LanDevice>();
			AV_IN_SearchLanDevice search = new AV_IN_SearchLanDevice();
			// The search runs for up to 3000 ms, and the poll below waits 3 seconds for the first
			// result; if none comes, poll returns null.
			search.timeout = 3000;
			search.searchDeviceListener = new SearchLanDeviceListener() {
				public void onFindDevice(int searchId, LanDevice device) { found.add(device); }
				public void onSearchFinish(int status) { }
			};
			CDeviceSearchMdl lan = new CDeviceSearchMdl();
			lan.StartSearchLanDevice(search, new AV_OUT_SearchLanDevice());
			LanDevice d = found.poll(3, TimeUnit.SECONDS);
			// Stopped once one device is in hand; any later finds stay in the queue unread.
			lan.StopSearchLanDevice();
			System.out.println("found " + d.serialNo + " at " + d.IPV4.IPAddress + ":" + d.port);

			// Logs in at the address and port that the search reported.
			CDevice device = CDevice.login(d.IPV4.IPAddress, d.port, "admin", "admin");
			AV_OUT_Transmit aps = new AV_OUT_Transmit();
			new CWLANConfig().search(device, new AV_IN_Transmit(), aps);
			System.out.println("access points: " + aps.content);
			AV_OUT_NetInfo net = new AV_OUT_NetInfo();
			new CNetInfoConfig().getNetInfo(device, new AV_IN_NetInfo(), net);
			System.out.println("UPnP: " + net.netInfo.localIP + " -> " + net.netInfo.upnpIP);
			device.logout();
		}
	}
}
