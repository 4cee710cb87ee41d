/*
 * Tests the barcode scanner and the screens that use it by feeding MipcaActivityCapture synthetic
 * camera frames drawn with ZXing. Covered are results returned to a caller, first-time camera
 * permission on an upright phone, the scan menu's stock and sales branches, cart counting and
 * editing, and receipt printing to a paired Bluetooth printer. frame builds the NV21 picture, scan
 * opens the scanner the test's click started and shows it that picture, and returnResult hands the
 * finished scanner's result back. Screens that start the scanner for a result use these three in
 * that order.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.veldalor.cjzx.mobileerp.Activity.BarCodeSelectActivity;
import com.veldalor.cjzx.mobileerp.Activity.CodeScanActivity;
import com.veldalor.cjzx.mobileerp.Activity.MipcaActivityCapture;
import com.veldalor.cjzx.mobileerp.Activity.PrintBlueTooth;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.SearchableActivity;
import com.veldalor.cjzx.mobileerp.Activity.SelledGoodsInfor;
import com.veldalor.cjzx.mobileerp.Activity.ShoppingCar;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class ScanTest extends ErpTestBase {

    /**
     * One shadow camera shared by every frame: frame sets its preview size, and the instance is
     * passed to onPreviewFrame.
     */
    static final Camera CAMERA = Camera.open();

    /** A camera preview frame (NV21) of CAMERA's 640x480 preview showing the barcode, turned as an upright phone's sensor sees it. */
    static byte[] frame(String code, boolean upright) throws Exception {
        Camera.Parameters p = CAMERA.getParameters();
        p.setPreviewSize(640, 480);
        CAMERA.setParameters(p);
        Camera.Size size = p.getPreviewSize();
        // Not upright, the barcode is encoded 480 by 240 to fit the 640x480 frame; upright, it is
        // encoded 360 by 320 and turned afterwards.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, upright ? size.height * 3 / 4 : size.width * 3 / 4, upright ? size.width / 2 : size.height / 2);
        // When upright the matrix is drawn transposed, so its height becomes the drawn width.
        int mw = upright ? m.getHeight() : m.getWidth(), mh = upright ? m.getWidth() : m.getHeight();
        // NV21 holds width*height luma bytes followed by half as many chroma bytes: 640*480*3/2 =
        // 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 keeps the chroma neutral; only the luma part is overwritten below.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                // The offsets centre the barcode; not upright they are (640 - 480) / 2 = 160 and
                // (480 - 240) / 2 = 120.
                int mx = x - (size.width - mw) / 2, my = y - (size.height - mh) / 2;
                // Upright reads the matrix with x and y swapped, so the bars run across the frame
                // instead of down it.
                boolean black = mx >= 0 && my >= 0 && mx < mw && my < mh && (upright ? m.get(my, mx) : m.get(mx, my));
                // Video-range luma: 16 for a black module, 235 for white modules and the margins.
                nv21[y * size.width + x] = (byte) (black ? 16 : 235);
            }
        return nv21;
    }

    /** Opens the scanner the way the caller started it and shows it the barcode. */
    static MipcaActivityCapture scan(Activity caller, boolean forResult, String code) throws Exception {
        // The permission is granted before the scanner is launched, so the scanner already holds
        // it when it starts.
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture scanner = launch(MipcaActivityCapture.class, waitForStart(caller, MipcaActivityCapture.class));
        if (forResult)  // as the system does for startActivityForResult
            shadowOf(scanner).setCallingActivity(new ComponentName(caller, caller.getClass()));
        // The frame is drawn not upright; only the phone test draws an upright one.
        scanner.onPreviewFrame(frame(code, false), CAMERA);
        return scanner;
    }

    static void returnResult(Activity caller, MipcaActivityCapture scanner) {
        // Only a finishing scanner has a final result to hand back.
        assertTrue(scanner.isFinishing());
        // Delivers the scanner's result code and intent to the caller, as the system does for
        // startActivityForResult.
        shadowOf(caller).receiveResult(new Intent(caller, MipcaActivityCapture.class),
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannerReturnsCodeUnderBothKeysAndCancelReturnsNothing() throws Exception {
        BarCodeSelectActivity select = launch(BarCodeSelectActivity.class, null);
        select.findViewById(R.id.btn_barcode_Scanning).performClick();
        MipcaActivityCapture scanner = scan(select, true, "6901234567892");
        Intent data = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanned code is returned under both the code and result keys.
        assertEquals("6901234567892", data.getStringExtra("code"));
        assertEquals("6901234567892", data.getStringExtra("result"));

        select.findViewById(R.id.btn_barcode_Scanning).performClick();
        // A second scanner is opened without scanning; cancel must give RESULT_CANCELED and no
        // data.
        MipcaActivityCapture cancelled = launch(MipcaActivityCapture.class, shadowOf(select).getNextStartedActivity());
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void phoneScannerOpensOneCameraOnFirstGrantAndReadsUpright() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // A back camera mounted at 90 degrees, as on a phone held upright.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        try {
            BarCodeSelectActivity select = launch(BarCodeSelectActivity.class, null);
            select.findViewById(R.id.btn_barcode_Scanning).performClick();
            ActivityController<MipcaActivityCapture> c = Robolectric.buildActivity(MipcaActivityCapture.class, waitForStart(select, MipcaActivityCapture.class)).setup();
            shadowOf(c.get()).setCallingActivity(new ComponentName(select, BarCodeSelectActivity.class));
            // Pausing mimics the permission dialog covering the scanner while the user decides.
            c.pause();  // the permission dialog is in front
            shadowOf(select.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            c.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            // Reading the private camera field before and after resume shows that the grant and
            // the resume do not each open a camera.
            Field camera = MipcaActivityCapture.class.getDeclaredField("camera");
            camera.setAccessible(true);
            Object first = camera.get(c.get());
            c.resume();
            assertSame(first, camera.get(c.get()));
            // The preview is turned by the camera's 90 degrees so it shows straight on an upright
            // phone.
            assertEquals(90, shadowOf((Camera) first).getDisplayOrientation());
            // An upright frame must still decode to the same code.
            c.get().onPreviewFrame(frame("6901234567892", true), CAMERA);
            assertEquals("6901234567892", shadowOf(c.get()).getResultIntent().getStringExtra("code"));
        } finally {
            // Camera info is static shadow state, so it is cleared even when an assertion fails.
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void codeScanOpensStockSearchOrSalesOfTheGoods() throws Exception {
        CodeScanActivity menu = launch(CodeScanActivity.class, null);
        menu.findViewById(R.id.goods_stock_scan).performClick();
        MipcaActivityCapture stock = scan(menu, false, "6901234567892");
        // Stock scanning forwards the raw code to the search screen under result.
        assertEquals("6901234567892", waitForStart(stock, SearchableActivity.class).getStringExtra("result"));

        menu.findViewById(R.id.sell_amount_scan).performClick();
        MipcaActivityCapture sales = scan(menu, false, "6901234567892");
        // Sales scanning looks up the barcode's goods and opens its sales screen with the id G005.
        assertEquals("G005", waitForStart(sales, SelledGoodsInfor.class).getStringExtra("GoodsID"));
    }

    /**
     * Clicks the cart's scan button, scans the code and delivers the scanner's result back to the
     * cart.
     */
    private ShoppingCar scanIntoCart(ShoppingCar car, String code) throws Exception {
        car.findViewById(R.id.btn_barcode_Scanning).performClick();
        returnResult(car, scan(car, true, code));
        return car;
    }

    @Test
    public void cartAddsCountsEditsAndRefusesUnknownCodes() throws Exception {
        ShoppingCar car = launch(ShoppingCar.class, null);
        scanIntoCart(car, "6901234567892");
        // The count text updates only after the scanned code has been looked up, hence the wait.
        waitUntil(() -> texts(car.findViewById(R.id.order_txt_number)).contains("1 件"));
        scanIntoCart(car, "6902345678905");
        scanIntoCart(car, "6901234567892");
        waitUntil(() -> texts(car.findViewById(R.id.order_txt_number)).contains("3 件"));
        ListView list = waitForRows(car, R.id.goodslistview, 2);
        // Scanning the same code again raises that row's quantity to 2 instead of adding a row.
        assertTrue(texts(list), texts(list).contains("2|"));
        scanIntoCart(car, "0000000000000");
        // An unknown barcode adds nothing and shows a toast.
        waitUntil(() -> "该条码商品不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The first press opens the quantity fields for editing; the second press saves them.
        car.findViewById(R.id.order_btn_update).performClick();
        EditText first = list.getChildAt(0).findViewById(R.id.order_etxt_number);
        // The first row may be either product, so the other row's quantity is taken from the total
        // of 3.
        int others = 3 - Integer.parseInt(first.getText().toString());
        first.setText("5");
        car.findViewById(R.id.order_btn_update).performClick();
        assertTrue(texts(car.findViewById(R.id.order_txt_number)).contains((5 + others) + " 件"));
        // Waiting for rows lays the list out again, so the delete button used below belongs to a
        // current row.
        waitForRows(car, R.id.goodslistview, 2);  // laid out again, as the screen would be
        car.findViewById(R.id.order_btn_update).performClick();
        // Deleting the second row leaves only the first one, whose quantity is 5.
        list.getChildAt(1).findViewById(R.id.order_btn_delete).performClick();
        assertTrue(texts(car.findViewById(R.id.order_txt_number)).contains("5 件"));

        car.findViewById(R.id.btn_print).performClick();
        Intent print = waitForStart(car, PrintBlueTooth.class);
        // The print screen receives the one remaining line as the serialized order.
        assertEquals(1, ((java.util.List<?>) print.getSerializableExtra("order")).size());
    }

    @Test
    public void longCartIsEditedWithRowsOffScreen() {
        // The cart lists the 12 goods saved here, one of each.
        for (int i = 0; i < 12; i++)
            ExecSql.getExecSql(app).saveGoods(Map.of("Goods_ID", "G" + i, "BarCode", "690" + i, "Goods_Name", "商品" + i, "Standard_Price", "1.00"));
        ShoppingCar car = launch(ShoppingCar.class, null);
        ListView list = car.findViewById(R.id.goodslistview);
        // A 400 pixel tall list creates views only for the rows that fit, which leaves some rows
        // off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        assertTrue(list.getChildCount() < 12);
        car.findViewById(R.id.order_btn_update).performClick();
        ((EditText) list.getChildAt(0).findViewById(R.id.order_etxt_number)).setText("4");
        car.findViewById(R.id.order_btn_update).performClick();
        // Rows off screen keep their count of 1 when the edit is saved: 4 + 11 = 15.
        assertTrue(texts(car.findViewById(R.id.order_txt_number)).contains("15 件"));
    }

    @Test
    public void receiptIsPrintedToThePairedPrinterInGb2312() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        ShoppingCar car = scanIntoCart(launch(ShoppingCar.class, null), "6901234567892");
        waitUntil(() -> texts(car.findViewById(R.id.order_txt_number)).contains("1 件"));
        car.findViewById(R.id.btn_print).performClick();
        Intent open = waitForStart(car, PrintBlueTooth.class);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        launch(PrintBlueTooth.class, open);
        // The default adapter starts disabled, so the print screen only asks for Bluetooth to be
        // turned on.
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        launch(PrintBlueTooth.class, open);
        // With Bluetooth on but nothing bonded, it asks for a printer to be paired.
        assertEquals("未找到已配对的蓝牙打印机，请先配对", ShadowToast.getTextOfLatestToast());

        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        // With one bonded printer, the device list shows it; clicking it prints the receipt.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PrintBlueTooth screen = launch(PrintBlueTooth.class, open);
        ListView devices = waitForRows(screen, R.id.device_list, 1);
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        waitUntil(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast()));
        // The bytes written to the printer's socket are read back from the shadow's output sink.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        byte[] got = new byte[sink.available()];
        sink.read(got);
        String receipt = ((android.widget.TextView) screen.findViewById(R.id.txt_receipt)).getText().toString();
        assertTrue(receipt, receipt.contains("可口可乐330ml  1 x"));
        // The bytes sent equal the shown receipt text plus a carriage return, encoded in GB2312.
        assertArrayEquals((receipt + "\r").getBytes("GB2312"), got);
    }
}
