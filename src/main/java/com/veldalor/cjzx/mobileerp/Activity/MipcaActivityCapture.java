/*
 * Scans barcodes from the camera preview. onResume asks for camera permission on API 23 and later,
 * then opens the camera; preview starts once both camera and surface exist, whichever comes first.
 * Each preview frame is turned to match the screen and decoded with ZXing until one succeeds. The
 * code is returned to a caller that used startActivityForResult, looked up as goods when
 * ACTIVITY_TYPE is 3, or passed to SearchableActivity. onPause releases the camera.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.veldalor.cjzx.mobileerp.Dao.GoodsDao;
import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.util.Map;

/**
 * 相机扫码：解出条码后，被 startActivityForResult 打开时以 "code" 和 "result" 返回；
 * 否则按 ACTIVITY_TYPE 打开 0 商品库存查询、3 商品销售情况
 */
public class MipcaActivityCapture extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	/**
	 * Static, so the opener sets it before starting; every value other than 3 goes to
	 * SearchableActivity.
	 */
	public static int ACTIVITY_TYPE = 0;
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * decoded makes later frames skip decoding once a code is found; hasSurface records whether
	 * the preview surface exists.
	 */
	private boolean decoded, hasSurface;
	/** 后置相机画面相对屏幕转过的角度（竖持手机时多为 90），预览与解码都按它转正 */
	private int rotation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
		else
			openCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result (a cancelled request) or a denial closes the screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			openCamera();
		else
			finish();
	}

	private void openCamera() {
		if (camera != null) // 首次授权后 onResume 还会再调一次
			return;
		try {
			// open() with no id opens the first back-facing camera, and the loop reads that
			// camera's orientation.
			camera = Camera.open();
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					// Example: sensor 90 with the display unrotated gives 90; with the display at
					// rotation 1 (90 degrees) it gives (90 - 90 + 360) % 360 = 0.
					rotation = (info.orientation - getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
					break;
				}
			}
			camera.setDisplayOrientation(rotation);
			camera.setPreviewCallback(this);
			// If the surface is not ready yet, surfaceCreated starts the preview instead.
			if (hasSurface)
				startPreview();
		} catch (Exception e) {
			Tool.showMsg(this, "无法打开相机");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release so no frame reaches a released camera; camera
			// = null lets openCamera reopen on the next resume.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 预览帧（NV21）逐帧解码 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoded)
			return;
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			int width = size.width, height = size.height;
			// Only the first width*height bytes, the NV21 luminance plane, are turned clockwise.
			// Example: a 4x3 frame pixel (0,0) lands at index 0*3+2 = 2, and the result is 3 wide,
			// 4 high.
			if (rotation % 180 != 0) { // 帧是横的，转 90° 与屏幕一致
				byte[] turned = new byte[width * height];
				for (int y = 0; y < height; y++)
					for (int x = 0; x < width; x++)
						turned[x * height + height - 1 - y] = data[y * width + x];
				data = turned;
				width = height;
				height = size.width;
			}
			// Decodes the whole frame with no crop and no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			// Throws a ReaderException when the frame holds no code; reset in finally clears the
			// reader for the next frame.
			String code = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Set before handling so frames arriving during the lookup are ignored.
			decoded = true;
			handleResult(code);
		} catch (ReaderException e) {
			// 本帧无条码，等下一帧
		} finally {
			reader.reset();
		}
	}

	private void handleResult(final String code) {
		// Non-null only when this screen was started for a result.
		if (getCallingActivity() != null) {
			Intent data = new Intent();
			data.putExtra("code", code);
			// The same code goes under both keys, for callers reading either one.
			data.putExtra("result", code);
			setResult(RESULT_OK, data);
			finish();
		} else if (ACTIVITY_TYPE == 3) {
			// The goods lookup runs off the main thread; the handler acts on its reply on the main
			// thread.
			new Thread(new Runnable() {
				public void run() {
					Message msg = handler.obtainMessage();
					msg.obj = GoodsDao.getGoodsSingle("Get.GoodsSingle", code, "");
					handler.sendMessage(msg);
				}
			}).start();
		} else {
			Intent intent = new Intent(this, SearchableActivity.class);
			intent.putExtra("result", code);
			startActivity(intent);
			finish();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> goods = (Map<String, String>) msg.obj;
			// On a miss, decoded is reset to false so the next frames are scanned again.
			if (goods != null && goods.get("Goods_ID") != null) {
				Intent intent = new Intent(MipcaActivityCapture.this, SelledGoodsInfor.class);
				intent.putExtra("GoodsID", goods.get("Goods_ID"));
				startActivity(intent);
				finish();
			} else {
				Tool.showMsg(MipcaActivityCapture.this, "该条码商品不存在");
				decoded = false;
			}
		}
	};

	private void startPreview() {
		try {
			// Needs a created surface; a failure shows a message but keeps the camera open.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Tool.showMsg(this, "无法打开相机");
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The preview is stopped in onPause, not here.
		hasSurface = false;
	}
}
