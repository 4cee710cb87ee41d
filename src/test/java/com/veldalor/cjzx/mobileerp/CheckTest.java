/*
 * Drives the stock-count screens under Robolectric against the ErpServer that ErpTestBase starts.
 * It covers listing count orders for a date range page by page, opening the shelf or detail screen
 * of an order, the date wheels, and counting goods by a typed code, a PDA scan or a camera scan
 * before uploading them. The pick helper drives the date dialog, and counting fetches order
 * PD0002's lines from the server, saves them locally and starts the detail screen. The type and
 * count helpers enter a code and then an amount, in that order. Tests share the server's tables
 * and the app's local count store in CheckDataBaseManager.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.device.ScanManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Activity.CheckStockActivity;
import com.veldalor.cjzx.mobileerp.Activity.CheckStockDetailActivity;
import com.veldalor.cjzx.mobileerp.Activity.MipcaActivityCapture;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.StorageRackActivity;
import com.veldalor.cjzx.mobileerp.Sqlite.CheckDataBaseManager;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.View.CustomDialog;
import com.veldalor.cjzx.mobileerp.View.MyAlertDialog;
import com.veldalor.cjzx.timepicker.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class CheckTest extends ErpTestBase {

    /**
     * ScanManager is driven only through static calls, so after each test the scanner is put back
     * as present with no queued barcode; otherwise one test's setting would carry into the next.
     */
    @After
    public void scannerBack() {
        ScanManager.setPresent(true);
        ScanManager.putBarcode(null);
    }

    /**
     * Collects every text under the activity's content view, joined by "|", so tests can look for
     * messages shown in the layout rather than in toasts.
     */
    private static String screen(android.app.Activity a) {
        return texts(a.findViewById(android.R.id.content));
    }

    /** Picks a date on the wheels: the year, month (from 1) and day wheels, then 确定. */
    private static void pick(CheckStockActivity a, int button, int year, int month, int day) {
        a.findViewById(button).performClick();
        // MyAlertDialog.mDialog is the static field holding the dialog that the click just opened.
        FrameLayout content = MyAlertDialog.mDialog.findViewById(R.id.dialog_content);
        ((WheelView) content.findViewById(R.id.year)).setCurrentItem(year - 1990);
        ((WheelView) content.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) content.findViewById(R.id.day)).setCurrentItem(day - 1);
        MyAlertDialog.mDialog.findViewById(R.id.dialog_left).performClick();
    }

    @Test
    public void checkOrdersOfARangeArePagedAndOpenTheirScreen() {
        CheckStockActivity a = launch(CheckStockActivity.class, null);
        // Starts the range 30 days back; Calendar months are zero-based, hence the +1 when passing
        // and printing them.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -30);
        pick(a, R.id.edt_show_start_date, from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DATE));
        // The button shows the date without zero padding, for example 2024-3-5.
        assertEquals(from.get(Calendar.YEAR) + "-" + (from.get(Calendar.MONTH) + 1) + "-" + from.get(Calendar.DATE),
                ((Button) a.findViewById(R.id.edt_show_start_date)).getText().toString());
        a.findViewById(R.id.btn_check_stock_search).performClick();
        // The first page holds 15 orders, and the single footer shows that more may follow.
        ListView list = waitForRows(a, R.id.list_checkstock, 15);
        assertEquals(1, list.getFooterViewsCount());
        // Selecting row 15 and laying out puts the footer on screen, so the idle scroll state (0)
        // makes the list ask for the next page.
        list.setSelection(15);
        list.layout(0, 0, 1000, 5000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);  // again while the page loads
        // The second page brings 2 more orders, 15 + 2 = 17; being shorter than a page, it removes
        // the footer.
        waitUntil(() -> list.getAdapter().getCount() == 17);
        assertEquals(0, list.getFooterViewsCount());
        list.layout(0, 0, 1000, 5000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);  // after the last page
        list.setSelection(0);
        list.layout(0, 0, 1000, 5000);

        list.performItemClick(list.getChildAt(0), 0, 0);  // PD0001, CheckType 4: shelves
        // Opening an order also stores its detail lines locally, three for PD0001.
        assertEquals("PD0001", waitForStart(a, StorageRackActivity.class).getStringExtra("CheckID"));
        assertEquals(3, ExecSql.getExecSql(app).getCheStoDetData("PD0001").size());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1", waitForStart(a, CheckStockDetailActivity.class).getStringExtra("CheckType"));

        // A range in early 2001 has no orders, so the search ends in the no-data toast.
        pick(a, R.id.edt_show_start_date, 2001, 1, 1);
        pick(a, R.id.edt_show_end_date, 2001, 2, 28);
        a.findViewById(R.id.btn_check_stock_search).performClick();
        waitUntil(() -> "没有查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // Three requests in all (first page, second page, empty range) prove that neither the
        // repeated scroll nor the scroll after the last page asked again.
        assertEquals(3, server.requests.stream().filter(r -> r.toString().contains("Get.GetCheckStockID")).count());
    }

    @Test
    public void wheelDaysFollowTheMonth() {
        launch(CheckStockActivity.class, null).findViewById(R.id.edt_show_end_date).performClick();
        FrameLayout content = MyAlertDialog.mDialog.findViewById(R.id.dialog_content);
        WheelView year = content.findViewById(R.id.year), month = content.findViewById(R.id.month), day = content.findViewById(R.id.day);
        // Index 34 with month index 1 is February 2024, a leap year, so the day wheel holds 29
        // days.
        year.setCurrentItem(2024 - 1990);
        month.setCurrentItem(1);
        assertEquals(29, day.getAdapter().getItemsCount());
        // Changing only the year to 2023 also rebuilds the day wheel, down to 28.
        year.setCurrentItem(2023 - 1990);
        assertEquals(28, day.getAdapter().getItemsCount());
        month.setCurrentItem(-1);  // the month wheel goes round: December
        assertEquals(31, day.getAdapter().getItemsCount());
    }

    @Test
    public void shelvesOpenTheCountForTheirShelf() {
        StorageRackActivity racks = launch(StorageRackActivity.class, new Intent().putExtra("CheckID", "PD0001").putExtra("CheckType", "4"));
        ListView list = waitForRows(racks, R.id.list_storage, 2);
        // The second shelf row carries its own ShelfID, S2, to the detail screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("S2", waitForStart(racks, CheckStockDetailActivity.class).getStringExtra("ShelfID"));
    }

    /**
     * Fetches every line of PD0002 from the server (page 1, size 100000), saves them through
     * ExecSql, then builds and sets up the detail screen. The controller is returned so a test can
     * later pause, stop and destroy it.
     */
    private ActivityController<CheckStockDetailActivity> counting() {
        ExecSql.getExecSql(app).saveCheckStockDetails("PD0002", new com.veldalor.cjzx.mobileerp.Dao.CheckStockDetailDao()
                .getCheckStockDetails("Get.GetCheckStockDetail", "PD0002", "1", 1, 100000));
        return Robolectric.buildActivity(CheckStockDetailActivity.class,
                new Intent().putExtra("CheckID", "PD0002").putExtra("CheckType", "1")).setup();
    }

    private static void type(CheckStockDetailActivity a, String code) {
        EditText scan = a.findViewById(R.id.scan_text);
        scan.setText(code);
        // IME_NULL submits the code as the Enter key would.
        scan.onEditorAction(EditorInfo.IME_NULL);
    }

    private static void count(String amount) {
        // Fills the amount in the latest count dialog and confirms it.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_count)).setText(amount);
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void goodsAreCountedKeptAndUploaded() throws Exception {
        ActivityController<CheckStockDetailActivity> c = counting();
        CheckStockDetailActivity a = c.get();
        // Lets the work that setup posted to the main looper finish before typing.
        shadowOf(Looper.getMainLooper()).idle();
        // A code not on the order is refused with a message on screen.
        type(a, "0000");
        waitUntil(() -> screen(a).contains("该商品不存在本次盘点单"));
        type(a, "6901234567892");
        // Zero is rejected and the dialog stays open, so the next count call fills the same
        // dialog.
        count("0");
        assertTrue(screen(a).contains("请输入正确的数量"));
        count("12");
        // The queued barcode is what the PDA scanner returns when the scan button is pressed.
        ScanManager.putBarcode("6902345678905");
        a.findViewById(R.id.btn_code_search).performClick();
        count("7");
        assertEquals(2, CheckDataBaseManager.getInstance(app).select("PD0002").size());

        c.pause().stop().destroy();  // leaving an unfinished count: it is kept
        // A fresh screen for the same order reloads the two saved lines.
        CheckStockDetailActivity again = counting().get();
        ListView list = waitForRows(again, R.id.che_sto_det_listview, 2);
        // Pressing add on the first row and reduce on the second moves 12 and 7 by one each, to
        // 13.0 and 6.0.
        list.getChildAt(0).findViewById(R.id.add).performClick();
        list.getChildAt(1).findViewById(R.id.reduce).performClick();
        assertTrue(screen(again), screen(again).contains("13.0") && screen(again).contains("6.0"));

        again.findViewById(R.id.btn_upload).performClick();
        waitUntil(() -> screen(again).contains("成功完成"));
        // After a successful upload the server holds both lines and the local store is emptied.
        assertEquals(2, server.table("check_counts").length());
        assertEquals(0, CheckDataBaseManager.getInstance(app).select("PD0002").size());
        // With nothing counted, upload only prompts for goods.
        again.findViewById(R.id.btn_upload).performClick();
        assertTrue(screen(again).contains("请输入盘点商品"));
    }

    @Test
    public void refusedUploadKeepsTheLines() throws Exception {
        CheckStockDetailActivity a = counting().get();
        type(a, "6901234567892");
        count("3");
        // With the server's check_lines table emptied, the upload is answered with a message
        // containing 有误, and the counted line stays listed and stored.
        server.db.put("check_lines", new org.json.JSONArray());
        a.findViewById(R.id.btn_upload).performClick();
        waitUntil(() -> screen(a).contains("有误"));
        assertTrue(screen(a).contains("可口可乐330ml"));
        assertEquals(1, CheckDataBaseManager.getInstance(app).select("PD0002").size());

        // With no active network, upload stops at the network prompt.
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_upload).performClick();
        assertTrue(screen(a).contains("请检查网络"));
    }

    @Test
    public void goodsCountedDuringAnUploadAreKept() throws Exception {
        CheckStockDetailActivity a = counting().get();
        type(a, "6901234567892");
        count("3");
        a.findViewById(R.id.btn_upload).performClick();
        // This line is counted after the upload has been sent, so it is not part of it.
        type(a, "6903456789012");  // while the upload is on its way
        count("5");
        waitUntil(() -> screen(a).contains("成功完成"));
        // Only the first line reached the server; the later one stays on screen and in the store
        // with amount 5.
        assertEquals(1, server.table("check_counts").length());
        assertTrue(screen(a), screen(a).contains("洗衣粉") && !screen(a).contains("可口可乐330ml"));
        assertEquals("5", CheckDataBaseManager.getInstance(app).select("PD0002").get(0).get("checkamount"));
    }

    @Test
    public void withoutAPdaScannerTheCameraScans() throws Exception {
        // Without a PDA scanner, the scan button opens the camera capture screen, and its result
        // opens the count dialog naming the goods.
        ScanManager.setPresent(false);
        CheckStockDetailActivity a = counting().get();
        a.findViewById(R.id.btn_code_search).performClick();
        MipcaActivityCapture scanner = ScanTest.scan(a, true, "6903456789012");
        ScanTest.returnResult(a, scanner);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("洗衣粉"));
    }
}
