package com.oblarel.YdbDev.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.analytics.MobclickAgent;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.wxpay.Util;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	public static String WX_CODE = "";

	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	public static boolean isWXLogin = false;
	String WX_APP_ID;
	String WX_MCH_ID;
	String WX_API_KEY;
	PayReq req;
	StringBuffer sb;
	Map<String, String> resultunifiedorder;
	public static String WX_Outtradeno = "";
	public static String WX_attach = "";
	private Context mContext;

	// Places a WeChat unified order on a background thread, then signs and sends the pay request.
	public void setwxpay(final String ProductName, String Desicript, String Price, final String Outtradeno,
			final String attach, final String notifyurl) {
		WX_APP_ID = getResources().getString(R.string.WX_APP_ID);

		if (WX_APP_ID == null || WX_APP_ID.length() == 0) {
			Toast.makeText(AboutActivity.this, getResources().getString(R.string.WeixinShow), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		new Thread() {
			public void run() {

				WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);
				WX_API_KEY = getResources().getString(R.string.WX_API_KEY);

				WX_Outtradeno = Outtradeno;
				WX_attach = attach;

				req = new PayReq();
				sb = new StringBuffer();

				msgApi.registerApp(WX_APP_ID);
				String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

				String entity;
				StringBuffer xml = new StringBuffer();
				try {
					String nonceStr = Util.genNonceStr();

					xml.append("</xml>");
					List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
					packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
					if (!attach.equalsIgnoreCase("")) {
						packageParams.add(new BasicNameValuePair("attach", attach));
					}

					packageParams.add(new BasicNameValuePair("body", ProductName));
					packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
					packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
					packageParams.add(new BasicNameValuePair("notify_url", notifyurl));
					packageParams.add(new BasicNameValuePair("out_trade_no", Outtradeno));
					packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
					packageParams.add(new BasicNameValuePair("total_fee", String
							.valueOf((int) (Double.parseDouble(Price) * 100))));
					packageParams.add(new BasicNameValuePair("trade_type", "APP"));

					String sign = Util.genPackageSign(packageParams, WX_API_KEY);
					packageParams.add(new BasicNameValuePair("sign", sign));

					String xmlstring = Util.toXml(packageParams);
					entity = xmlstring;
				} catch (Exception e) {
					Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());

					entity = null;
				}

				Log.e("orion", entity);

				byte[] buf = Util.httpPost(url, entity);
				String content = new String(buf);
				Log.e("orion", content);

				resultunifiedorder = Util.decodeXml(content);
				sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id") + "\n\n");

				req.appId = WX_APP_ID;
				req.partnerId = WX_MCH_ID;
				req.prepayId = resultunifiedorder.get("prepay_id");
				req.packageValue = "Sign=WXPay";
				req.nonceStr = Util.genNonceStr();
				req.timeStamp = String.valueOf(Util.genTimeStamp());

				List<NameValuePair> signParams = new LinkedList<NameValuePair>();
				signParams.add(new BasicNameValuePair("appid", req.appId));
				signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
				signParams.add(new BasicNameValuePair("package", req.packageValue));
				signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
				signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
				signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

				req.sign = Util.genAppSign(signParams, WX_API_KEY);

				sb.append("sign\n" + req.sign + "\n\n");

				Log.e("orion", signParams.toString());

				msgApi.registerApp(WX_APP_ID);
				msgApi.sendReq(req);
			}
		}.start();

	}

	public String getURLDecoder(String urlString) {
		try {
			urlString = URLDecoder.decode(urlString, "utf-8");

		} catch (Exception e) {
			e.printStackTrace();
			try {

				urlString = new String(urlString.getBytes(), "UTF-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		return urlString;
	}

	public static PullableWebView webView;
	RelativeLayout back_layout;
	private Timer mTimer;
	String DoWithScans;
	String scancallbackid;
	ValueCallback<Uri> mUploadMessage;

	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {

		if (i == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				ZitianNewsActivity.isonkeydown = true;

				if (null != mTimer) {
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;
				}
				hideCustomView();
				quitFullScreen();
				ZitianNewsActivity.getBottomvisible(menubar);
			} else if (releativeselect.isShown()) {
				ZitianNewsActivity.isonkeydown = true;
				releativeselect.setVisibility(View.GONE);

				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			} else {
				ZitianNewsActivity.isonkeydown = false;
			}
		}

		// The key event is not consumed, so the system back handling still runs
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onKillProcess(mContext);
	}

	String newmypagetitle;
	static boolean isclear = false;
	String HeadBars;
	String menubar;
	String jsmorebutton;
	boolean isjsmorebutton;
	boolean isheadbar;
	boolean isbarcheck;
	boolean isYDBSet;
	boolean isSetGlobal;
	boolean isbar;
	boolean iserror;
	boolean isclose;
	boolean isreleativeerrror;
	boolean isbackimage;
	boolean isclosetextview;
	boolean ismaintitle;
	public static boolean isrefresh = false;
	static List<InfoSort> infosorts = new ArrayList<InfoSort>();
	public static String morebutton = "1";
	String uploadurl;

	@Override
	protected void onResume() {
		super.onResume();

		if (issReloadPreviousPage != null && issReloadPreviousPage.length() > 1) {

			webView.loadUrl(issReloadPreviousPage);
			issReloadPreviousPage = "0";

		} else if (issReloadPreviousPage != null && issReloadPreviousPage.equalsIgnoreCase("1")) {

			webView.reload();
			issReloadPreviousPage = "0";

		}

		MobclickAgent.onPageStart("AnalyticsHome");
		MobclickAgent.onResume(mContext);
		Log.i("zip", "ONRESUME");

		if (null != mTimer) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		iserror = false;
		if (CheckVersionActivity.isonresume) {

			CheckVersionActivity.isonresume = false;
			if (receiveDate != null && receiveDate.size() != 0) {
				receiveDate.clear();
			}

			initeViews();
			getview();

		}

		if (CaptureActivity.flag) {
			CaptureActivity.flag = false;

			if (DoWithScans != null && DoWithScans.length() != 0) {

				// The scanned text is escaped so it stays inside the JavaScript string literal
				String scanned = String.valueOf(CaptureActivity.results).replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				String str = "javascript:" + DoWithScans + "( '" + scanned + " ');";
				webView.loadUrl(str);
				DoWithScans = null;
			} else if (scancallbackid != null && scancallbackid.length() != 0) {
				// The scanned text is escaped so it stays inside the JavaScript string literal
				String scanned = String.valueOf(CaptureActivity.results).replace("\\", "\\\\").replace("'", "\\'")
						.replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
						.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
				String str = "javascript:wx.resultForCallback(" + scancallbackid
						+ ",[{\"errMsg\":\"scanQRCode:ok\",\"resultStr\":\"{\"scan_code\": {\"scan_result\":\""
						+ scanned + "\"}}\"}]);";
				Message msg1 = new Message();
				msg1.what = 14;
				msg1.obj = str;
				mHandler.sendMessage(msg1);
				scancallbackid = null;
			}

		}

		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
		getTitleListner();
		getSpeechResult();

			if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
				ZitianNewsActivity.getTopvisible(false);
			} else {
				ZitianNewsActivity.getTopvisible(true);
			}

		if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
			morebutton = "0";
			ZitianNewsActivity.getimageset("0");
		} else {
			morebutton = "1";
			ZitianNewsActivity.getimageset("1");
		}

		Log.i("abouttag", ZitianNewsActivity.flag + "flag");

		if (android.os.Build.VERSION.SDK_INT >= 11 && webView.getX5WebViewExtension() == null) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (ZitianNewsActivity.flag && ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0") && webView.canGoBack()) {

			ZitianNewsActivity.isgoback = true;
			ZitianNewsActivity.flag = false;
			isclear = true;
			path = Weburl;
			if (path.startsWith("app:")) {
				outPathString = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "zip";
				path = outPathString + "/" + appid + path.substring(5);
				Log.i("abouttag", path + "onresume");

				File files = new File(path);
				if (files.exists()) {

					path = "file://" + path;

				}

			}
			if (path.contains("YDBSet")) {
				isYDBSet = true;
				Ydbset(path);

			}
			webView.loadUrl(path);
		} else {

			if (webView.canGoBack() == false && ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName() + "0")) {

				isbackimage = false;
				ismaintitle = true;
				isclosetextview = false;
				ZitianNewsActivity.getclosetextview(isclosetextview);

				ZitianNewsActivity.getbackimage(isbackimage);
				ZitianNewsActivity.getmaintitle(ismaintitle);
				ZitianNewsActivity.setmaintitle(newmypagetitle);
			} else {

				isbackimage = true;
				ismaintitle = false;
				isclosetextview = isclose;
				ZitianNewsActivity.getclosetextview(isclosetextview);

				if (isnewback && isbackimage) {

					ZitianNewsActivity.getbackimage(isbackimage);
				} else {

					ZitianNewsActivity.getbackimage(false);
				}

				ZitianNewsActivity.getmaintitle(ismaintitle);
			}

			if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
				morebutton = "0";
				ZitianNewsActivity.getimageset(morebutton);
			} else {
				morebutton = "1";
				ZitianNewsActivity.getimageset(morebutton);

			}
			if (isjsmorebutton) {
				ZitianNewsActivity.getimageset(jsmorebutton);
			}

			if (ZitianNewsActivity.flag && (ZitianNewsActivity.IsRefreshMenu).equalsIgnoreCase("1")) {
				ZitianNewsActivity.flag = false;

				webView.reload();
			}

		}

		if (isconfig && island) {
			ZitianNewsActivity.getBottomvisible("0");

		} else {
			ZitianNewsActivity.getBottomvisible(menubar);
		}

		sharedPrefrences = getSharedPreferences("headbar", 0);
		HeadBars = sharedPrefrences.getString("HeadBars", "");
		if (HeadBars.length() != 0) {

			isSetGlobal = true;

			if (HeadBars.equalsIgnoreCase("0")) {
				isbar = false;
				ZitianNewsActivity.getTopvisible(isbar);
			} else {
				isbar = true;
				ZitianNewsActivity.getTopvisible(isbar);
			}
		}

		if (isbarcheck) {

			ZitianNewsActivity.getTopvisible(isheadbar);
		}

		if (isreleativeerrror) {
			releativeerror.setVisibility(View.VISIBLE);

		} else {
			releativeerror.setVisibility(View.GONE);
		}

		if (refresh.equalsIgnoreCase("0")) {

			isrefresh = true;
		} else {

			isrefresh = false;
		}

		pos = 0;
		loadflag = false;
		releativeselect.setVisibility(View.GONE);
		if (webView.getProgress() < 100) {
			if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")
					|| (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2") && webView.getUrl().startsWith("http"))) {
				back_layout.setVisibility(View.VISIBLE);
			}
		}

		else {

			if (ZitianNewsActivity.istopic) {
				ZitianNewsActivity.istopic = false;
				back_layout.setVisibility(View.VISIBLE);
			} else {
				showController.sendEmptyMessageDelayed(0, 1000);
			}

		}

		if (isWXLogin && !WX_CODE.equalsIgnoreCase("")) {

			if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {

				back_layout.setVisibility(View.VISIBLE);
			}
			loadWXUserInfo();

		}

		if (CheckVersionActivity.issvnresum) {

			CheckVersionActivity.issvnresum = false;
			isloadnocache = true;

			isclear = true;

			 nozipname = "";
			 zipname = "";

			ZitianNewsActivity.isgoback = false;
			appid = getResources().getString(R.string.appsid);
			ZIPTask downloadtask = new ZIPTask(AboutActivity.this);
			downloadtask.execute();
		}

		if (CropImageActivity.flag) {
			CropImageActivity.flag = false;
			String picpaths = CropImageActivity.imagepicPath;
			if (picpaths != null) {
				Log.i("bitmapimage", picpaths + "");
				toUploadFile(picpaths, uploadurl);
			} else {
				Toast.makeText(AboutActivity.this, getResources().getString(R.string.uploadfailed),Toast.LENGTH_SHORT).show();
			}

		}
		if (inCustomView()) {
			ZitianNewsActivity.getTopvisible(false);
			ZitianNewsActivity.getBottomvisible("0");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setFullScreen();
		}
	}

	String outPathString;
	private Animation animShow;
	private Animation animHide;

	private void initAnim() {

		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animShow.setDuration(300);
		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animHide.setDuration(300);

	}

	private SharedPreferences sharedPrefrences;
	RelativeLayout releativeselect;
	RelativeLayout releativeerror;
	public LocationClient mLocationClient;

	private void InitLocation() {

		mLocationClient = new LocationClient(getApplicationContext());
		MyLocationListener mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(500);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public void getGps(String userid) {
		SharedPreferences sp = getSharedPreferences("filename", 0);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("isOpenGps", "" + isOpenGps);
		editor.putString("main", "about");
		editor.putString("userid", userid);
		editor.commit();
		Intent intent = new Intent(this, MyService.class);
		startService(intent);

	}

	public void showshare(String title, String url) {
		String shareString = url;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (title == null || title.equalsIgnoreCase("")) {
			title = getResources().getString(R.string.appname);
		}
		String msg = title + "\r\n" + shareString;
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.appname)));

	}

	public static boolean isOpenGps = false;

	public static boolean isconfig = false;
	public static boolean island = false;
	static String issReloadPreviousPage = "0";

	String refresh;

	boolean loadflag;
	int pos;
	private Handler showController;
	String nozipname;
	String appid;
	long start;
	String zipname;
	boolean isnewback;
	Handler mHandler;
	boolean isloadnocache;
	static String path;

}
