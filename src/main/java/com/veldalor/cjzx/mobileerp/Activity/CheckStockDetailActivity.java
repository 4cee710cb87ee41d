/*
 * Runs the item-by-item stock count screen for one count sheet. Barcodes come from the device
 * scanner broadcast, from the camera capture screen, or from typed entry. Each code is checked
 * against the sheet through ExecSql, and a confirmed quantity becomes a row map. That row is kept
 * both in the static dataShow list and in CheckDataBaseManager. On start, two worker threads load
 * the sheet's goods into checkStockDetailList and the rows stored earlier into dataShow, and each
 * reports back through cheStoDetHandler on the main thread. Upload sends a copy of dataShow on a
 * worker thread. On a 200 or 999 reply it drops the sent rows and rewrites the local store with
 * the rows that remain.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.R;
import com.veldalor.cjzx.mobileerp.Adapter.AdapterCheckDetails;
import com.veldalor.cjzx.mobileerp.Adapter.CheckStockDetailAdapter;
import com.veldalor.cjzx.mobileerp.Dao.CheckStockDetailDao;
import com.veldalor.cjzx.mobileerp.Sqlite.CheckDataBaseManager;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.NetUtil;
import com.veldalor.cjzx.mobileerp.Utils.SnackbarUtil;
import com.veldalor.cjzx.mobileerp.View.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects CheckID, ShelfID and CheckType as string extras in its launching intent. Every row it
 * records carries the check type and shelf taken from these extras.
 */
public class CheckStockDetailActivity extends BaseActivity2 {

    // Handle code请求
    private static final int CHE_STO_DET_HANDLER_YES = 1;
    private static final int CHE_STO_DET_HANDLER_MORE = 2;
    /**
     * Message what-codes read by cheStoDetHandler: 3 ends an upload, 4 delivers the sheet's goods,
     * and 5 delivers rows stored earlier for the sheet.
     */
    private static final int UPLOAD_CHECK_AMOUNT = 3;
    private static final int GET_CHECK_GOODS = 4;
    private static final int GET_NO_CHECK_GOODS = 5;
    /**
     * Upload replies that count as success; any other reply leaves dataShow and the local store
     * untouched, so the same rows can be sent again.
     */
    private static final String UPLOAD_RESULT_FLAG = "200";
    private static final String UPLOAD_RESULT_FLAG_9 = "999";
    // 盘点单号(扫描商品信息时的判断标志)
    private String strCheckId;
    // 货架编码
    private String strShelfID;
    // 盘点交易类型
    private String strCheckType;
    // 加载进度框
    private ProgressDialog cheStoDetPD;
    // 上传结果
    private String strReuslt;
    // Context
    private Context context;
    // (无数据)提示
    private String strPrompt;
    private Intent intent;
    // 扫描商品盘点结果Adapter
    private CheckStockDetailAdapter checkStockDetailAdapter;
    // 条形码
    private String strCode = null;
    private boolean boolAdd = true;
    private int pageIndex = 1;
    // 盘点商品信息List
    private List<Map<String, String>> checkStockDetailList = new ArrayList<>();
    // 已录入的盘点明细
    public static List<Map<String, String>> dataShow;
    private LinearLayout Linear_hint;
    // 上传盘点明细List
    private List<Map<String, String>> uploadCheStoDetList;
    private ScanManager mScanManager;
    private Vibrator mVibrator;
    /**
     * Index in checkStockDetailList of the entry last matched by countDialog.
     */
    private int matchedPosition = 0;
    /**
     * Goods details of the last match in countDialog. The positive button copies them into a new
     * row, so when a code has no entry in checkStockDetailList they still hold the previous
     * match's values.
     */
    private String goodsname = "";
    private String goodscodeid = "";
    private String unitname = "";
    private String goodsid = "";
    private String checkid = "";
    private String checkamount = "";
    private String checktype = "";
    private Long lastTime = 0L;
    private SoundPool soundpool = null;
    private CustomDialog.Builder builder;
    private CustomDialog customDialog;
    private boolean isScaning = false;
    /**
     * Set when an upload thread starts and cleared only when its result message arrives. A second
     * upload tap in between just shows a notice.
     */
    private boolean isUploading = false; //是否正在上传
    //商品列表
    private ListView cheStoDetLV;
    private EditText scanEdit;

    /**
     * Adapter over dataShow; it must be notified after every change to that list, whether made by
     * the handler or by the count dialog.
     */
    private AdapterCheckDetails adapterShow;
    /**
     * Local store of entered rows keyed by check id, kept in step with dataShow so unsent counts
     * survive leaving the screen.
     */
    CheckDataBaseManager manager;

    // Handler
    private Handler cheStoDetHandler = new Handler() {
        // Runs on the main thread, because the Handler is created during activity construction. It
        // dismisses the progress dialog first for every code, so the dialog closes when the first
        // of the two loader messages arrives.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cheStoDetPD.dismiss();
            if (msg.what == UPLOAD_CHECK_AMOUNT) {
                isUploading = false;
                if (UPLOAD_RESULT_FLAG.equals(strReuslt) || UPLOAD_RESULT_FLAG_9.equals(strReuslt)) {
                    SnackbarUtil.showInfo(cheStoDetLV, "本次盘点[" + strCheckId + "]成功完成！");
                    // The uploaded entries are removed from the list and the local store only after
                    // the server accepts them; entries counted meanwhile stay in both.
                    dataShow.removeAll(uploadCheStoDetList);
                    // Instead of deleting the sent rows one by one, the sheet's stored rows are
                    // wiped and refilled from what remains in dataShow.
                    manager.delete(strCheckId);
                    for (Map<String, String> map : dataShow)
                        manager.insert(map);
                    adapterShow.notifyDataSetChanged();
                } else {
                    SnackbarUtil.showAlert(cheStoDetLV, "本次盘点[" + strCheckId + "]有误，请重新盘点！");
                }

            } else if (msg.what == GET_CHECK_GOODS) {
                // Replaces rather than appends, so the list holds only this sheet's goods, the
                // table countDialog searches by goodscodeid.
                checkStockDetailList.clear();
                checkStockDetailList.addAll((List<Map<String, String>>) msg.obj);
            } else if (msg.what == GET_NO_CHECK_GOODS) {
                // Rows from an earlier session are appended and shown at once, replacing the
                // no-data hint.
                cheStoDetLV.setVisibility(View.VISIBLE);
                Linear_hint.setVisibility(View.GONE);
                dataShow.addAll((List<Map<String, String>>) msg.obj);
                adapterShow.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_stock_detail);
        actionBar.setTitle("盘点管理(明细)");
        context = this;
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        manager = CheckDataBaseManager.getInstance(this);
        // 获取盘点单号
        strCheckId = getIntent().getStringExtra("CheckID");
        // 获取货架
        strShelfID = getIntent().getStringExtra("ShelfID");
        strCheckType = getIntent().getStringExtra("CheckType");
        // 绑定控件
        cheStoDetLV = (ListView) findViewById(R.id.che_sto_det_listview);
        strPrompt = getResources().getString(R.string.prompt_no_data);
        // 无数据的提示
        Linear_hint = (LinearLayout) findViewById(R.id.Linear_com);
        scanEdit = (EditText) findViewById(R.id.scan_text);
        // 获取对应盘点单信息
        getCheckData(strCheckId);
        getOldCheckData();

        // dataShow is static, so this drops any rows a previous instance held in memory. The
        // stored copy comes back through getOldCheckData.
        dataShow = new ArrayList<>();
        adapterShow = new AdapterCheckDetails(context, dataShow, strCheckId);
        cheStoDetLV.setAdapter(adapterShow);
        scanEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                Log.e("6666", "onEditorAction: " + actionId);
                switch (actionId) {
                    // Only IME_NULL, the action reported for an Enter key press, submits the typed
                    // code. Returning false leaves the key to the EditText's default handling as
                    // well.
                    case EditorInfo.IME_NULL://按下了回车
                        strCode = scanEdit.getText().toString().trim();
                        if (strCode == null || strCode.isEmpty()) {
                            SnackbarUtil.showInfo(cheStoDetLV, "请输入条形码");
                        } else {
                            // Typed input passes 1 so the dialog clears and refocuses the text
                            // field after either button.
                            contrastScan(strCode, 1);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any failure while stopping the scanner or unregistering the receiver is printed and
        // swallowed, so pausing never throws.
        try {
            if (mScanManager != null) {
                mScanManager.stopDecode();
                isScaning = false;
                // onResume opens a new scanner and sound pool.
                mScanManager.closeScanner();
                soundpool.release();
            }
            unregisterReceiver(mScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            initScan();
            IntentFilter filter = new IntentFilter();
            // Asks the scanner for two configured parameters, but only the first value is used.
            // When it is non-empty it becomes the broadcast action to listen for; otherwise the
            // default SCAN_ACTION is used.
            int[] idbuf = new int[]{200000, 200002};
            String[] value_buf = mScanManager.getParameterString(idbuf);
            if (value_buf != null && value_buf[0] != null
                    && !value_buf[0].equals("")) {
                filter.addAction(value_buf[0]);
            } else {
                filter.addAction(SCAN_ACTION);
            }
            // The scanner service is another app, so on Android 13+ the receiver must be exported.
            if (Build.VERSION.SDK_INT >= 33)
                registerReceiver(mScanReceiver, filter, Context.RECEIVER_EXPORTED);
            else
                registerReceiver(mScanReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dispatches the scan and upload buttons by view id.
     */
    public void clickGoodsEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_code_search:
                // Restarts hardware decoding. If any scanner call throws, for example when
                // mScanManager is null, it falls back to the camera capture screen with
                // ACTIVITY_TYPE 1, whose result returns through onActivityResult.
                try {
                    mScanManager.stopDecode();
                    isScaning = true;
                    try {
                        // Separates stopping any running decode from starting a new one by a short
                        // fixed pause on the main thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mScanManager.startDecode();
                } catch (Exception e) {
                    MipcaActivityCapture.ACTIVITY_TYPE = 1;
                    intent = new Intent(context, MipcaActivityCapture.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.btn_upload:
                /**隐藏软键盘**/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                //先检查网络
                if (NetUtil.isNetworkAvailable(this)) {
                    if (dataShow.size() > 0 && dataShow != null) {
                        if (!isUploading) {
                            isUploading = true;
                            insertCheckStockDetails();
                        } else {
                            SnackbarUtil.showAlert(view, "正在上传....");
                        }
                    } else {
                        isUploading = false;
                        SnackbarUtil.showAlert(view, "请输入盘点商品");
                    }
                } else {
                    SnackbarUtil.showAlert(view, "请检查网络");
                }
                break;
        }

    }

    // 上传盘点信息
    private void insertCheckStockDetails() {
        // Snapshot of dataShow taken on the main thread. The worker sends only this copy, and the
        // handler later removes exactly these maps.
        uploadCheStoDetList = new ArrayList<>(dataShow);
        // 线程中更新数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = cheStoDetHandler.obtainMessage();
                msg.what = UPLOAD_CHECK_AMOUNT;
                CheckStockDetailDao checkStockDetailDao = new CheckStockDetailDao();
                if (uploadCheStoDetList != null && uploadCheStoDetList.size() > 0) {
                    // Runs the DAO call off the main thread and stores its reply in strReuslt for
                    // the handler to judge. Both branches send the same message, so the handler
                    // alone decides between success and failure.
                    strReuslt = checkStockDetailDao.insertCheckStockDetails("Insert.CheckStockDetails", uploadCheStoDetList, strCheckId, strCheckType,strShelfID);
                    if (strReuslt.equals(UPLOAD_RESULT_FLAG) || strReuslt.equals(UPLOAD_RESULT_FLAG_9)) {
                        cheStoDetHandler.sendMessage(msg);
                    } else {
                        cheStoDetHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                strCode = data.getExtras().getString("result");
            }
            contrastScan(strCode, 0);
        }
    }

    /**
     * Checks a code against the sheet by calling addCheckStockDetails and then
     * reduceCheckStockDetails, each with 1 as the last argument. The quantity dialog opens, and
     * the list is rebound, only when both return true. inputType 1 marks typed entry; 0 marks
     * scanner or camera input.
     */
    private void contrastScan(String strCode, int inputType) {
        if (strCode == null || strCode.isEmpty()) {
            SnackbarUtil.showAlert(cheStoDetLV, "该条码商品不存在");
        } else {
            Log.e("code", strCode);
            //扫描条码与盘点单数据比较
            //添加
            Boolean boolFlag = ExecSql.getExecSql(context).addCheckStockDetails(strCode, strCheckId, 1);
            if (!boolFlag) {
                SnackbarUtil.showAlert(cheStoDetLV, "该商品不存在本次盘点单");
            } else {
                //减少
                Boolean boolFlag2 = ExecSql.getExecSql(context).reduceCheckStockDetails(strCode, strCheckId, 1);
                if (!boolFlag2) {
                    SnackbarUtil.showAlert(cheStoDetLV, "该商品不存在本次盘点单");
                } else {
                    countDialog(inputType);
                    reBindCheStoDetLV();
                }
            }

        }
    }

    /**
     * 重新绑定cheStoDetLV
     */
    private void reBindCheStoDetLV() {
        // Reloads the sheet's rows and, when any exist, swaps the no-data hint for the list view.
        List<Map<String, String>> reCheStoDetList = ExecSql.getExecSql(context).getCheStoDetData(strCheckId);
        if (reCheStoDetList != null && reCheStoDetList.size() > 0) {
            Linear_hint.setVisibility(View.GONE);
            cheStoDetLV.setVisibility(View.VISIBLE);
            checkStockDetailAdapter = new CheckStockDetailAdapter(context, reCheStoDetList, strCheckId);
        }
    }

    // 获取对应盘点单信息
    private void getCheckData(String strCheckId) {
        // Shows the progress dialog on the main thread, then loads the sheet's goods on a worker
        // thread and hands them to the handler as GET_CHECK_GOODS.
        cheStoDetPD = ProgressDialog.show(context, getResources().getString(
                R.string.message_title), getResources().getString(
                R.string.message_info));
        new Thread(){
            @Override
            public void run() {
                super.run();
                List<Map<String, String>> reCheStoDetList = ExecSql.getExecSql(context).getCheStoDetData(strCheckId);
                Message message = cheStoDetHandler.obtainMessage();
                message.obj = reCheStoDetList;
                message.what = GET_CHECK_GOODS;
                cheStoDetHandler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Reads the rows stored earlier for this sheet on a worker thread and hands them to the
     * handler as GET_NO_CHECK_GOODS, which appends them to dataShow.
     */
    private void getOldCheckData() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                List<Map<String, String>> checkStockDetailAdapterList = manager.select(strCheckId);
                Message message = cheStoDetHandler.obtainMessage();
                message.obj = checkStockDetailAdapterList;
                message.what = GET_NO_CHECK_GOODS;
                cheStoDetHandler.sendMessage(message);
            }
        }.start();
    }


    //弹出盘点数量框
    private void countDialog(final int inputType) {
        // Linear search for the first entry whose goodscodeid equals strCode. With no match, the
        // goods fields keep their previous values.
        for (int i = 0; i < checkStockDetailList.size(); i++) {
            if (!strCode.equals(checkStockDetailList.get(i).get("goodscodeid"))) {
                continue;
            } else {
                goodsname = checkStockDetailList.get(i).get("goodsname");
                goodscodeid = checkStockDetailList.get(i).get("goodscodeid");
                unitname = checkStockDetailList.get(i).get("unitname");
                goodsid = checkStockDetailList.get(i).get("goodsid");
                checkid = checkStockDetailList.get(i).get("checkid");
                checktype = strCheckType;
                matchedPosition = i;
                break;
            }
        }

        // Only one count dialog is kept; a new scan closes the open one before building its own.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        };

        builder = new CustomDialog.Builder(context);
        builder.setCancle(false);
        builder.setMessageName(goodsname);
        builder.setMessageSum(strCode);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (inputType == 1) {
                            scanEdit.setText(null);
                            scanEdit.requestFocus();
                        }
                        arg0.dismiss();
                    }
                }
        );
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The count comes from a static map in CustomDialog. String.valueOf turns a
                // missing entry into the text "null", which is rejected here.
                Map<String, Integer> isSelelcted = CustomDialog.getIsSelected();
                checkamount = String.valueOf(isSelelcted.get("count"));
                if (null == checkamount || checkamount.equals("null")) {
                    SnackbarUtil.showAlert(cheStoDetLV, "请输入正确的数量");
                } else if (checkamount.equals("0") || checkamount.equals("0.0") || Integer.valueOf(checkamount) <= 0) {
                    SnackbarUtil.showAlert(cheStoDetLV, "请输入正确的数量");
                } else {
                    // Each confirmation adds a new row, even for goods counted before, stamped
                    // with the current time. The row goes both to dataShow and to the local store,
                    // so it stays until an upload succeeds.
                    Map<String, String> map = new HashMap<>();
                    map.put("goodsname", goodsname);
                    map.put("goodscodeid", goodscodeid);
                    map.put("unitname", unitname);
                    map.put("goodsid", goodsid);
                    map.put("checkid", checkid);
                    map.put("checkamount", checkamount);
                    map.put("checktype", checktype);
                    map.put("shelfid", strShelfID);
                    map.put("time", "" + System.currentTimeMillis());
                    dataShow.add(map);
                    manager.insert(map);
                    adapterShow.notifyDataSetChanged();
                    // Resets the shared count to 0 once this row is recorded.
                    CustomDialog.getIsSelected().put("count", 0);
                    if (inputType == 1) {
                        scanEdit.setText(null);
                        scanEdit.requestFocus();
                    }
                    arg0.dismiss();
                }

            }
        });

        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * 初始化扫描
     */
    private void initScan() {
        mScanManager = new ScanManager();
        mScanManager.openScanner();
        mScanManager.switchOutputMode(0);
        // SoundPool with a single stream for the beep played by the scan receiver; soundid keeps
        // the loaded sample's id.
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundid = soundpool.load("/etc/Scan_new.ogg", 1);
    }


    /**
     * 扫描回调
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each decoded barcode arrives as a byte array plus a length. Only the first length
            // bytes form the code, built with the platform default charset. The code is then
            // checked with inputType 0, like a camera result.
            isScaning = false;
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            mVibrator.vibrate(100);
            byte[] barcode = intent.getByteArrayExtra("barcode");
            int barcodelen = intent.getIntExtra("length", 0);
            byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
            android.util.Log.i("debug", "----codetype--" + barcodeType);
            strCode = new String(barcode, 0, barcodelen);
            contrastScan(strCode, 0);
        }

    };
    /**
     * Default scanner broadcast action, used when the scanner reports no configured one.
     */
    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private int soundid;
}
