/*
 * Drives the app's start-up paths under Robolectric: the first-run guide, login, a start with
 * stored credentials, the shop choice that leads to the scale list, the update offer and the main
 * menu. Each test acts on an activity's views, waits for the Intent of the next screen and may
 * launch that Intent to go on. Stored state is seeded first to choose which path the start takes:
 * the user row, the start log, shared preferences and MySettings statics.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Activity.AppStart;
import com.veldalor.cjzx.mobileerp.Activity.ElectronicScaleActivity;
import com.veldalor.cjzx.mobileerp.Activity.Login;
import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.ShopList_Dialog;
import com.veldalor.cjzx.mobileerp.Activity.Viewpager;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;
import com.veldalor.cjzx.mobileerp.Utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

public class StartTest extends ErpTestBase {

    /**
     * Writes a start log entry and user row 1 before launching AppStart, so the start is not a
     * first run and tries the stored login. The first-run test writes no log and is sent to the
     * guide instead. Returns the Intent that AppStart started, which must name expected.
     */
    private Intent appStart(String user, String pwd, Class<?> expected) {
        ExecSql sql = ExecSql.getExecSql(app);
        sql.SetLog("初始启动", "");
        sql.SetReplaceUser("1", user, pwd);
        return waitForStart(launch(AppStart.class, null), expected);
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        // A fresh start opens the guide, and three presses of next take it to the point where it
        // starts Login.
        Viewpager guide = launch(Viewpager.class, waitForStart(launch(AppStart.class, null), Viewpager.class));
        for (int i = 0; i < 3; i++)
            guide.findViewById(R.id.btn_next).performClick();
        waitForStart(guide, Login.class);
    }

    /**
     * Returns the screen so a caller can wait for what it starts or read its toast.
     */
    private Login login(String user, String pwd) {
        Login login = launch(Login.class, null);
        ((EditText) login.findViewById(R.id.edt_user)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        // An empty password is refused at once, so the toast is read straight away. A wrong one
        // needs the server's answer, hence the wait.
        login("admin", "");
        assertEquals("服务器地址、用户名和密码不能为空！", ShadowToast.getTextOfLatestToast());
        login("admin", "bad");
        waitUntil(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginStoresUserAndOpensMenuOrShops() {
        // A good login keeps the password in the user table and the user id in shared preferences.
        // The scale account goes to the shop list instead of the menu.
        waitForStart(login("admin", "123456"), MainView.class);
        assertEquals("123456", ExecSql.getExecSql(app).getUserInfo().get("userpwd"));
        assertEquals("admin", SharedPreferencesHelper.getStringValue(app, "user_id"));
        waitForStart(login("scale", "888888"), ShopList_Dialog.class);
    }

    @Test
    public void nextStartLogsInWithStoredUser() {
        appStart("admin", "123456", MainView.class);
        // Overwriting the stored password with one the server rejects turns the same start into a
        // fall-back to Login.
        appStart("admin", "changed", Login.class);
    }

    @Test
    public void nextStartWithStoredShopOpensScales() {
        // Seeds what a finished shop choice leaves behind (scale user, department, shop guid and a
        // start log), so start-up skips both login and the shop list.
        ExecSql.getExecSql(app).SetReplaceUser("1", "scale", "888888");
        MySettings.user_id = "scale";
        ExecSql.getExecSql(app).SetDepInfor("D01", "城东店");
        SharedPreferencesHelper.setString(app, "shop_guid", "8f3c1a52-0001");
        ExecSql.getExecSql(app).SetLog("初始启动", "");
        Intent scales = waitForStart(launch(AppStart.class, null), ElectronicScaleActivity.class);
        ElectronicScaleActivity screen = launch(ElectronicScaleActivity.class, scales);
        assertTrue(texts(waitForRows(screen, R.id.list_view, 2)).contains("熟食秤"));
    }

    @Test
    public void shopChoiceStoresShopAndListsItsScales() {
        MySettings.user_id = "scale";
        SharedPreferencesHelper.setString(app, "user_id", "scale");
        ExecSql.getExecSql(app).SetReplaceUser("1", "scale", "888888");
        ShopList_Dialog.type = 5;
        ShopList_Dialog shops = launch(ShopList_Dialog.class, null);
        ListView list = waitForRows(shops, R.id.goods_type_list, 2);
        // Row 1 is the second shop. Its department and guid get stored, and its single scale row
        // joins name, address and status with bars.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ElectronicScaleActivity scales = launch(ElectronicScaleActivity.class, waitForStart(shops, ElectronicScaleActivity.class));
        assertEquals("D02", ExecSql.getExecSql(app).getDepInfo().get("depID"));
        assertEquals("8f3c1a52-0002", MySettings.shopGuid);
        ListView rows = waitForRows(scales, R.id.list_view, 1);
        assertEquals("水果秤|192.0.2.21|在线|", texts(rows));
        // Changing shop returns to the shop list. Changing user returns to Login and blanks the
        // stored password.
        scales.findViewById(R.id.change_shop).performClick();
        assertEquals(ShopList_Dialog.class.getName(), shadowOf(scales).getNextStartedActivity().getComponent().getClassName());
        scales.findViewById(R.id.change_user).performClick();
        assertEquals(Login.class.getName(), shadowOf(scales).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ExecSql.getExecSql(app).getUserInfo().get("userpwd"));
    }

    @Test
    public void newerVersionOffersUpdateAndDownloadsIt() throws Exception {
        // Offering version 2 brings up an update dialog. Accepting it starts a package-viewer
        // Intent whose content URI reads back the served package text.
        server.versionCode = 2;
        ExecSql.getExecSql(app).SetLog("初始启动", "");
        AppStart start = launch(AppStart.class, null);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the wait lambda, which may only capture effectively final
        // locals, keep the Intent it finds.
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install[0].getAction() + " " + install[0].getType());
        try (InputStream apk = app.getContentResolver().openInputStream(install[0].getData())) {
            assertEquals("mobileerp update package, version 2", new String(apk.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        // Each menu entry is clicked in turn, and every entry but the search one must start an
        // activity in the app's own package.
        MainView menu = launch(MainView.class, appStart("admin", "123456", MainView.class));
        ListView list = waitForRows(menu, R.id.menu_list, 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            if (!"商品搜索".equals(list.getAdapter().getItem(i))) // opens the search box (GoodsTest), not a screen
                assertTrue(shadowOf(menu).getNextStartedActivity().getComponent().getClassName().startsWith("com.veldalor"));
        }
    }
}
