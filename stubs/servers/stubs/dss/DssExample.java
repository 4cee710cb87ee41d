/*
 * A short run of the DSS platform client (DHClientManager, DMSClient) against the DSS stand-in, in
 * Robolectric (the client uses android.util): log in, print the status pushes, list the last day's
 * records of a channel, take a live URL and give it back, arm the camera.
 * Run: mvn -q test -Dtest=DssExample (see README).
 */
package stubs.dss;

import android.app.Application;
import com.dh.mm.android.avplatformsdk.AVPlatformSDK;
import com.dh.mm.android.avplatformsdk.IAVPDeviceEventListener;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceInfo;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceStatus;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Login;
import com.dh.mm.android.client.DHClientManager;
import com.dh.mm.android.client.DMSClient;
import com.dh.mm.android.client.RecordInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DssExample {
	@Test
	public void run() throws Exception {
		try (DssServer dss = new DssServer()) {
			AVP_IN_Login login = new AVP_IN_Login();
			login.username = "shop";
			login.password = "secret";
			AVPlatformSDK.login(login, new AVP_OUT_Login());
			AVPDeviceInfo device = new AVPDeviceInfo();
			device.deviceID = "1000001";
			device.serverAddr = "127.0.0.1";
			device.serverPort = dss.port();
			boolean in = DHClientManager.instance().LoginDMS(device, new IAVPDeviceEventListener() {
				public void onDeviceStatus(String id, AVPDeviceStatus s) { System.out.println("device " + id + (s.status == 1 ? " online" : " offline")); }
				public void onListenFailed(String id, int error) { }
				public void onDisConnect(String addr, int port) { System.out.println("disconnected"); }
			}, 5000);
			System.out.println("login as shop: " + in);
			DMSClient dms = DHClientManager.instance().getDMSClientByDeviecId("1000001");
			int now = (int) (System.currentTimeMillis() / 1000);
			List<RecordInfo> records = new ArrayList<RecordInfo>();
			dms.getQueryRecord(now - 86400, now, "1000001$0", 1, 0, "", records);
			for (RecordInfo r : records) {
				System.out.println("record " + r.getmFileName() + " from " + new Date(r.getmStartTime() * 1000L) + " to "
						+ new Date(r.getmEndTime() * 1000L));
			}
			StringBuffer url = new StringBuffer();
			int[] session = new int[1];
			System.out.println("live URL: " + dms.getVideoURL("1000001", 0, 1, 0, url, session) + " " + url);
			dms.stopURLRequest(session[0], "0");
			System.out.println("defender on, all channels: " + dms.openDefender("1000001", "SN1000001", -1, 1));
			DHClientManager.instance().removeDMSCliets();
		}
	}
}
