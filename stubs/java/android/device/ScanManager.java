/*
 * Stand-in for the PDA vendor's barcode scanner (android.device.ScanManager, a device SDK not served
 * here), with only the members the app calls. startDecode broadcasts the code of the barcode put
 * before the scanner (putBarcode), as the scanner does: action android.intent.ACTION_DECODE_DATA,
 * extras barcode (bytes), length and barcodeType. setPresent(false) makes it a phone without such a
 * scanner: every call then fails, as the missing vendor class would.
 */
package android.device;

import android.app.ActivityThread;
import android.content.Intent;

public class ScanManager {
    public static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";
    private static boolean present = true;
    private static String barcode;
    private boolean open, decoding;

    public static void setPresent(boolean isPresent) {
        present = isPresent;
    }

    /** The barcode now in front of the scanner (null: none). */
    public static void putBarcode(String code) {
        barcode = code;
    }

    private static void check() {
        if (!present)
            throw new UnsupportedOperationException("no barcode scanner on this device");
    }

    public boolean openScanner() {
        check();
        open = true;
        return true;
    }

    public boolean closeScanner() {
        check();
        open = decoding = false;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        check();
        return true;
    }

    public String[] getParameterString(int[] ids) {
        check();
        String[] values = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            values[i] = ids[i] == 200000 ? ACTION_DECODE : ids[i] == 200002 ? "barcode" : "";
        return values;
    }

    public boolean startDecode() {
        check();
        decoding = open;
        if (decoding && barcode != null) {
            byte[] bytes = barcode.getBytes();
            Intent intent = new Intent(ACTION_DECODE).putExtra("barcode", bytes)
                    .putExtra("length", bytes.length).putExtra("barcodeType", (byte) 0);
            ActivityThread.currentApplication().sendBroadcast(intent);
            decoding = false;
        }
        return true;
    }

    public boolean stopDecode() {
        check();
        decoding = false;
        return true;
    }
}
