package com.veldalor.cjzx.mobileerp.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** 发现新版本时提示，下载新版安装包并交给系统安装 */
public class UpdateManager {
	public static final String APK_NAME = "mobileerp.apk";
	static final String APK_TYPE = "application/vnd.android.package-archive";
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
				final Uri apk = !ok ? null : Build.VERSION.SDK_INT >= 24 ? Uri.parse("content://com.veldalor.cjzx.mobileerp.update/" + APK_NAME) : Uri.fromFile(file);
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
						Tool.showMsg(context, info);
						if (apk != null)
							context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
					}
				});
			}
		}).start();
	}

	/** 安装程序经它读取下载的安装包（Android 7 起不能直接交出文件路径） */
	public static class ApkProvider extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(getContext().getExternalFilesDir(null), APK_NAME), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public String getType(Uri uri) {
			return APK_TYPE;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
