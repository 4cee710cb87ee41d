/*
 * The app's host on this machine (stands in for the phone): starts the stand-in ERP server, launches
 * AppStart in Robolectric and follows every screen the app opens, printing each one (activity,
 * title, texts shown). On the guide it taps "next"; on Login it types the stand-in's address and the
 * user given by -Duser / -Dpassword; on the main menu it opens the entry named by -Dmenu. With
 * -Dversion=N the stand-in offers version N, which the app sees once it knows the server: the host
 * starts the app a second time, taps 立即更新 and prints the installer's intent. It also
 * starts the video platform and video account stand-ins, which the shop's video account names.
 * Run: mvn -q test -Dtest=AppHost (see README).
 */
package erpstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.AppStart;
import com.veldalor.cjzx.mobileerp.Activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.video.CivilService;
import stubs.video.VideoPlatform;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        ErpServer server = new ErpServer();
        server.versionCode = Integer.getInteger("version", server.versionCode);
        String address = server.start(Integer.getInteger("port", 0));
        System.out.println("ERP stand-in at " + address);
        VideoPlatform platform = new VideoPlatform();
        CivilService civil = new CivilService(platform);
        server.videoService = civil.address();
        Activity screen = follow(address);
        if (System.getProperty("version") != null)
            screen = follow(address);
        show(screen);
        server.stop();
        civil.close();
        platform.close();
    }

    /** Starts the app and follows its screens until none opens for 10 s; returns the last one. */
    private static Activity follow(String address) throws Exception {
        Activity screen = show(Robolectric.buildActivity(AppStart.class).setup().get());
        for (int idle = 0; idle < 200; idle++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent next = shadowOf(screen).getNextStartedActivity();
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            if (update != null && update.isShowing() && update.getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("立即更新")) {
                System.out.println("== dialog: " + texts(update.getWindow().getDecorView()));
                update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            if (next == null)
                continue;
            if (next.getComponent() == null) { // another app: the package installer
                System.out.println("== " + next + " " + next.getData());
                continue;
            }
            screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get());
            idle = 0;
            if (screen.findViewById(R.id.btn_next) != null)
                for (int i = 0; i < 3; i++)
                    screen.findViewById(R.id.btn_next).performClick();
            if (screen.findViewById(R.id.edt_server) != null) {
                ((EditText) screen.findViewById(R.id.edt_server)).setText(address);
                ((EditText) screen.findViewById(R.id.edt_user)).setText(System.getProperty("user", "admin"));
                ((EditText) screen.findViewById(R.id.edt_pwd)).setText(System.getProperty("password", "123456"));
                screen.findViewById(R.id.btn_login).performClick();
            }
            ListView menu = screen.findViewById(R.id.menu_list);
            for (int i = 0; menu != null && i < menu.getCount(); i++)
                if (menu.getItemAtPosition(i).equals(System.getProperty("menu")))
                    menu.performItemClick(null, i, i);
        }
        return screen;
    }

    private static Activity show(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence title = a.getActionBar() != null ? a.getActionBar().getTitle() : a.getTitle();
        System.out.println("== " + a.getClass().getSimpleName() + " [" + title + "] " + texts(a.getWindow().getDecorView()));
        return a;
    }

    private static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " | " : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
