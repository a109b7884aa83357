/*
 * Checks the update server's "version" JSON on background threads, in two independent checks.
 * getversion compares the remote app version with the installed versionName; when the remote one
 * is newer, it posts a dialog to the main thread whose confirm button opens the apk URL.
 * getsvnversion compares the web-package version, as decimal numbers, with the stored one, falling
 * back to the bundled default. When the remote one is newer, it downloads the zip to external
 * storage, records the new version, sets "isunzip" in preferences, and raises the two static flags
 * so the pages unpack it later.
 */
package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import com.oblarel.YdbDev.appbywta.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import org.json.JSONObject;

/**
 * 检查更新：应用新版本提示下载 apk；网页包新版本下载 zip，由页面 onResume 解压。
 */
public class CheckVersionActivity {

	public static String package_id = "0";
	/**
	 * Both flags are written from the download thread; volatile makes the writes visible to the
	 * main thread that reads them.
	 */
	public static volatile boolean isonresume;
	public static volatile boolean issvnresum;
	Context context;

	public CheckVersionActivity(Context context) {
		this.context = context;
	}

	// 更新服务器的版本信息 {"version","apkurl","svnversion","zipurl"}
	JSONObject getinfo() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole response is buffered before parsing, so a body that is not JSON throws
		// JSONException to the caller.
		copy(new URL(context.getString(R.string.UpdateUrl) + "version").openStream(), out);
		return new JSONObject(out.toString("UTF-8"));
	}

	/**
	 * Copies until read returns a non-positive count, then closes both streams, so callers hand
	 * ownership of both streams to this method.
	 */
	static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	// a 比 b 新："1.10" > "1.9"
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length || i < y.length; i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	public void getversion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = getinfo();
					final String version = info.getString("version");
					final String apkurl = info.getString("apkurl");
					String local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					if (newer(version, local)) {
						// The check runs on a worker thread, so the dialog is built through a
						// Handler on the main looper.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(context).setMessage("发现新版本 " + version + "，是否更新？")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkurl)));
											}
										}).setNegativeButton("取消", null).show();
							}
						});
					}
				} catch (Exception e) {
					// Network, JSON and package-lookup failures are only logged, and no dialog
					// appears.
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 网页包有新版本时下载到 <external>/<package>/zip/<appsid>.zip
	public void getsvnversion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject info = getinfo();
					String svnversion = info.getString("svnversion");
					SharedPreferences sp = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
					// Both sides parse as floats: "2.5" beats "2.4". With nothing stored, the
					// bundled YDBsvnversion string is the baseline.
					if (Float.parseFloat(svnversion) > Float.parseFloat(
							sp.getString("SvnOnlineVersions", context.getString(R.string.YDBsvnversion)))) {
						File dir = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/zip");
						dir.mkdirs();
						copy(new URL(info.getString("zipurl")).openStream(),
								new FileOutputStream(new File(dir, context.getString(R.string.appsid) + ".zip")));
						// Preferences and flags are written only after copy returns. A failed
						// download therefore leaves the old version recorded, and the next check
						// tries again.
						sp.edit().putString("SvnOnlineVersions", svnversion).putString("isunzip", "true").commit();
						issvnresum = true;
						isonresume = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
