/*
 * Sets up each Robolectric test and offers helpers that wait for the app. Before each test it
 * clears the app's database singletons and the MySettings shop fields, then starts an ErpServer
 * and stores its address in both the ApiURL preferences and MySettings. Static helpers launch
 * activities, run the main looper while app requests on other threads finish, wait for a started
 * screen or for list rows, open a main-menu entry, and read all texts under a view as one
 * "|"-joined string.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Sqlite.CheckDataBaseManager;
import com.veldalor.cjzx.mobileerp.Sqlite.DBHelper;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import erpstub.ErpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Starts the stand-in ERP server and points the app at it, as Login would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ErpTestBase {
    /**
     * Tests read its request log and tables and change its data before launching screens.
     */
    protected ErpServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        // the app's singletons outlive one test's application and database files
        for (Class<?> c : new Class<?>[]{ExecSql.class, DBHelper.class, CheckDataBaseManager.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        MySettings.shopGuid = MySettings.shopName = MySettings.APPKEY = null;
        server = new ErpServer();
        String address = server.start(0);
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so activities launched next already read the new address.
        app.getSharedPreferences("ApiURL", Context.MODE_PRIVATE).edit().putString("serviceURL", address).commit();
        MySettings.setServiceURL(address);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests run on threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Up to 300 rounds with a 30 ms sleep, about 9 seconds of sleeping, before failing.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another screen, checks which, and returns its intent. */
    protected static Intent waitForStart(Activity from, Class<?> expected) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out once, so the array cell keeps the one found
        // inside the lambda.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static ListView waitForRows(Activity a, int listId, int rows) {
        ListView list = a.findViewById(listId);
        assertNotNull(list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        // Measuring and laying out 1000 by 5000 creates the row views, so getChildAt returns rows
        // instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Opens the main menu and taps the entry with this title. */
    protected static <T extends Activity> T openFromMenu(String title, Class<T> cls) {
        MainView menu = launch(MainView.class, null);
        ListView list = waitForRows(menu, R.id.menu_list, 1);
        int pos = 0;
        // Each menu row holds one text, so a match is the title followed by a single "|".
        while (!texts(list.getChildAt(pos)).equals(title + "|"))
            pos++;
        list.performItemClick(list.getChildAt(pos), pos, pos);
        // Robolectric does not start the requested screen, so it is launched from the intent the
        // menu sent.
        return launch(cls, waitForStart(menu, cls));
    }

    /** All texts shown below a view, joined by "|". */
    protected static String texts(View v) {
        // A TextView, including buttons and edit boxes, gives its own text; views that are neither
        // a TextView nor a ViewGroup give an empty string.
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
