package com.oblarel.YdbDev.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import cn.sharesdk.framework.ShareSDK;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.ansyimageutil.GifView;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.HorizontalProgressBarWithNumber;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.MyListener;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.utility.ZIP;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	String UserAgentContents;
	static String path;
	public static PullableWebView webView;
	public static String morebutton = "1";
	public static  boolean isRefreshtype = false;
	static List<InfoSort> infosorts = new ArrayList<InfoSort>();
	String UserAgentTypes;
	private Timer mTimer;
	String myuseragent;
	WebSettings settings;
	PullToRefreshLayout linearlayout;
	RelativeLayout cancel, save, releativeview, releative, dialogLayout;
	private RelativeLayout releativegif;
	ImageView imageView;
	static boolean isclear = false;
	static Context context;

	boolean isclose;
	boolean isclosetextview;
	private RelativeLayout cancelBtn;
	private RelativeLayout pickPhotoBtn;
	private RelativeLayout takePhotoBtn;

	private RelativeLayout btn_file;
	private Animation animShow;
	private Context mContext;
	ImageView imagegif;
	public WebChromeClient mychrome;
	public WebViewClient myclient;
	public MyListener listener;

	ProgressBar my_progresses;
	TextView textprogresses;
	GetImage newgetimage;
	RelativeLayout layout_middle, back_layout;
	String imgurl;

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(AboutActivity.this, R.string.isBrowser, Toast.LENGTH_SHORT).show();
			}
		}
	}

	String ShowCloseButton;
	LinearLayout ll_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.page_topic);
		mContext = this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		ShareSDK.initSDK(this);
		SysApplication.getInstance().addActivity(this);
		newgetimage = new GetImage(this);
		receiveDate = Detail.getCache(null);
		if (receiveDate != null && receiveDate.size() != 0) {

		}  else {
			receiveDate = null;
		}

		infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
		if (infosorts != null && infosorts.size() != 0) {

		} else {
			infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
		}
		context = this;
		getview();
		getgifview();
		initAnim();

		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

		if (receiveDate.get(0).containsKey("webviewbg")) {
			String webviewbg = receiveDate.get(0).get("webviewbg");
			if (webviewbg.equalsIgnoreCase("0")) {
				ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
				linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));

			} else {
				ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
				linearlayout.setBackgroundColor(Color.parseColor(webviewbg));

			}

		}

		sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);
		ShowCloseButton = sharedPrefrences.getString("ShowCloseButton", "");
		otherparamesters = sharedPrefrences.getString("otherparam", "");
		if (ShowCloseButton.length() == 0) {
			isclosetextview = false;
			ShowCloseButton = "0";
		}
		if (ShowCloseButton.equalsIgnoreCase("0")) {
			isclose = false;
		} else {
			isclose = true;
		}

		if (otherparamesters.length() == 0) {
			otherparamesters = getResources().getString(R.string.close);
		} else {
			try {
				otherparamesters = getURLDecoder(otherparamesters);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		ZitianNewsActivity.closetext(otherparamesters);
		appid = getResources().getString(R.string.appsid);
		getwebsetting();
		webView.setWebViewClient(myclient);
		webView.setWebChromeClient(mychrome);
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = webView.getHitTestResult();
				if (null != result) {
					int type = result.getType();
					if (type != WebView.HitTestResult.IMAGE_TYPE
							&& type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
						// "IsCopy" 为 "0" 时拦截长按，禁止复制
						if (receiveDate.get(0).containsKey("IsCopy")) {
							return receiveDate.get(0).get("IsCopy").equalsIgnoreCase("0");
						}
						return false;
					}
					imgurl = result.getExtra();
				}
				releative.setVisibility(View.VISIBLE);
				releative.clearAnimation();
				releative.startAnimation(animShow);
				return false;
			}
		});
		start = System.currentTimeMillis();
		ZIPTask downloadtask = new ZIPTask(this);
		downloadtask.execute();
	}

	public void getsdcard() {
		try {
			if (!ZitianNewsActivity.iszipsdcard) {
				ZitianNewsActivity.iszipsdcard = true;
				AssetManager assetManager = getAssets();
				String[] files = null;
				try {
					files = assetManager.list("");
				} catch (IOException e1) {

				}
				for (int i = 0; i < files.length; i++) {
					File file = new File(files[i]);
					if (file.getAbsolutePath().contains("zip")) {
						outPathString = Environment.getExternalStorageDirectory() + "/"
								+ getPackageName() + "/zip";

						ZIP.unZip(this, file.getName(), outPathString, false);
						return;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	String outPathString;
	long start;

	public void delete(File file) {
		if (file.isFile()) {
			file.getAbsoluteFile().delete();
		}

		if (file.isDirectory()) {
			File files[] = file.listFiles();
			if (files == null || files.length == 0) {
				file.getAbsoluteFile().delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					delete(files[i]);
				}
				file.getAbsoluteFile().delete();
			}
		}

	}

	public void getgifview() {
		float SCALE = getResources().getDisplayMetrics().density;
		int valuePixels = (int) (50 * SCALE + 0.5f);
		int dip = (int) (10 * SCALE + 0.5f);
		GifView gf = (GifView) findViewById(R.id.imageview);
		if (SCALE > 2.0) {
			gf.setPadding(0, 0, dip, dip);
			gf.setShowDimension(valuePixels, valuePixels);
		}

		gf.setGifImage(R.drawable.af);
		gf.showAnimation();
	}

	public static void getpath() {
		isclear = true;
		webView.loadUrl(path);
	}

	String otherparamesters;
	private SharedPreferences sharedPrefrences;
	String local_version_name;
	String info;

	String appid;

	@SuppressLint("NewApi")
	public void getwebsetting() {
		webView.getSettings().setDatabaseEnabled(true);
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings = webView.getSettings();
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 设置是否支持缩放
		settings.setSupportZoom(true);
		// 设置是否使用WebView内置的缩放组件
		settings.setBuiltInZoomControls(true);
		// 设置启动密码储存功能
		settings.setSavePassword(true);
		// 设置启动表单数据功能
		settings.setSaveFormData(true);
		// 设置启动javascript功能
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置数据库路径
		webView.getSettings().setDatabasePath(dir);
		// 设置地理位置
		webView.getSettings().setGeolocationEnabled(true);
		// 设置地理位置数据库路径
		webView.getSettings().setGeolocationDatabasePath(dir);
		// 设置是否启动DOM的storage功能
		webView.getSettings().setDomStorageEnabled(true);
		// 禁用或者启动显示网络图片
		webView.getSettings().setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			// 设置不显示webview缩放按钮
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			getControlls();

		}

		// 设置是否可以访问本地文件
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		if (!CheckVersionActivity.package_id.equalsIgnoreCase("1")) {
			webView.addJavascriptInterface(new Javascript(this), "weixinjs");
			webView.addJavascriptInterface(new Javascript(this), "imagelistner");
			webView.addJavascriptInterface(new Javascript(this), "App9vCom");
			webView.addJavascriptInterface(new Javascript(this), "YdbOpenJs");

		}

		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			local_version_name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		String mUserAgent = webView.getSettings().getUserAgentString().toString();
		// 设置客户端使用的標識

		if (receiveDate.get(0).containsKey("UserAgentType")) {
			UserAgentTypes = receiveDate.get(0).get("UserAgentType");
		}
		if (UserAgentTypes.equalsIgnoreCase("1")) {
			myuseragent = mUserAgent + " " + local_version_name + " CK 2.0MicroMessenger";

		} else if (UserAgentTypes.equalsIgnoreCase("2")) {
			if (receiveDate.get(0).containsKey("UserAgentContent")) {
				UserAgentContents = receiveDate.get(0).get("UserAgentContent");
			}
			myuseragent = mUserAgent + " " + local_version_name + " CK 2.0" + UserAgentContents;

		} else {
			myuseragent = mUserAgent + " " + local_version_name + " CK 2.0";

		}
		webView.getSettings().setUserAgentString(myuseragent);
		webView.getSettings().setAppCacheEnabled(true);

		if (webView.getX5WebViewExtension() != null) {
			Bundle data = new Bundle();

			data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏
			data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
			data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放
			webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
		}

	}

	// 利用反射，获取WebView（取消）缩放按钮；
	private void getControlls() {

		try {
			Class<?> webview = Class.forName("android.webkit.WebView");
			Method method = webview.getMethod("getZoomButtonsController");
			ZoomButtonsController zoom = (ZoomButtonsController) method.invoke(this, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getcache() {
		try {
			if (ZitianNewsActivity.isgetcache) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		} catch (Exception e) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

	}

	RelativeLayout releativeerror, releativecloud, releativeprogresses, releativeprogress, releativeselect,
			releativelayoutprogress;
	private FrameLayout frameLayout;
	HorizontalProgressBarWithNumber progressabout;
	View view1, view2;
	File file;

	@Override
	public void getview() {

		ll_webview = (LinearLayout) findViewById(R.id.ll_webview);

		releativegif = (RelativeLayout) findViewById(R.id.releativegif);
		imagegif = (ImageView) findViewById(R.id.imagegif);
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		releativecloud = (RelativeLayout) findViewById(R.id.releativecloud);
		releativeprogress = (RelativeLayout) findViewById(R.id.releativeprogress);
		releativeselect = (RelativeLayout) findViewById(R.id.releativeselect);
		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
		takePhotoBtn = (RelativeLayout) findViewById(R.id.btn_take_photo);
		pickPhotoBtn = (RelativeLayout) findViewById(R.id.btn_pick_photo);

		progressabout = (HorizontalProgressBarWithNumber) findViewById(R.id.progressabout);
		releativelayoutprogress = (RelativeLayout) findViewById(R.id.releativelayoutprogress);
		releativeprogresses = (RelativeLayout) findViewById(R.id.releativeprogresses);

		my_progresses = (ProgressBar) findViewById(R.id.my_progresses);

		textprogresses = (TextView) findViewById(R.id.textprogresses);
		textprogresses.setText("正在解压中，请稍后....");
		if (!ZitianNewsActivity.iszipsdcard) {
			releativeprogresses.setVisibility(View.VISIBLE);
		}

		view1 = (View) findViewById(R.id.view);
		view2 = (View) findViewById(R.id.view2);
		btn_file = (RelativeLayout) findViewById(R.id.btn_file);
		cancelBtn = (RelativeLayout) findViewById(R.id.btn_cancel);
		save = (RelativeLayout) findViewById(R.id.save);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		releative = (RelativeLayout) findViewById(R.id.releativesave);
		linearlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		releativeerror = (RelativeLayout) findViewById(R.id.releativeerror);
		imageView.setOnClickListener(this);

		if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
			back_layout.setVisibility(View.VISIBLE);
		}
		releativeview.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
		releative.setOnClickListener(this);

		linearlayout.setOnRefreshListener(listener);
		cancelBtn.setOnClickListener(this);
		// 从相册中去获取
		pickPhotoBtn.setOnClickListener(this);

		// 手机拍照
		takePhotoBtn.setOnClickListener(this);
		releativeselect.setOnClickListener(this);
		btn_file.setOnClickListener(this);

		if (receiveDate != null) {
			if (receiveDate != null && receiveDate.size() != 0
					&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
				AboutActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
//					SCREEN_ORIENTATION_PORTRAIT 设置竖屏显示 ;
//					SCREEN_ORIENTATION_LANDSCAPE 设置横屏显示；
//					SCREEN_ORIENTATION_UNSPECIFIED 由物理感应器决定显示。
			} else if (receiveDate != null && receiveDate.size() != 0
					&& receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2")) {
				AboutActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				AboutActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			if (receiveDate.get(0).get("RefresImageType").equalsIgnoreCase("0")) {
				isRefreshtype = false;
			} else {
				isRefreshtype = true;
			}
			if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("0")) {
				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.VISIBLE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.GONE);
			} else if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("1")) {
				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.VISIBLE);
				releativelayoutprogress.setVisibility(View.GONE);
			} else if (receiveDate.get(0).get("LoaderImageType").equalsIgnoreCase("3")) {
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.GONE);
				releativegif.setVisibility(View.VISIBLE);
			} else {

				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.VISIBLE);

			}

			if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
				morebutton = "0";
			} else {
				morebutton = "1";

			}
			if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(isheadbar);
			} else {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(isheadbar);
			}

		}
		imagegif.setBackgroundResource(R.anim.webviewanim);
		AnimationDrawable animation;
		animation = (AnimationDrawable) imagegif.getBackground();
		animation.start();

	}

	boolean isheadbar;

	private void Load404Page() {
		if (mTimer != null) {
			mTimer.cancel();// 取消计时器
			mTimer.purge();// 清除已取消的任务
			mTimer = null;
		}
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		back_layout.setVisibility(View.GONE);
		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	public void setheadbar(String IsVisiable) {
		if (IsVisiable.equalsIgnoreCase("0")) {
			isheadbar = false;
			ZitianNewsActivity.getTopvisible(isheadbar);
		} else {
			isheadbar = true;
			ZitianNewsActivity.getTopvisible(isheadbar);
		}
	}

	String id;

}
