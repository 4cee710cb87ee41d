/*
 * Exercises the shop camera screens and VideoUtil against a stub video platform and a stub account
 * service that are built before, and closed after, every test. Setup points the fixture server's
 * video address at the stub service and clears MySettings' static session, phone and address
 * fields, so each test's first camera list logs in afresh with the shop account. The rows helper
 * waits for a given adapter type and row count, then lays the list out so that clicks and text
 * reads find child views. Results are checked on three sides: the list's texts and toasts, the
 * stub's session, owner and camera state, and the fixture server's shop_cameras table.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenMedia;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.render.BasicGLSurfaceView;
import com.mm.android.hsy.webservice.entity.DeviceInfo;
import com.mm.android.hsy.webservice.entity.RegisterData;
import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.VideoAddDeviceActivity;
import com.veldalor.cjzx.mobileerp.Activity.VideoDevicesList;
import com.veldalor.cjzx.mobileerp.Adapter.VideoDevicesListAdapter;
import com.veldalor.cjzx.mobileerp.Adapter.VideoDevicesManagerAdapter;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;
import com.veldalor.cjzx.mobileerp.Utils.VideoUtil;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.video.CivilService;
import stubs.video.RtspServer;
import stubs.video.VideoPlatform;

/** Shop cameras: the camera list, adding, removing, arming, playing, and the video account jobs. */
public class VideoTest extends ErpTestBase {
    /**
     * The platform holds the cameras and their RTSP sessions. The service wraps it and keeps the
     * sessions and the camera owners the assertions read.
     */
    private VideoPlatform platform;
    private CivilService civil;

    @Before
    public void startVideo() throws Exception {
        platform = new VideoPlatform();
        civil = new CivilService(platform);
        server.videoService = civil.address();
        // These fields are static and outlive a test, so they are nulled to force a new login and
        // a fresh lookup of the shop's phone number.
        MySettings.session_id = MySettings.shopPhoneNo = MySettings.VIDEO_WEBSERVICE_URL = null;
        SharedPreferencesHelper.setString(app, "user_id", "admin");
    }

    @After
    public void stopVideo() {
        civil.close();
        platform.close();
    }

    private static void toast(String text) {
        // Toasts come after requests that run off the UI thread, so the text is polled rather than
        // read once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list once it shows rows of that adapter, laid out. */
    private static ListView rows(VideoDevicesList screen, Class<?> adapter, int count) {
        // The adapter is swapped between list and manager kinds, so both its class and its count
        // are awaited.
        ListView list = screen.findViewById(R.id.list_view);
        waitUntil(() -> adapter.isInstance(list.getAdapter()) && list.getAdapter().getCount() == count);
        // A ListView creates its child views only when laid out, and getChildAt in pick and in
        // texts needs them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private VideoDevicesList cameraList() {
        return openFromMenu("视频监控", VideoDevicesList.class);
    }

    @Test
    public void cameraListLogsInWithTheShopAccount() {
        // Each row reads name, device code and status. Logging in also fills the shop guid, the
        // shop phone number and a session the stub service knows.
        assertEquals("收银台|CAM-SHOP-01|在线 未布防|", texts(rows(cameraList(), VideoDevicesListAdapter.class, 1)));
        assertEquals("8f3c1a52-0001", MySettings.shopGuid);
        assertEquals("13800000001", MySettings.shopPhoneNo);
        assertTrue(civil.sessions.containsKey(MySettings.session_id));

        SharedPreferencesHelper.setString(app, "app_key", "D02"); // 城西店 has no video account
        // The same entry then only toasts instead of listing cameras.
        cameraList();
        toast("本店未开通视频监控！");
    }

    private void add(VideoAddDeviceActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edt_device_code)).setText(code);
        screen.findViewById(R.id.btn_add).performClick();
    }

    /**
     * Checks the fixture's shop_cameras table for a binding. The JSONException is wrapped because
     * the callers' waitUntil lambdas cannot throw checked exceptions.
     */
    private boolean shopHas(String code) {
        try {
            return server.rows("shop_cameras", "device_code", code).size() > 0;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void addCameraRegistersAndBindsItOrRollsBack() throws Exception {
        VideoDevicesList list = cameraList();
        rows(list, VideoDevicesListAdapter.class, 1);
        list.findViewById(R.id.btn_add_device).performClick();
        VideoAddDeviceActivity screen = launch(VideoAddDeviceActivity.class, waitForStart(list, VideoAddDeviceActivity.class));
        int sent = server.requests.size();
        add(screen, " ");
        waitUntil(() -> server.requests.size() > sent);
        // An unknown code, and a code already owned by store02, both toast. The wait lasts until
        // no binding row is left, which covers a row written and then rolled back, and store02
        // keeps ownership.
        add(screen, "CAM-NONE-09");
        toast("设备不存在！");
        waitUntil(() -> !shopHas("CAM-NONE-09"));
        add(screen, "CAM-STORE-02");
        toast("设备已在其他账户下！");
        waitUntil(() -> !shopHas("CAM-STORE-02"));
        assertFalse(screen.isFinishing() || shopHas(" ") || shopHas(""));
        assertEquals("store02", civil.owner.get("CAM-STORE-02"));

        // On success the stub gives the camera to shop01, and the screen finishes and starts the
        // camera list, which now shows both rows.
        add(screen, "CAM-DOOR-03");
        assertFalse(screen.isFinishing()); // the requests run off the UI thread
        toast("添加成功！");
        waitUntil(screen::isFinishing);
        assertEquals("shop01", civil.owner.get("CAM-DOOR-03"));
        VideoDevicesList back = launch(VideoDevicesList.class, waitForStart(screen, VideoDevicesList.class));
        assertEquals("收银台|CAM-SHOP-01|在线 未布防|大门|CAM-DOOR-03|在线 未布防|",
                texts(rows(back, VideoDevicesListAdapter.class, 2)));
        // isShopVideoExists is expected to report both bound cameras.
        assertEquals(2, new VideoUtil().isShopVideoExists().size());
    }

    private static void pick(ListView list, int... positions) {
        // Clicks each given row position in order.
        for (int i : positions)
            list.performItemClick(list.getChildAt(i), i, i);
    }

    @Test
    public void checkedCamerasAreArmedDisarmedAndRemoved() throws Exception {
        // A second camera is seeded straight into the stub and the fixture table, so the list
        // opens with two rows.
        civil.owner.put("CAM-DOOR-03", "shop01");
        server.table("shop_cameras").put(new org.json.JSONObject().put("shop_guid", "8f3c1a52-0001").put("device_code", "CAM-DOOR-03"));
        VideoDevicesList list = cameraList();
        rows(list, VideoDevicesListAdapter.class, 2);
        // Manage switches the list to the manager adapter. Arming with nothing picked only toasts.
        list.findViewById(R.id.btn_manage).performClick();
        list.findViewById(R.id.btn_arm).performClick();
        toast("请先勾选摄像头！");
        pick(rows(list, VideoDevicesManagerAdapter.class, 2), 0, 1);
        list.findViewById(R.id.btn_arm).performClick();
        toast("布防成功！");
        assertTrue(texts(rows(list, VideoDevicesListAdapter.class, 2)).matches(".*CAM-SHOP-01\\|在线 已布防\\|.*CAM-DOOR-03\\|在线 已布防\\|"));
        VideoPlatform.Camera shop = platform.cameras.get("CAM-SHOP-01"), door = platform.cameras.get("CAM-DOOR-03");
        // Arming both rows sets the stub's motion and infrared flags on both cameras.
        assertTrue(shop.motion[1] && shop.infrared[1] && door.motion[0]);

        list.findViewById(R.id.btn_manage).performClick();
        // Only the second row is picked, so disarming clears the door camera's flags and leaves
        // the shop camera armed.
        pick(rows(list, VideoDevicesManagerAdapter.class, 2), 1);
        list.findViewById(R.id.btn_disarm).performClick();
        toast("撤防成功！");
        assertTrue(texts(rows(list, VideoDevicesListAdapter.class, 2)).endsWith("CAM-DOOR-03|在线 未布防|"));
        assertTrue(shop.motion[0] && !door.motion[0] && !door.infrared[0]);

        list.findViewById(R.id.btn_manage).performClick();
        // Deleting the second row drops its stub owner and its table row, and the first camera
        // keeps its binding.
        pick(rows(list, VideoDevicesManagerAdapter.class, 2), 1);
        list.findViewById(R.id.btn_delete).performClick();
        assertEquals("收银台|CAM-SHOP-01|在线 已布防|", texts(rows(list, VideoDevicesListAdapter.class, 1)));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(civil.owner.containsKey("CAM-DOOR-03") || shopHas("CAM-DOOR-03"));
        assertTrue(shopHas("CAM-SHOP-01"));
    }

    @Test
    public void listedCameraPlaysLiveWithSound() throws Exception {
        rows(cameraList(), VideoDevicesListAdapter.class, 1);
        VideoUtil video = new VideoUtil();
        // Takes the first listed camera's device info and asks to play its channel at index 1
        // through the stub's DMS address.
        DeviceInfo camera = video.getDeviceList(MySettings.session_id).get(0).get("deviceInfo");
        AVP_IN_OpenMedia in = new AVP_IN_OpenMedia();
        in.serverAddr = camera.DMSIp;
        in.serverPort = camera.DMSPort;
        in.deviceID = camera.deviceCode;
        in.channelID = camera.channelList[1].id;
        in.playView = new BasicGLSurfaceView(app);
        AVP_OUT_OpenMedia out = new AVP_OUT_OpenMedia();
        assertTrue(video.openMedia(in, out));
        AVPHandle handle = out.mediaHandle;
        // isEmpty is checked before get(0), so the condition never throws while streams are still
        // opening. Three decoded frames show that media is flowing.
        waitUntil(() -> !platform.rtsp.sessions.isEmpty() && !AVPlaySDK.openStreams().isEmpty()
                && AVPlaySDK.openStreams().get(0).videoFrames >= 3);
        RtspServer.Session session = platform.rtsp.sessions.get(0);
        AVPlaySDK.Stream stream = AVPlaySDK.openStreams().get(0);
        // The RTSP grant records the device and channel that were asked for.
        assertEquals("CAM-SHOP-01", session.grant.device);
        assertEquals(1, session.grant.channel);
        assertTrue(video.openAudio(handle));
        assertTrue(stream.audioOn);
        assertTrue(video.closeAudio(handle));
        assertFalse(stream.audioOn);
        // Closing ends the stub's RTSP session and removes the stream, with rendering off.
        assertTrue(video.closeMedia(handle));
        waitUntil(() -> session.ended);
        assertFalse(stream.renderOn || AVPlaySDK.openStreams().contains(stream));

        // An unknown device makes openMedia return false.
        in.deviceID = "CAM-NONE-09";
        assertFalse(video.openMedia(in, new AVP_OUT_OpenMedia()));
    }

    @Test
    public void accountRegisterChecksPushAndLogout() {
        rows(cameraList(), VideoDevicesListAdapter.class, 1);
        VideoUtil video = new VideoUtil();
        // Neither the new account name nor the phone is known before registering.
        assertFalse(video.isAccountExists(app, "shop03"));
        assertFalse(video.isPhoneNumberExists(app, "13700000003"));
        RegisterData data = new RegisterData();
        data.loginName = "shop03";
        // The password holds < and &. Only the full text logs in (code 1) while its prefix fails
        // with 1011, so the whole password reached the service.
        data.password = "a<b&c";
        data.phoneNumber = "13700000003";
        assertTrue(video.isRegistSuccess(app, data));
        toast("注册成功！");
        data.password = "x";
        // Registering the same name again fails with its own toast, and the phone check now toasts
        // as well.
        assertFalse(video.isRegistSuccess(app, data));
        toast("用户名已存在！");
        assertTrue(video.isAccountExists(app, "shop03"));
        assertTrue(video.isPhoneNumberExists(app, "13700000003"));
        toast("手机号码已被注册！");
        assertEquals(1011, video.login("shop03", "a<b", "p1").errorCode);
        assertEquals(1, video.login("shop03", "a<b&c", "p1").errorCode);

        String session = video.login("shop01", "cam123", MySettings.shopPhoneNo).session;
        MySettings.session_id = session;
        // Turning push on and off returns 1 each time, and the change shows in the subscribe field
        // of the next login.
        assertEquals(1, video.openPushInfo());
        assertEquals("1", video.login("shop01", "cam123", MySettings.shopPhoneNo).subscribe);
        assertEquals(1, video.closePushInfo());
        assertEquals("0", video.login("shop01", "cam123", MySettings.shopPhoneNo).subscribe);

        // After logout the stub forgets the session and push calls get 1003.
        assertEquals(1, video.logout(session));
        assertFalse(civil.sessions.containsKey(session));
        assertEquals(1003, video.openPushInfo());
        // an ended session is renewed with the stored credentials
        assertEquals(1, video.getDeviceList(session).size());
    }

    @Test
    public void anEndedSessionIsRenewedOnlyWithAPasswordThatLogsIn() throws Exception {
        // Registers shop03, then ends its session before using it.
        rows(cameraList(), VideoDevicesListAdapter.class, 1);
        VideoUtil video = new VideoUtil();
        RegisterData data = new RegisterData();
        data.loginName = "shop03";
        data.password = "a<b&c";
        data.phoneNumber = "13700000003";
        assertTrue(video.isRegistSuccess(app, data));
        String session = video.login("shop03", "a<b&c", "p1").session;
        assertEquals(1, video.logout(session));
        // addDevice still works with the ended session, so it is renewed with shop03's stored
        // password.
        assertTrue(video.addDevice(app, session, "CAM-DOOR-03"));
        assertEquals("shop03", civil.owner.get("CAM-DOOR-03"));

        assertEquals(1011, video.login("shop03", "a<b", "p1").errorCode); // a mistyped password is kept
        // and the ended session stays ended (the request runs off the UI thread, as on the list screen)
        assertFalse(CompletableFuture.supplyAsync(() -> video.delDevice(app, session, "CAM-DOOR-03")).get(30, TimeUnit.SECONDS));
        toast("Session已经过期！");
        assertEquals("shop03", civil.owner.get("CAM-DOOR-03"));
    }
}
