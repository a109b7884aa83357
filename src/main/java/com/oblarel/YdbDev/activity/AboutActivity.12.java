package com.oblarel.YdbDev.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.UploadUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AboutActivity extends BaseActivity implements
		UploadUtil.OnUploadProcessListener {
	String zipname;// zip文件名
	String nozipname;// 去掉扩展名的zip名或目录名

	static String path;
	File file;
	public static PullableWebView webView;

	Handler mHandler;
	String uploadurl;

	String usernames, userkeys;
	String usernamevalues, userkeyvalues;

	private SharedPreferences sharedPrefrences;
	String IsCutS, CutWidthS, CutHeightS;
	String showFunS;
	int R1, R2;// 栈的进出动画
	float y;
	String appid;
	String sourceTypes;
	RelativeLayout releativeprogresses;

	public class Javascript {
		/**
		 * 获取摄像头照片，并将照片显示在界面上
		 */
		public void UploadImage(String receiveUrl, String showFun,
				String UserName, String UserKey, String IsCut, String CutWidth,
				String CutHeight, String sourceType, String istoupload) {
			String[] nametemp = UserName.split(":");
			String[] keytemp = UserKey.split(":");

			istouploads = istoupload;
			if (istouploads.length() > 2) {
				showFunS = showFun;
				uploadurl = receiveUrl;
				IsCutS = IsCut;
				CutWidthS = CutWidth;
				CutHeightS = CutHeight;
				isupload = true;
				sourceTypes = sourceType;
				mHandler.sendEmptyMessage(6);
			} else {
				if (nametemp.length == 2) {
					usernames = nametemp[0];
					usernamevalues = nametemp[1];
				}
				if (keytemp.length == 2) {
					userkeys = keytemp[0];
					userkeyvalues = keytemp[1];
				}
				showFunS = showFun;
				uploadurl = receiveUrl;
				IsCutS = IsCut;
				CutWidthS = CutWidth;
				CutHeightS = CutHeight;
				isupload = true;
				sourceTypes = sourceType;
				mHandler.sendEmptyMessage(6);
			}

		}

		/**
		 * 获取图片，并将图片显示在界面上
		 */
		public void UploadImage(String receiveUrl, String showFun,
				String UserName, String UserKey, String IsCut, String CutWidth,
				String CutHeight) {
			istouploads = "1";
			String[] nametemp = UserName.split(":");
			String[] keytemp = UserKey.split(":");

			if (nametemp.length == 2) {
				usernames = nametemp[0];
				usernamevalues = nametemp[1];
			}
			if (keytemp.length == 2) {
				userkeys = keytemp[0];
				userkeyvalues = keytemp[1];
			}
			showFunS = showFun;
			uploadurl = receiveUrl;
			IsCutS = IsCut;
			CutWidthS = CutWidth;
			CutHeightS = CutHeight;
			isupload = true;
			sourceTypes = "0";
			mHandler.sendEmptyMessage(6);

		}

		/**
		 * 退出app
		 */
		public void ExitApp() {// 退出时候调用
			String isOpenGps = getSharedPreferences("filename",
					Context.MODE_PRIVATE).getString("isOpenGps", "");
			String cookie = sharedPrefrences.getString("cookie", "");

			if (!isOpenGps.equalsIgnoreCase("true")) {
				Intent intent = new Intent(AboutActivity.this,
						MyService.class);
				stopService(intent);
			}
			if (cookie.equalsIgnoreCase("1")) {
				// 清除会话cookie
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
			}
			{
				SharedPreferences.Editor editor = getSharedPreferences(
						"headbar", MODE_PRIVATE).edit();

				editor.putString("HeadBars", "");
				editor.putString("BackKeyUseTypes", "");
				editor.putString("ShowCloseButton", "");
				editor.putString("otherparam", "");
				editor.putString("cookie", "");
				editor.putString("backgroundcolors", "");
				editor.commit();
			}
			SysApplication.getInstance().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			AboutActivity.this.finish();

		}

		/**
		 * 栈切换，0为普通进出，1为上下切换,2为下上切换,3为由左到右切换，4为由右到左切换
		 */
		public void AnimationWay(String entranceway, String exitway) {

			switch (Integer.parseInt(entranceway)) {

			case 0:// 普通进出
				R1 = R.anim.from_left_right_in;
				R2 = R.anim.from_left_right_out;
				break;
			case 1:// 上下切换
				R1 = R.anim.from_down_up_in;
				R2 = R.anim.from_down_up_out;
				break;
			case 2:// 下上切换
				R1 = R.anim.from_up_down_in;
				R2 = R.anim.from_up_down_out;
				break;
			case 3:// 由左到右切换
				R1 = R.anim.from_right_left_in;
				R2 = R.anim.from_right_left_out;
				break;
			case 4:// 由右到左切换

			default:
				break;
			}

			switch (Integer.parseInt(exitway)) {

			case 0:// 普通进出
				R3 = R.anim.from_right_left_in;
				R4 = R.anim.from_right_left_out;

				break;
			case 1:// 上下切换
				R3 = R.anim.from_up_down_in;
				R4 = R.anim.from_up_down_out;
				break;
			case 2:// 下上切换
				R3 = R.anim.from_left_right_in;
				R4 = R.anim.from_left_right_out;
				break;
			case 3:// 由左到右切换
				R3 = R.anim.from_down_up_in;
				R4 = R.anim.from_down_up_out;
				break;
			case 4:// 由右到左切换

			default:
				break;
			}

		}


		/**
		 * 默认在新webview打开
		 */
		public void OpenNewWindow() {

			isopennewwindow = true;
		}

	}

	boolean isupload;
	String istouploads;

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(AboutActivity.this, R.string.isBrowser,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	ProgressBar my_progresses;
	static Context context;
	boolean iszip;// 判断是否执行

	String outPathString;
	String zipFileString;
	private class ZIPTask extends AsyncTask<String, Integer, String> {
		private Context context;

		public ZIPTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 检查svn版本
			String SvnOnlineVersion = getResources().getString(
					R.string.YDBsvnversion);
			String SvnOnlineVersions = getSharedPreferences("filename",
					Context.MODE_PRIVATE).getString("SvnOnlineVersions", "");
			if (SvnOnlineVersions.length() == 0) {
				SvnOnlineVersions = "0";
			}
			if (Float.parseFloat(SvnOnlineVersion) > Float
					.parseFloat(SvnOnlineVersions)) {

				String zipurl = Environment.getExternalStorageDirectory() + "/"
						+ AboutActivity.this.getPackageName() + "/zip/" + appid;
				File file = new File(zipurl);
				if (file.exists()) {
					File[] filexmls = file.listFiles();
					for (int i = 0; i < filexmls.length; i++) {
						if (filexmls[i].isDirectory()) {
							if (filexmls[i].getName().equalsIgnoreCase("www")) {
								delete(filexmls[i]);
							}
						}
					}
				}

				SharedPreferences.Editor editor = getSharedPreferences(
						"filename", Context.MODE_PRIVATE).edit();
				editor.putString("SvnOnlineVersions", SvnOnlineVersion);
				editor.putString("isunzip", "false");
				editor.commit();
			}

			if (!ZitianNewsActivity.isaboutresume) {
				CheckVersionActivity CheckVersion = new CheckVersionActivity(
						AboutActivity.this);
				CheckVersion.getsvnversion();
			}
			
			SharedPreferences preferences = getSharedPreferences("filename",
					Context.MODE_PRIVATE);
			isunzip = preferences.getString("isunzip", "");
			String zipurl = Environment.getExternalStorageDirectory() + "/"
					+ AboutActivity.this.getPackageName() + "/zip";
			File files = new File(zipurl);
			if (!files.exists()) {
				files.mkdirs();
				iszip = true;
			} else {
				iszip = true;
				File[] filexmls = files.listFiles();
				if (filexmls.length != 0) {
					for (int i = 0; i < filexmls.length; i++) {
						if (filexmls[i].isFile()) {
							zipname = filexmls[i].getName();
						} else {
							nozipname = filexmls[i].getName();
						}
					}
				}
			}

			if (zipname.length() != 0) {
				if (isunzip.equalsIgnoreCase("true")) {
					releativeprogresses.setVisibility(View.VISIBLE);
				} else {
					back_layout.setVisibility(View.VISIBLE);
				}

			} else {
				back_layout.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// 这里更新UI进度条
			my_progresses.setProgress(values[0]);
		}

		@Override
		protected String doInBackground(String... sUrl) {
			String zipurl = Environment.getExternalStorageDirectory() + "/"
					+ AboutActivity.this.getPackageName() + "/zip";
			if (isunzip.length() == 0) {
				isunzip = "false";
			}
			if (zipname.length() != 0) {
				if (isunzip.equalsIgnoreCase("true")) {
					Log.i("iszip", "解压");
					String names = zipurl + "/" + appid;
					File newfile = new File(names);
					if (newfile.exists()) {
						File[] filexmls = newfile.listFiles();
						if (filexmls.length != 0) {
							for (int i = 0; i < filexmls.length; i++) {
								if (filexmls[i].isDirectory()) {
									if (filexmls[i].getName().equalsIgnoreCase(
											"www")) {
										delete(filexmls[i]);
									}
								}
							}
						}
					}

					try {// 解压
						iszip = false;
						zipFileString = Environment.getExternalStorageDirectory()
								+ "/" + AboutActivity.this.getPackageName()
								+ "/zip/" + zipname;
						nozipname = zipname.substring(0, zipname.lastIndexOf("."));
						outPathString = Environment.getExternalStorageDirectory()
								+ "/" + AboutActivity.this.getPackageName()
								+ "/zip";
						File file = new File(zipFileString); // 输入
						File desDir = new File(outPathString); // 输出
						if (!desDir.exists()) {
							desDir.mkdirs();
						}
						ZipFile zf = new ZipFile(file);
						int i = 0;
						int count = Collections.list(zf.entries()).size();
						my_progresses.setMax(count);
						Enumeration<?> entries = zf.entries();
						while (entries.hasMoreElements()) {
							i++;
							publishProgress(i);
							final ZipEntry entry = ((ZipEntry) entries
									.nextElement());
							final String name = entry.getName();
							if (!name.endsWith(File.separator)) {
								String str = outPathString + File.separator
										+ entry.getName();
								str = new String(str.getBytes("8859_1"), "GB2312");
								File desFile = new File(str);
								if (!desFile.getCanonicalPath().startsWith(
										desDir.getCanonicalPath() + File.separator)) {
									continue;
								}
								InputStream in = zf.getInputStream(entry);
								if (!desFile.exists()) {
									File fileParentDir = desFile.getParentFile();
									if (!fileParentDir.exists()) {
										fileParentDir.mkdirs();
									}
									desFile.createNewFile();
								}
								OutputStream out = new FileOutputStream(desFile);
								byte buffer[] = new byte[1024];
								int realLength;
								while ((realLength = in.read(buffer)) > 0) {
									out.write(buffer, 0, realLength);
								}
								in.close();
								out.close();
							}
						}
					} catch (java.lang.Error er) {

						releativeprogresses.setVisibility(View.GONE);
						if (isunzip.equalsIgnoreCase("true")) {
							Log.i("zip", "noexists2");
							String SvnOnlineVersion = getResources().getString(
									R.string.YDBsvnversion);
							SharedPreferences.Editor editors = getSharedPreferences(
									"filename", Context.MODE_PRIVATE).edit();
							editors.putString("SvnOnlineVersions",
									SvnOnlineVersion);
							editors.putString("isunzip", "true");
							editors.commit();

						}
						iszip = true;

					} catch (Exception e3) {

						releativeprogresses.setVisibility(View.GONE);
						if (isunzip.equalsIgnoreCase("true")) {
							Log.i("zip", "noexists2");
							String SvnOnlineVersion = getResources().getString(
									R.string.YDBsvnversion);
							SharedPreferences.Editor editors = getSharedPreferences(
									"filename", Context.MODE_PRIVATE).edit();
							editors.putString("SvnOnlineVersions",
									SvnOnlineVersion);
							editors.putString("isunzip", "true");
							editors.commit();

						}
						iszip = true;

					}
				} else {
					if (isunzip.length() == 0) {
						isunzip = "false";
					}
					iszip = true;
				}

			} else {
				if (isunzip.length() == 0) {
					isunzip = "false";
				}
				iszip = true;
			}

			Log.i("iszip", iszip + "iszip");
			if (iszip) {
				getsdcard();
				outPathString = Environment.getExternalStorageDirectory() + "/"
						+ AboutActivity.this.getPackageName() + "/zip";
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			ZitianNewsActivity.istopic = false;
			releativeprogresses.setVisibility(View.GONE);
			System.currentTimeMillis();

			File file = new File(outPathString + "/" + appid
					+ "/www/index.html");
			Log.i("iszip", file.exists() + "存在");
			
			if (!file.exists()) {
				path = "file:///android_asset/www/index.html";
				
				String zipurl = Environment.getExternalStorageDirectory()
						+ "/" + AboutActivity.this.getPackageName() + "/zip";
				File files = new File(zipurl);
				File[] filexmls = files.listFiles();
				for (int i = 0; i < filexmls.length; i++) {
					if (filexmls[i].isDirectory()) {
						// 删除与appid同名目录下的www目录
						if (filexmls[i].getName().equalsIgnoreCase(appid)) {
							File newfiles = new File(zipurl + "/" + appid);
							if (newfiles.exists()) {
								File[] newfilexmls = newfiles.listFiles();
								for (int y = 0; y < newfilexmls.length; y++) {
									if (newfilexmls[y].isDirectory()) {
										if (newfilexmls[y]
												.getName()
												.equalsIgnoreCase("www")) {
											delete(newfilexmls[y]);
										}
									}
								}
							}
						}

					} else {
						if (filexmls[i].isFile()) {
							if (filexmls[i].getName().endsWith(".zip")) {
								if (isunzip.equalsIgnoreCase("true")) {
									if (iszip)
									{
										String SvnOnlineVersion = getResources()
												.getString(
														R.string.YDBsvnversion);
										SharedPreferences.Editor editors = getSharedPreferences(
												"filename",
												Context.MODE_PRIVATE)
												.edit();
										editors.putString(
												"SvnOnlineVersions",
												SvnOnlineVersion);
										editors.putString("isunzip",
												"false");
										editors.commit();
										// 删除zip文件
										delete(filexmls[i]);

									}
								}
							}
						}
					}
				}
			} else {
				path = "file:///" + AboutActivity.this.outPathString + "/" + appid
						+ "/www/index.html";
				
				String zipurl = Environment.getExternalStorageDirectory()
						+ "/" + AboutActivity.this.getPackageName() + "/zip";
				File files = new File(zipurl);
				File[] filexmls = files.listFiles();
				for (int i = 0; i < filexmls.length; i++) {
					if (filexmls[i].isFile()) {
						if (filexmls[i].getName().endsWith(".zip")) {
							if (isunzip.equalsIgnoreCase("true")) {
								filexmls[i].getAbsoluteFile().delete();// 删除zip文件
							}
						}
					}
				}
			}
			
			mHandler.sendEmptyMessage(9);
			if (getIntent().hasExtra("weburl")
					&& !getIntent().getStringExtra("weburl").equalsIgnoreCase(
							"null")) {
				path = getIntent().getStringExtra("weburl");
				if (path.startsWith("app:")) {
					path = outPathString + "/" + appid + path.substring(5);

					File files = new File(path);

					if (files.exists()) {
						path = "file://" + path;
					}

				}
			}
			if (isloadnocache) {
				isloadnocache = false;
				webView.clearCache(true);
				webView.loadUrl(path);
			} else {
				webView.loadUrl(path);
			}
		}
	}

	RelativeLayout back_layout;

	public String isunzip;
	public boolean isopennewwindow;

	boolean isloadnocache;

}
