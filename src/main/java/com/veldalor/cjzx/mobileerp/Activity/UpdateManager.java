package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** 发现新版本时提示，并下载新版安装包 */
public class UpdateManager {
	public static final String APK_NAME = "mobileerp.apk";
	private final Context context;
	private final String downloadUrl;

	public UpdateManager(Context context, String downloadUrl) {
		this.context = context;
		this.downloadUrl = downloadUrl;
	}

	public void checkUpdateInfo(String type) {
		new AlertDialog.Builder(context).setTitle("软件版本更新")
				.setMessage("发现新版本，请更新！").setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				}).show();
	}

	private void download() {
		final ProgressDialog pd = ProgressDialog.show(context, "软件版本更新", "正在下载…");
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				File file = new File(context.getExternalFilesDir(null), APK_NAME);
				boolean ok = false;
				try {
					InputStream in = new URL(downloadUrl).openStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0; )
						out.write(b, 0, n);
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					file.delete();
				}
				final String info = ok ? "下载完成：" + file.getPath() : "下载失败，请稍后重试！";
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
						Tool.showMsg(context, info);
					}
				});
			}
		}).start();
	}
}
