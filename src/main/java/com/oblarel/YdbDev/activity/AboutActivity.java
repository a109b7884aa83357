/*
 * Hosts a pull-to-refresh X5 WebView that shows either a web app unpacked to external storage or a
 * remote site, and connects page JavaScript to native device features. onCreate reads cached
 * settings (receiveDate) and menu entries (infosorts), binds the views, configures the WebView and
 * starts ZIPTask, which unpacks the bundled package and then loads the start page. The
 * WebViewClient and WebChromeClient steer navigation and drive the loading overlays, timers,
 * injected scripts, full-screen video and the file chooser. Many instance and static flags carry
 * state between these callbacks, onResume and the Javascript bridge class. Native results (camera,
 * gallery, scanner, cropper, speech, location, downloads) return to the page as javascript: URLs,
 * many posted through mHandler message 14 so that they load on the main thread.
 */
package com.oblarel.YdbDev.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.ansyimageutil.GifView;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.audioplayers.AudioParam;
import com.oblarel.YdbDev.audioplayers.AudioPlayer;
import com.oblarel.YdbDev.audioplayers.NewSpeechActivity;
import com.oblarel.YdbDev.dbhelper.DataHelper;
import com.oblarel.YdbDev.dbhelper.HashmapToJson;
import com.oblarel.YdbDev.filebrowse.FormFile;
import com.oblarel.YdbDev.filebrowse.SocketHttpRequester;
import com.oblarel.YdbDev.filedir.CompressUtil;
import com.oblarel.YdbDev.filedir.CopyFileOperate;
import com.oblarel.YdbDev.filedir.DeleteDirectory;
import com.oblarel.YdbDev.filedir.ReadFromFile;
import com.oblarel.YdbDev.filedir.RenameFileOperate;
import com.oblarel.YdbDev.plugin.BrightnessTools;
import com.oblarel.YdbDev.utility.CollectCach;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.GetPathFromUri;
import com.oblarel.YdbDev.utility.HorizontalProgressBarWithNumber;
import com.oblarel.YdbDev.utility.HttpDataUtils;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.MyListener;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.oblarel.YdbDev.utility.TypegifView;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.utility.ZIP;
import com.oblarel.YdbDev.wxpay.HttpUtil;
import com.oblarel.YdbDev.wxpay.Util;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zf.myzxing.CaptureActivity;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;


public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	private String mypicPath;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Current start URL. It is static so that the static getpath() can reload it.
	 * ZIPTask.onPostExecute, onResume, GoTop and a tap on the 404 image each set it before
	 * loading.
	 */
	static String path;
	static String pathurl;

	/**
	 * Static so that static helpers such as getpath() can reach it. onResume and the refresh
	 * listener look it up again with findViewById, which points it back at this activity's view
	 * after another instance has replaced it.
	 */
	public static PullableWebView webView;
	/**
	 * Final, assigned once here.
	 */
	private final String mPageName = "AnalyticsHome";
	/**
	 * Handle of the FinalHttp download started by the bridge's Download method; its failure
	 * callback stops the transfer through this field.
	 */
	HttpHandler handle;
	/**
	 * Callback id saved by a wx-style scanQRCode call that needs a result. onResume answers it
	 * through wx.resultForCallback once CaptureActivity reports a scan, then clears it so the
	 * answer is sent only once.
	 */
	String scancallbackid;
	/**
	 * Chrome client. It grants geolocation, replaces JS alerts with the app's dialog, turns load
	 * progress into overlay and header state, routes file-chooser requests to the photo panel, and
	 * hosts full-screen video inside frameLayout.
	 */
	public WebChromeClient mychrome = new WebChromeClient() {

        // Inflated on the first call to getVideoLoadingProgressView and reused after that.
        private View xprogressvideo;

        /**
         * 配置权限（同样在WebChromeClient中实现）
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Grants location to every origin (allow true) without retaining the grant (retain
            // false), so the engine asks again on the next request and the answer is again yes.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 自定义Dialog（只有AlertDialog.Builder）
         */

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                    AboutActivity.this).inflate(R.layout.layout_submitdialog,
                    null);
            final AlertDialog build = new AlertDialog.Builder(AboutActivity.this)
                    .create();
            build.setCancelable(false);
            // The dialog is shown before its window receives the custom layout; an AlertDialog
            // installs its own content when first shown, so a layout set earlier would be
            // replaced.
            build.show();
            Window w = build.getWindow();
            w.setContentView(layout);
            TextView savetext = (TextView) build.findViewById(R.id.savetext);
            savetext.setText(message);
            RelativeLayout cancel = (RelativeLayout) build
                    .findViewById(R.id.dialogcancels);
            // An alert has only one answer, so only the confirm button stays visible.
            cancel.setVisibility(View.GONE);
            RelativeLayout conform = (RelativeLayout) build
                    .findViewById(R.id.dialogconfirms);
            conform.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    build.dismiss();
                }
            });
            // The JsResult is confirmed right away, before any tap, so page script continues at
            // once and the dialog only informs. Returning true stops the engine from showing its
            // own dialog as well.
            result.confirm();

            return true;
        }

        // 设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Mirrors the engine's 0–100 progress in the numbered progress bar at the top of the
            // page.
            progressabout.setProgress(newProgress);

            // A load counts as finished at 100 % while the error overlay is up, and above 80 %
            // otherwise. Either way the page-timeout timer stops, the refresh spinner ends unless
            // pull refresh is off (isrefresh), loadflag is cleared and isback is set again so the
            // loading overlay may reappear on the next navigation.
            if (releativeerror.isShown()) {
                if (newProgress == 100) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    // Only the error case hides the loading overlay here; in the normal case
                    // showController hides it after onPageFinished.
                    back_layout.setVisibility(View.GONE);
                    if (!isrefresh) {
                        refreshLayout.refreshFinish(0);
                    }
                    loadflag = false;
                    isback = true;
                }
            } else {
                if (newProgress > 80) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    if (!isrefresh) {
                        refreshLayout.refreshFinish(0);
                    }

                    loadflag = false;
                    isback = true;
                }

            }

            // Threshold for releasing the preload view: PreloadPercent from settings, default 80.
            // Example: PreloadPercent "60" and progress 65 with ZitianNewsActivity.isviewpager
            // true passes; getviewpager, set by the PreloadTime timer through message 0, passes
            // regardless of progress. The preload timer is cancelled in the same step.
            int progress = 80;
            if (receiveDate.get(0).get("PreloadPercent") != null) {
                progress = Integer.parseInt(receiveDate.get(0).get("PreloadPercent"));
            }
            Log.i("showview", "handle" + newProgress + ZitianNewsActivity.isviewpager + "false");

            if (((newProgress > progress) || getviewpager)
                    && ZitianNewsActivity.isviewpager) {
                getviewpager = false;
                if (newmTimer != null) {
                    newmTimer.cancel();
                    newmTimer.purge();
                    newmTimer = null;
                }
                ZitianNewsActivity.isviewpager = false;
                ZitianNewsActivity.getreleativeviewpager(true);
            }

            // Past 50 % the header is updated. If the page has history, or the current tab name
            // differs from the first menu entry's name plus "0", the close text (when isclose) and
            // back image (only when isnewback) are used instead of the main title. Example: name
            // "Home0" and first entry "Home" with no history gives the main title.
            if (newProgress > 50) {

                if (webView.canGoBack()
                        || !ZitianNewsActivity.name
                        .equalsIgnoreCase(infosorts.get(0).getName()
                                + "0")) {

                    isbackimage = true;
                    ismaintitle = false;
                    isclosetextview = isclose;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    if (isnewback) {
                        if (isbackimage) {
                            ZitianNewsActivity.getbackimage(true);
                        } else {
                            ZitianNewsActivity.getbackimage(false);
                        }
                    } else
                        ZitianNewsActivity.getbackimage(false);

                    ZitianNewsActivity.getmaintitle(false);
                } else {
                    isbackimage = false;
                    ismaintitle = true;
                    isclosetextview = false;
                    ZitianNewsActivity.getclosetextview(false);
                    ZitianNewsActivity.getbackimage(false);
                    ZitianNewsActivity.getmaintitle(true);

                }
            }

            // taobaoflag is true for every page not loaded from a file: URL, and also while the
            // URL is still null; showController and onPageFinished clear it again.
            if ((webView.getUrl() == null) || !webView.getUrl().startsWith("file")) {
                taobaoflag = true;
            } else {
                taobaoflag = false;
            }
        }

        // 获取网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title given in the URL through YDBSetTitle (YDBtitle) takes priority. Only without
            // it does the document title replace myPageTitle and the shared main title; a null
            // title still pushes an empty string to the main title.
            myPageTitle = "";
            if ((YDBtitle == null) || (YDBtitle.length() == 0)) {
                if (title != null) {
                    myPageTitle = title;
                    setTitle(title);
                    newmypagetitle = myPageTitle;
                }

                ZitianNewsActivity.setmaintitle(myPageTitle);

            }

        }

        // Stores the chooser callback and opens the source panel. isupload false tells
        // onActivityResult to hand the chosen file back to the page through mUploadMessage rather
        // than upload it. acceptType is not used.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            isupload = false;
            releativeselect.setVisibility(View.VISIBLE);
        }

        // Overloads for the signatures the web engine has used; each ends in the two-argument
        // form.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        // The capture hint is dropped; only the callback reaches the shared handler.
        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }


        //视频播放相关的方法

        //播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

            // Landscape is forced and island is set so that onConfigurationChanged and onResume
            // keep the bottom menu hidden while the video is full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            island = true;

            ZitianNewsActivity.getTopvisible(false);
            ZitianNewsActivity.getBottomvisible("0");

            // A configured webviewbg is made transparent so it does not show behind the video;
            // onHideCustomView restores it from the same setting.
            if (receiveDate.get(0).containsKey("webviewbg")) {

                ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
                refreshLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // The WebView is hidden before the duplicate check, so it also stays hidden when a
            // second full-screen request is refused.
            webView.setVisibility(View.GONE);

            // 已有全屏视图时直接结束新的全屏请求
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // myView and myCallBack are set together: inCustomView() reports full screen from
            // myView, and onHideCustomView needs myCallBack to tell the engine the view is gone.
            frameLayout.addView(view);
            myView = view;
            myCallBack = callback;

            frameLayout.setVisibility(View.VISIBLE);
            setFullScreen();


        }

        //视频播放退出全屏会被调用的

        @Override
        public void onHideCustomView() {

            // Orientation is restored from IsLandscape exactly as getview() sets it: "1" follows
            // the sensor, "2" stays landscape, any other value is portrait.
            if ((receiveDate != null) && receiveDate.size() != 0
                    && receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if ((receiveDate != null)
                    && receiveDate.size() != 0
                    && receiveDate.get(0).get("IsLandscape")
                    .equalsIgnoreCase("2")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // webviewbg "0" selects the bundled webviewimg drawable; any other value must be a
            // colour string Color.parseColor accepts, such as "#ffffff".
            if (receiveDate.get(0).containsKey("webviewbg")) {

                String webviewbg = receiveDate.get(0).get("webviewbg");
                if (webviewbg.equalsIgnoreCase("0")) {

                    ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                    refreshLayout.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.webviewimg));
                } else {

                    ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
                    refreshLayout.setBackgroundColor(Color.parseColor(webviewbg));
                }
            }

            // Cleared before teardown so orientation changes from here on no longer treat the
            // screen as a video.
            island = false;

            // Teardown runs only if a custom view is attached: the view is removed, the engine is
            // told through its callback, the WebView returns and full screen ends.
            if (myView != null) {
                myView.setVisibility(View.GONE);
                frameLayout.removeView(myView);
                myView = null;
                frameLayout.setVisibility(View.GONE);


                myCallBack.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                quitFullScreen();

                if (receiveDate != null) {
                    if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")) {
                        ZitianNewsActivity.getTop();

                    }
                }
                // The header comes back if any of the four header rules asks for it:
                // TitleBarIsShow, a YDBSetHeadBar URL value (isbarchecked), SetGlobal (isSetGlobal
                // with isbar) or SetHeadBar (isbarcheck).
                if (isbarchecked && isheadbar) {
                    ZitianNewsActivity.getTop();
                }
                if (isSetGlobal && isbar) {
                    ZitianNewsActivity.getTop();

                }
                if (isbarcheck && isheadbar) {
                    ZitianNewsActivity.getTop();
                }
            }
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {

            // Created lazily on the first request and reused afterwards.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }
    };
	/**
	 * Web client that decides each navigation. Three WeChat pay URL shapes start native payment;
	 * newtab: links and OpenNewWindow open NewAboutActivity; app: URLs map into the unpacked
	 * package; tel: and unknown schemes go to other apps. Page start and finish drive overlays,
	 * timers and injected scripts.
	 */
	public WebViewClient myclient = new WebViewClient() {
        // Lets the user decide about a certificate error through a two-button dialog: cancel
        // aborts the load and confirm continues it.
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout
                    .layout_submitdialog, null);
            final AlertDialog build = new AlertDialog.Builder(AboutActivity.this).create();
            build.show();
            // Not cancelable, so the load waits until one of the two buttons answers the handler.
            build.setCancelable(false);
            Window w = build.getWindow();
            w.setContentView(layout);
            TextView savetext = (TextView) build.findViewById(R.id.savetext);
            savetext.setText(getResources().getString(R.string.weberrinfo));
            RelativeLayout dialogcancel = (RelativeLayout) build.findViewById(R.id.dialogcancels);
            RelativeLayout dialogconfirm = (RelativeLayout) build.findViewById(R.id.dialogconfirms);
            dialogcancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handler.cancel();
                    build.dismiss();
                }
            });
            dialogconfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handler.proceed();
                    build.dismiss();
                }
            });
        }

        // 专治错误，各浏览器特有的android.permission.CALL_PHONE权限
        public boolean parseScheme(String url) {
            // True only for URLs containing platformapi/startapp; those are handed to another app
            // instead of loading in the WebView.
            if (url.contains("platformapi/startapp")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("abouttag", "abouttagurlshould" + url);
            if (parseScheme(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    // The intent comes from the URL itself. The BROWSABLE category and the null
                    // component and selector leave only activities that accept browsable links as
                    // targets. setSelector exists from API 15, hence the version check.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                }
                // The URL is consumed even when no app can take it; the exception from
                // startActivity is discarded.
                return true;
            } else {
                Log.i("path", "aboutshould");
                // Every other navigation clears the tab flags isgoback and flag, which onResume
                // reads when deciding whether to return to the start page.
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.flag = false;

                // First pay shape, query-string style: price, single_orderid, from, token and
                // wecha_id come from the query. While iswxpay is already true this block is
                // skipped and the URL falls through to the generic handling further down.
                if (url.contains("g=Wap&m=Weixin&a=pay")) {

                    // iswxpay latches, so repeated loads of a pay URL start only one payment while
                    // it stays true.
                    if (!iswxpay) {
                        iswxpay = true;

                        Uri uri = Uri.parse(url);
                        price = uri.getQueryParameter("price");
                        single_orderid = uri.getQueryParameter("single_orderid");
                        from = uri.getQueryParameter("from");
                        token = uri.getQueryParameter("token");
                        wecha_id = uri.getQueryParameter("wecha_id");
                        // 中间部分
                        int end = url.indexOf("://");
                        String urls = url.substring(0, end);
                        String ipurl = url.replace(urls + "://", "");
                        int start = ipurl.indexOf("/");
                        if (start > 0) {
                            ipurl = ipurl.substring(0, start);
                        }

                        // The return URL comes from WX_return_url. Empty means it is rebuilt from
                        // the host with the payReturn action; otherwise the token, wecha_id and
                        // order id are appended with "?" or "&" depending on whether it already
                        // has a query.
                        returnurl = getResources().getString(R.string.WX_return_url);
                        if ((returnurl == null) || (returnurl.length() == 0)) {
                            returnurl = "http://" + ipurl + "/index.php?g=Wap&m=" + from +
                                    "&a=payReturn&nohandle=1&token=" + token + "&wecha_id=" + wecha_id +
                                    "&orderid=" + single_orderid;
                        } else {
                            if (returnurl.contains("?")) {
                                returnurl = returnurl + "&nohandle=1&token=" + token +
                                        "&wecha_id=" + wecha_id + "&orderid=" + single_orderid;
                            } else {
                                returnurl = returnurl + "?nohandle=1&token=" + token +
                                        "&wecha_id=" + wecha_id + "&orderid=" + single_orderid;
                            }
                        }

                        // The notify URL defaults to /wxpay/notice.php on the same host when
                        // WX_notify_url is empty.
                        String notifyurl = getResources().getString(R.string.WX_notify_url);
                        if ((notifyurl == null) || (notifyurl.length() == 0)) {
                            notifyurl = "http://" + ipurl + "/wxpay/notice.php";
                        }

                        // The order id serves as product name, description and out_trade_no;
                        // attach stays empty. Returning false lets the WebView go on loading the
                        // pay page itself.
                        setwxpay(single_orderid, single_orderid, price, single_orderid, "", notifyurl);
                        return false;
                    }
                } else if (url.contains("/Wap/Weixin/pay/")) {
                    int end = url.indexOf("://");
                    String urls = url.substring(0, end);
                    String ipurl = url.replace(urls + "://", "");
                    int start = ipurl.indexOf("/");
                    if (start > 0) {
                        ipurl = ipurl.substring(0, start);
                    }
                    if (!iswxpay) {
                        iswxpay = true;

                        String strs[] = url.split("/");
                        Uri uri = Uri.parse(url);

                        price = uri.getQueryParameter("price");
                        single_orderid = uri.getQueryParameter("single_orderid");
                        from = uri.getQueryParameter("from");
                        token = uri.getQueryParameter("token");
                        wecha_id = uri.getQueryParameter("wecha_id");

                        returnurl = getResources().getString(R.string.WX_return_url);

                        if ((returnurl == null) || (returnurl.length() == 0)) {
                            if (url.contains("s=/Wap/Weixin/pay/")) {
                                returnurl = "http://" + ipurl + "/index.php?s=/Wap/m/" + from +
                                        "/a/payReturn/nohandle/1/token/" + token + "/wecha_id/" + wecha_id +
                                        "/orderid/" + single_orderid;
                            } else {
                                returnurl = "http://" + ipurl + "/index.php/Wap/m/" + from +
                                        "/a/payReturn/nohandle/1/token/" + token + "/wecha_id/" + wecha_id +
                                        "/orderid/" + single_orderid;
                            }
                        } else {
                            if (returnurl.contains("?")) {
                                returnurl = returnurl + "/a/payReturn/nohandle/1/token/" + token +
                                        "/wecha_id/" + wecha_id + "/orderid/" + single_orderid;
                            } else {
                                returnurl = returnurl + "/nohandle/1/token/" + token + "/wecha_id/" + wecha_id +
                                        "/orderid/" + single_orderid;
                            }
                        }

                        String notifyurl = getResources()
                                .getString(R.string.WX_notify_url);
                        if ((notifyurl == null) || (notifyurl.length() == 0)) {
                            notifyurl = "http://" + ipurl + "/wxpay/notice.php";
                        }

                        setwxpay(single_orderid, single_orderid, price, single_orderid, "", notifyurl);
                        return false;
                    }
                }

                // Third shape: ps holds Base64-encoded JSON with uniontid, fee and a URL-encoded
                // title, and the i parameter becomes the attach value. If the JSON cannot be read,
                // the order fields keep the values they already had. This branch ends in the final
                // return true, so the pay URL itself is not loaded.
                if (url.contains("payment/wechat/pay.php")) {

                    int end = url.indexOf("://");
                    String urls = url.substring(0, end);
                    String ipurl = url.replace(urls + "://", "");
                    int start = ipurl.indexOf("/");
                    if (start > 0) {
                        ipurl = ipurl.substring(0, start);
                    }

                    if (!iswxpay) {
                        Uri uri = Uri.parse(url);
                        String ps = uri.getQueryParameter("ps");
                        showwxpaytitle = uri.getQueryParameter("i");

                        // Base64.DEFAULT decoding also accepts line breaks inside the encoded
                        // parameter.
                        String psBase64 = new String(Base64.decode(ps, Base64.DEFAULT));
                        JSONObject json;
                        try {
                            json = new JSONObject(psBase64);
                            single_orderid = json.getString("uniontid");
                            price = json.getString("fee");
                            orderName = json.getString("title");
                            orderName = URLDecoder.decode(orderName, "utf-8");

                            Log.i("abouttag", single_orderid + price + orderName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        iswxpay = true;

                        returnurl = getResources().getString(R.string.WX_return_url);

                        if ((returnurl == null) || (returnurl.length() == 0)) {
                            returnurl = url + "&done=1";
                        } else {
                            String newurl = url.substring(url.indexOf("?") + 1, url.length());
                            if (returnurl.contains("?")) {
                                returnurl = returnurl + "&" + newurl + "&done=1";
                            } else {
                                returnurl = returnurl + "?" + newurl + "&done=1";
                            }
                        }

                        String notifyurl = getResources().getString(R.string.WX_notify_url);
                        if ((notifyurl == null) || (notifyurl.length() == 0)) {
                            // The default notify URL is /payment/wechat/notify.php on the pay
                            // URL's host.
                            notifyurl = "http://" + ipurl + "/payment/wechat/notify.php";
                        }

                        Log.i("abouttag", notifyurl + "notifyurl");

                        setwxpay(orderName, orderName, price, single_orderid, showwxpaytitle, notifyurl);
                    }
                } else {
                    try {
                        // A recorded error (iserror) keeps the error overlay visible across
                        // navigations until onPageFinished clears it.
                        if (iserror) {
                            isreleativeerrror = true;
                            releativeerror.setVisibility(View.VISIBLE);
                        }
                        // The loading overlay appears only while isback is true and the 404 view
                        // is hidden: IsCloseLoad "1" shows it for every URL, "2" only for URLs
                        // starting with http.
                        if (isback && !releativeview.isShown()) {
                            if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                                back_layout.setVisibility(View.VISIBLE);
                            } else if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2")) {
                                if (url.startsWith("http")) {
                                    back_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            back_layout.setVisibility(View.GONE);
                        }

                        //以新页面打开链接
                        if (url.startsWith("newtab:") || isopennewwindow) {

                            if (loadflag && pos == 0) {
                                isopennewwindow = false;
                                back_layout.setVisibility(View.GONE);

                                // pos blocks a second window from a redirect within the same tap;
                                // onResume sets it back to 0.
                                pos++;
                                // The current page stops so it does not also navigate to the link
                                // the new activity is about to show.
                                view.stopLoading();
                                loadflag = false;
                                String old_url;
                                if (url.startsWith("newtab:"))
                                    old_url = url.substring(7);
                                else
                                    old_url = url;

                                Intent intent = new Intent();
                                intent.putExtra("weburl", old_url);
                                intent.putExtra("outPathString", outPathString);
                                // Header and refresh rules from SetGlobal go along only after
                                // SetGlobal has run; the R3/R4 animation ids set by AnimationWay
                                // always go.
                                if (isSetGlobal) {
                                    intent.putExtra("HeadBars", HeadBars);
                                    intent.putExtra("DrageRefreshs", DrageRefreshs);
                                    intent.putExtra("DragRefreshExceptionLists",
                                            DragRefreshExceptionLists);
                                    intent.putExtra("HeadBarExceptionLists",
                                            HeadBarExceptionLists);
                                }
                                {
                                    intent.putExtra("R3", R3);
                                    intent.putExtra("R4", R4);
                                }
                                intent.setClass(AboutActivity.this, NewAboutActivity.class);
                                startActivity(intent);
                                (AboutActivity.this.getParent()).overridePendingTransition(R1,
                                        R2);
                            }
                            return true;
                        }

                        if (url.startsWith("app")) {

                            if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                                isheadbar = false;
                                ZitianNewsActivity.getTopvisible(false);
                            } else {
                                isheadbar = true;
                                ZitianNewsActivity.getTopvisible(true);
                            }
                            if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                                morebutton = "0";
                                ZitianNewsActivity.getimageset("0");

                            } else {
                                morebutton = "1";
                                ZitianNewsActivity.getimageset("1");
                            }

                            // Header and more-button overrides set by page script or SetHeadBar
                            // belong to the previous page, so they are dropped.
                            isbarcheck = false;
                            isjsmorebutton = false;

                            String newurls = url.substring(5);
                            url = outPathString + "/" + appid + newurls;
                            url = "file://" + url;
                            Log.i("abouttag", "abouttagurlapp" + url);

                            view.loadUrl(url);
                            return false;
                        }
                        // tel: links go to the dialer and are always consumed, even if starting it
                        // fails.
                        if (url.startsWith("tel")) {

                            try {

                                back_layout.setVisibility(View.GONE);
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(in);
                            } catch (Exception e) {
                            }
                            return true;
                        }

                        // Navigation to this host is replaced by the first menu entry's URL.
                        if (url.startsWith("https://m.taobao.com")) {
                            url = infosorts.get(0).getWeburl();
                            view.loadUrl(url);
                            return false;
                        }

                        // http, https and file URLs load in the WebView (false), after the header
                        // and more button are reset from settings and the script overrides are
                        // dropped.
                        if (url.startsWith("http") || (url.startsWith("https")) || (url.startsWith("file://"))) {
                            if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                                isheadbar = false;
                                ZitianNewsActivity.getTopvisible(false);
                            } else {
                                isheadbar = true;
                                ZitianNewsActivity.getTopvisible(true);
                            }
                            if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                                morebutton = "0";
                                ZitianNewsActivity.getimageset("0");

                            } else {
                                morebutton = "1";
                                ZitianNewsActivity.getimageset("1");
                            }

                            isjsmorebutton = false;
                            isbarcheck = false;
                            return false;
                        }

                        // Any other scheme: when TaobaoJs is missing, empty or "0" it is offered
                        // to other apps through ACTION_VIEW; otherwise it is silently consumed. In
                        // both cases the WebView does not load it.
                        String taobaoJs = "";
                        if (receiveDate.get(0).containsKey("TaobaoJs")) {
                            taobaoJs = receiveDate.get(0).get("TaobaoJs");
                        }
                        if ((taobaoJs == null) || (taobaoJs.length() == 0)
                                || (taobaoJs.equalsIgnoreCase("0"))) {
                            try {

                                back_layout.setVisibility(View.GONE);
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(in);
                            } catch (Exception e) {
                            }

                            return true;
                        } else {
                            return true;
                        }

                    } catch (Exception e) {
                    }
                }

            }

            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error ends the wait, so a pending reload dialog is closed first.
            if ((buildreload != null) && buildreload.isShowing()) {
                buildreload.dismiss();
            }
            // The 404 view appears only when TaobaoJs is present and off, the error is not an
            // unknown scheme (those URLs are handed to other apps) and the device is online;
            // offline failures are left as the engine shows them.
            if (receiveDate.get(0).containsKey("TaobaoJs")) {
                String taobaoJs = receiveDate.get(0).get("TaobaoJs");
                if ((taobaoJs == null) || (taobaoJs.length() == 0) || (taobaoJs.equalsIgnoreCase("0"))) {

                    if (!description.contains("ERR_UNKNOWN_URL_SCHEME")) {
                        if ((NetUtil.isNetworkConnected(AboutActivity.this))
                                && NetUtil.detect(AboutActivity.this)) {
                            isreleativeerrror = true;
                            iserror = true;
                            releativeerror.setVisibility(View.VISIBLE);
                            Load404Page();
                        }
                    }
                }
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // When TaobaoJs names a script URL, the page receives two globals, ydbhomepage (the
            // first menu URL) and ydbnavsize (menu count), and a script element for that URL.
            // Math.random() in the query keeps a cached copy from being reused.
            if (receiveDate != null) {
                if (receiveDate.get(0).containsKey("TaobaoJs")) {
                    String taobaoJs = receiveDate.get(0).get("TaobaoJs");
                    if (taobaoJs.equalsIgnoreCase("0")) {
                        taobaoflag = false;
                    } else {
                        String strurl =
                                "javascript:var  ydbhomepage=\""
                                        + infosorts.get(0).getWeburl().toString() + "\";"
                                        + "   var  ydbnavsize=\"" +
                                        infosorts.size() +
                                        "\";"
                                        +
                                        "  var myScript=document.createElement(\"script\");" +
                                        "myScript.type=\"text/javascript\";" +
                                        "myScript.charset=\"utf-8\";" +
                                        "myScript.src=\"" + taobaoJs + "?t=" + Math.random() + "\";" +
                                        "document.body.appendChild(myScript);";
                        webView.loadUrl(strurl);

                    }
                }

            }

            // After each page: the title is read, _blank links are rewritten to newtab:, the
            // ever_toolbar element is removed when IsUnicom is "1", and image click handlers are
            // added when the page asked for them through ImageViewState.
            try {

                // 获取标题名称
                getTitleListner();

                gettarget(view);

                if (receiveDate != null) {
                    if (receiveDate.get(0).get("IsUnicom").equalsIgnoreCase("1")) {
                        getVisibleJS();
                    }
                }

                if (imageviewstate) {
                    addImageClickListner();
                }

                // isclear marks the load of a new start page; clearing history when it finishes
                // makes that page the bottom of the back stack, so canGoBack() is false there.
                if (isclear) {
                    isclear = false;
                    webView.clearHistory();
                }

                // The load finished, so the timeout timer is cancelled and nulled; onPageStarted
                // creates a new one only when mTimer is null.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                isreleativeerrror = false;
                iserror = false;
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // About a second later showController hides the error and loading overlays and
                // clears taobaoflag.
                showController.sendEmptyMessageDelayed(0, 1000L);
                if (!isrefresh) {
                    refreshLayout.refreshFinish(0);
                }

                //解决cookie未能及时同步
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AboutActivity.this);
                // Cookies set by the page are flushed to storage after every page.
                cookieSyncManager.sync();// 同步
                CookieManager.getInstance().setAcceptCookie(true);

                // Without the X5 core (getX5WebViewExtension() returns null) the system WebView is
                // switched to software layers; dispatchTouchEvent switches it back to hardware on
                // each touch release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (webView.getX5WebViewExtension() == null) {
                        // System page use software mode
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                }

                addweixin();
                // One second later showControllers calls getSource, which sends the page HTML to
                // the bridge's showSource.
                showControllers.sendEmptyMessageDelayed(0, 1000L);

            } catch (Exception e) {
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (webView.getX5WebViewExtension() == null) {
                    // System page use software mode
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }

            Log.i("path", "onpage");
            Log.i("abouttag", "abouttagurlompages" + url);
            // Snapshot of the tab's preload state at the start of this load.
            isviewpagers = ZitianNewsActivity.isviewpager;

            try {
                if (isback && !releativeview.isShown()) {
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    } else if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2")) {
                        if (url.startsWith("http")) {
                            back_layout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    back_layout.setVisibility(View.GONE);
                }

                if (iserror) {
                    isreleativeerrror = true;
                    releativeerror.setVisibility(View.VISIBLE);
                }

                // Pull refresh starts from IsCloseRefresh ("0" disables it). Ydbset may then
                // override it from the URL, and setYDB from SetGlobal after that, so the global
                // rules have the last word.
                if (receiveDate.get(0).get("IsCloseRefresh").equalsIgnoreCase("0")) {
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }

                Ydbset(url);

                imageviewstate = false;
                // The overlay colour comes from SetGlobal's saved backgroundcolors, defaulting to
                // "#efefef"; message 7 applies it on the main thread.
                backgroundcolors = sharedPrefrences.getString("backgroundcolors", "");
                if (backgroundcolors.length() == 0) {
                    backgroundcolors = "#efefef";
                }

                mHandler.sendEmptyMessage(7);
                if (isSetGlobal) {
                    setYDB(url);
                }

                // CmsSystem and PigWxToken control automatic WeChat login: it runs only when
                // CmsSystem is not "0" and PigWxToken is non-empty.
                if (receiveDate.get(0).containsKey("CmsSystem")) {
                    CmsSystem = receiveDate.get(0).get("CmsSystem");
                    if ((CmsSystem == null) || (CmsSystem.length() == 0)) {
                        CmsSystem = "0";
                    }
                }
                if (receiveDate.get(0).containsKey("PigWxToken")) {
                    pigwxtoken = receiveDate.get(0).get("PigWxToken");
                    if ((pigwxtoken == null) || (pigwxtoken.length() == 0)) {
                        pigwxtoken = "";
                    }
                }

                if (!CmsSystem.equalsIgnoreCase("0") && (pigwxtoken.length() != 0)) {

                    if ((url.startsWith("http")) || (url.startsWith("https"))) {

                        // During automatic login the page is loaded without cache.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                        // accessUrls comes from WeChatAccessUrl (URL-decoded) when set; otherwise
                        // it is built from the host: CmsSystem "1" gives index.php with the
                        // YdbGetUserInfo action, "2" gives /YdbGetUserInfo.php?.
                        if (receiveDate.get(0).containsKey("WeChatAccessUrl")
                                && (receiveDate.get(0).get("WeChatAccessUrl") != null)
                                && (receiveDate.get(0).get("WeChatAccessUrl")
                                .length() != 0)) {
                            try {
                                accessUrls =
                                        URLDecoder.decode(receiveDate.get(0)
                                                .get("WeChatAccessUrl"),
                                                "utf-8");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // 中间部分
                            int ends = url.indexOf("://");
                            String urls = url.substring(0, ends);
                            String ipurl = url.replace(urls + "://", "");
                            int start = ipurl.indexOf("/");
                            if (start > 0) {
                                ipurl = ipurl.substring(0, start);
                            }
                            if (CmsSystem.equalsIgnoreCase("1")) {
                                accessUrls = "http://" + ipurl + "/index.php?g=Wap&m=YdbPublic&a=YdbGetUserInfo";
                            } else if (CmsSystem.equalsIgnoreCase("2")) {
                                accessUrls = "http://" + ipurl + "/YdbGetUserInfo.php?";
                            }
                        }

                        // isweinxin keeps SetWxlogin to one call for the life of this activity.
                        if (!isweinxin) {
                            isweinxin = true;
                            SetWxlogin("1", "");
                        }

                    }
                }


                if (url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?")) {
                    int begin = url.indexOf("redirect_uri=");
                    url = url.substring(begin);
                    int end = url.indexOf("&response_type");
                    int begins = url.indexOf("http");
                    url = url.substring(begins, end);

                    // 随机生成code
                    UUID uuid = UUID.randomUUID();
                    String code = uuid.toString();
                    url = url + "/?code=" + code + "&state=STATE";
                    view.loadUrl(url);
                }


                // app: URLs that reach this point are mapped and loaded the same way as in
                // shouldOverrideUrlLoading.
                if (url.startsWith("app")) {
                    String newurls = url.substring(5);
                    url = outPathString + "/" + appid + newurls;
                    url = "file://" + url;
                    webView.loadUrl(url);
                }

                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);

                // RemindState "0" turns the timeout off. Otherwise the delay is RemindTime
                // seconds, e.g. "15" gives 15000 ms, or 20000 ms by default.
                if ((receiveDate != null) && receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {

                } else {
                    if (receiveDate.get(0).get("RemindTime") != null) {
                        timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
                    }
                    // Only one timeout timer exists at a time; every place that ends a load
                    // cancels it and sets mTimer to null.
                    if (mTimer == null) {
                        mTimer = new Timer();
                        TimerTask tt = new TimerTask() {

                            @Override
                            public void run() {
                                Message m = new Message();
                                m.what = MSG_PAGE_TIMEOUT;
                                mHandler.sendMessage(m);
                                // The timer runs its single task and then cancels itself.
                                mTimer.cancel();
                            }
                        };
                        mTimer.schedule(tt, timeout);
                    }
                }


                // With PreloadState "0", or the preload view already hidden, it is released at
                // once. Otherwise a PreloadTime-second timer (default 3000 ms) posts message 0,
                // which sets getviewpager so the next progress callback releases it.
                if (((receiveDate != null)
                        && receiveDate.get(0).get("PreloadState")
                        .equalsIgnoreCase("0")) || !ZitianNewsActivity.releativeviewpager.isShown()) {

                    ZitianNewsActivity.getreleativeviewpager(true);
                } else {
                    if (receiveDate.get(0).get("PreloadTime") != null) {
                        newtimeout = Integer.parseInt(receiveDate.get(0).get("PreloadTime")) * 1000;
                    }
                    if (newmTimer == null) {
                        newmTimer = new Timer();
                        TimerTask newtt = new TimerTask() {

                            @Override
                            public void run() {
                                Message m = new Message();
                                m.what = 0;
                                mHandler.sendMessage(m);
                                newmTimer.cancel();
                            }
                        };
                        newmTimer.schedule(newtt, newtimeout);
                    }
                }
            } catch (Exception e) {
            }

        }
    };
	static Context context;
	ProgressBar my_progresses;
	RelativeLayout releativecloud;
	RelativeLayout releativeselect;
	RelativeLayout releativeprogress;
	/**
	 * 404 view shown by Load404Page and by MSG_CONNECT_TIMEOUT; imageView inside it is the tap
	 * target that retries.
	 */
	RelativeLayout releativeview;
	private RelativeLayout releativegif;
	ImageView imagegif;
	RelativeLayout releativeprogresses;
	RelativeLayout releativedev;
	/**
	 * Error overlay that stays visible across navigations while iserror and isreleativeerrror are
	 * set.
	 */
	RelativeLayout releativeerror;
	ImageView imageView;
	TextView textprogresses;
	TypegifView view;
	View view1;
	View view2;
	HorizontalProgressBarWithNumber progressabout;
	/**
	 * Delay in ms before the reload dialog may appear; onPageStarted replaces it with RemindTime ×
	 * 1000.
	 */
	private long timeout = 20000;
	/**
	 * Delay in ms before the preload view is released; onPageStarted replaces it with PreloadTime
	 * × 1000.
	 */
	private long newtimeout = 3000L;
	/**
	 * One-shot timers; null means none is pending. Code that ends a load cancels, purges and nulls
	 * them so a later start can schedule a new one.
	 */
	private Timer mTimer;
	private Timer newmTimer;
	/**
	 * Upload message codes for mhandlers. UPLOAD_INIT_PROCESS falls to the default case there,
	 * which hides the loading overlay.
	 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Final and assigned once here, together with MSG_CONNECT_TIMEOUT and MSG_CONNECT_SUCCESS.
	 */
	private final int MSG_PAGE_TIMEOUT = 1;
	/**
	 * Request codes in onActivityResult: SELECT_PIC_BY_PICK_PHOTO is the gallery; the camera uses
	 * 110 and the file picker 100, and any code other than 2 and 110 is treated as a generic
	 * content pick.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;// 相机拍照
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;// 手机相册选图
	public static final int TO_SELECT_PHOTO = 3;
	public static final int TO_SELECT_PIC = 6;

	public static final String KEY_PHOTO_PATH = "photo_path";
	boolean isweinxin = false;
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	static boolean flag = true;
	static String myPageTitle = null;
	PullToRefreshLayout refreshLayout;
	LinearLayout ll_webview;
	private final int MSG_CONNECT_TIMEOUT = 2;
	private final int MSG_CONNECT_SUCCESS = 3;
	/**
	 * Set only by a short tap's release and cleared on the next touch-down or when a load ends;
	 * shouldOverrideUrlLoading opens new windows only while it is true.
	 */
	boolean loadflag = false;
	String HeadBars = "1";//是否透明黑头
	String DrageRefreshs = "1";//是否加入下拉刷新
	/**
	 * Matched with String.contains against the whole URL, so a comma-separated list of URLs works
	 * as long as the URL appears inside it.
	 */
	String HeadBarExceptionLists = "";   //透明状态栏的异常页面
	String DragRefreshExceptionLists = ""; //下拉刷新的异常页面
	// 菜单选项

	String menubar = "1";
	// 标题栏

	String headbar = "1";
	/**
	 * URL of the image last long-pressed; SaveImage downloads it.
	 */
	String imgurl = "";
	String guid = "";
	String svnversion = "1";
    boolean issdcards = false;
	// -----------------------


	boolean isupload = false;
	/**
	 * "true" or "false" from the "filename" preferences; "true" means the zip in the zip folder
	 * should be extracted on this run.
	 */
	public String isunzip = "";
	String titles = "";
	String conabstracts = "";
	String imagelurls = "";
	String info = "";
	String sourceTypes = "0";
	/**
	 * Upload mode set by UploadImage: longer than two characters is a relative path inside the
	 * package to write a Base64 data URI to, "0" hands the local path back to the page, anything
	 * else uploads over HTTP.
	 */
	String istouploads = "1";
	String times = "";

	private String photoUrl;
	static final int DOUBLE_CLICK_TIME_SPACE = 300; // 双击之间的时间间隔单位毫秒
	long lastClickTime = 0L;
	long start = 0L;


	/**
	 * Pending file-chooser callback. Every path answers it once, with a Uri or null, and then
	 * nulls it; until it is answered the page cannot open another chooser.
	 */
	ValueCallback<Uri> mUploadMessage;
	// 声明LocationClient类

	public LocationClient mLocationClient;


	/**
	 * Touch-down position, compared with the release position in dispatchTouchEvent.
	 */
	float x;
	float y;
	boolean ischeckbox = false;
	boolean isshown = true;
	RelativeLayout back_layout;
	RelativeLayout dialogLayout;
	RelativeLayout cancel;
	RelativeLayout save;
	RelativeLayout layout_top;
	RelativeLayout layout_middle;

	// 特定视频的UI容器

	private View myView = null;
	// 自定义全屏时的自定义视图

	private IX5WebChromeClient.CustomViewCallback myCallBack = null;

	TextView tv_title;
	/**
	 * Pull-to-refresh. It stops the timeout timer, keeps the error state when the error overlay is
	 * up, and, unless pull refresh is off (isrefresh), reloads with isback false so the loading
	 * overlay stays hidden during a manual refresh.
	 */
	public MyListener listener = new MyListener() {


                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                    // 下拉刷新操作

                    super.onRefresh(pullToRefreshLayout);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    if (releativeerror.isShown()) {
                        isreleativeerrror = true;
                        iserror = true;
                    }
                    if (!isrefresh) {
                        webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
                        isback = false;
                        webView.reload();
                        // The no-cache mode is set after reload() and applies to the loads that
                        // follow.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }

                }
            };

	// 网页加载超时后处理时使用

	AlertDialog build = null;

	/**
	 * Preferences file "headbar", shared with SetGlobal, getMap and ExitApp.
	 */
	private SharedPreferences sharedPrefrences;

	String singleDisInfo = "";

	Uri resulturi = null;
	public static IWXAPI wxApi;
	public static String WX_APP_IDS = "";
	/**
	 * Read by onResume: when isWXLogin is set and this is non-empty, loadWXUserInfo exchanges it
	 * for the user's data.
	 */
	public static String WX_CODE = "";

	public static String  WX_API_KEYS = "";
	public static boolean isWXLogin=false;
    String newmypagetitle = "";
	public static String WX_Outtradeno = "";//订单编号
	public static String WX_attach = "";
	/**
	 * Static latch for WeChat pay URLs; while true, shouldOverrideUrlLoading does not start
	 * another payment from them.
	 */
	public static boolean iswxpay = false;
	Intent myintent;
	/**
	 * Number of new windows opened since the last resume; newtab: links open one only while it is
	 * 0.
	 */
	int pos = 0;
	/**
	 * Posted one second after each page finishes so the page HTML reaches showSource through
	 * getSource.
	 */
	private Handler showControllers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getSource();
        }
    };
	boolean isviewpagers = false;
	/**
	 * Set by the bridge's OpenNewWindow: the next link opened after a tap goes to a new activity
	 * even without the newtab: prefix.
	 */
	public boolean isopennewwindow = false;
	String local_version_name = "";

	// -----------------------

	// 自定义全屏时的黑色背景区域

	private FrameLayout frameLayout = null;

	private Animation animShow;
	private Animation animHide;
	private RelativeLayout takePhotoBtn, pickPhotoBtn, cancelBtn;
	private RelativeLayout btn_file;
	private Uri photoUri;
	/**
	 * Main-thread handler. Bridge methods and background callbacks that post their script as
	 * message 14 get webView.loadUrl run on the main thread; other codes switch overlays and
	 * panels.
	 */
	Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Shows the reload dialog (type 3) only if progress is still below RemindPercent
                // (default 80) and no reload dialog is open. Example: RemindPercent "70" with
                // progress 65 shows it; with progress 75 nothing happens and the timer stays as it
                // is.
                case MSG_PAGE_TIMEOUT:
                    int newprogress = 80;

                    try {
                        if (receiveDate.get(0).get("RemindPercent") != null) {
                            newprogress = Integer.parseInt(receiveDate.get(0).get("RemindPercent"));
                        }
                        if (webView != null && webView.getProgress() < newprogress) {

                            if (buildreload == null || !buildreload.isShowing()) {
                                showDialog(AboutActivity.this, 3);
                            }

                            if (!isrefresh) {
                                refreshLayout.refreshFinish(0);
                            }
                            isback = true;
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer.purge();
                                mTimer = null;
                            }
                        }
                    } catch (Exception e) {}
                    break;
                // The PreloadTime timer fired: getviewpager makes the next progress callback
                // release the preload view.
                case 0:
                    try {
                        if (webView != null) {
                            getviewpager = true;
                            Log.i("showview", "handle");

                            if (newmTimer != null) {
                                newmTimer.cancel();
                                newmTimer.purge();
                                newmTimer = null;
                            }

                        }
                    } catch (Exception e) {}
                    break;
                // Result of the connectivity probe in runnable: the 404 view appears, the overlay
                // hides and the running load is stopped.
                case MSG_CONNECT_TIMEOUT:
                    imageView.setVisibility(View.VISIBLE);
                    releativeview.setVisibility(View.VISIBLE);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    new Thread(stoprunnable).start();
                    back_layout.setVisibility(View.GONE);
                    break;
                case MSG_CONNECT_SUCCESS:
                    Log.i("sjr", "成功");
                    break;
                // Applies the header value from SetHeadBar.
                case 5:
                    setheadbar(headbar);
                    break;
                // Source panel by sourceTypes: "0" offers camera, gallery and file; "1" only the
                // camera; "2" only the gallery. Any other value keeps the buttons as they were,
                // and the panel is shown in every case.
                case 6:
                    if (sourceTypes.equalsIgnoreCase("0")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.VISIBLE);

                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    } else if (sourceTypes.equalsIgnoreCase("1")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.GONE);
                        btn_file.setVisibility(View.GONE);

                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);

                    } else if (sourceTypes.equalsIgnoreCase("2")) {
                        takePhotoBtn.setVisibility(View.GONE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.GONE);

                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    }
                    releativeselect.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // Paints the middle layout, the 404 view and the error overlay with
                    // backgroundcolors.
                    layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
                    break;
                case 8:
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                        back_layout.setVisibility(View.VISIBLE);
                    } else if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2")) {

                        if (webView.getUrl().startsWith("http")) {
                            back_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // The update check runs once per process: isaboutresume stays true after the first
                // run.
                case 9://开启检测更新
                    if (!ZitianNewsActivity.isaboutresume) {
                        CheckVersionActivity CheckVersion = new CheckVersionActivity(AboutActivity.this);
                        CheckVersion.getversion();
                    }
                    ZitianNewsActivity.isaboutresume = true;
                    break;
                case 10:
                    ZitianNewsActivity.getviews(true);
                    break;

                case 14:
                    // Loads a javascript: URL passed as msg.obj.
                    String jsurls = msg.obj.toString();
                    webView.loadUrl(jsurls);
                    break;
            }

        }

    };
	String backgroundcolor = "";
	String zipname = "";// zip文件名
	String nozipname = "";// 去掉扩展名的zip名或目录名

	public static String returnurl = "";
	/**
	 * true means the page, not native pull-to-refresh, handles refreshing; the listener reloads
	 * only when it is false.
	 */
	public static boolean isrefresh = false;//判断是静态下拉还是js下拉
	public static String morebutton = "1";//右上角更多按钮是否显示
	public static boolean isOpenGps = false;//判断能否打开gps
	public static boolean isRefreshtype = false;
	public static boolean isconfig = false;
	public static boolean island = false;
	static List<InfoSort> infosorts = new ArrayList<>();
	public static boolean isrefreshsvn = false;
	static boolean isclear = false;
	static String issReloadPreviousPage = "0";
	String DoWithGPSes;
	String DoWithScans;
	String DoWithSpeechRecognitions;
	String WX_API_KEY;//秘钥
	/* 微信支付信息*/

	String WX_APP_ID;//微信开放平台APPID
	String WX_MCH_ID;//商户号
	String callfunctions;
	CheckBox checkbox;
	AlertDialog clickbuilds;
	RelativeLayout dialog_layoutdev;
	File file;
	String fileName;
	String filepath;
	private FileOutputStream fos;
	String id;
	private Intent lastIntent;
	String latitude;
	String longitude;
	private AudioPlayer mAudioPlayer;
	private Context mContext;
	String mainurl;
	GetImage newgetimage;
	String otherparamesters;
	/**
	 * Root of the extracted package, <external storage>/<package>/zip; app: URLs and the start
	 * page resolve under outPathString/appid.
	 */
	String outPathString;
	private String picPath;
	RelativeLayout progressimage;
	RelativeLayout releativesave;
	RelativeLayout releativelayoutprogress;
	PayReq req;
	String resolution;
	Map<String, String> resultunifiedorder;
	StringBuffer sb;
	WebSettings settings;
	ZIP zip;
	String zipFileString;
	File zipfile;
	String returnDataTypes = "";
	String accessUrls = "";
	/**
	 * Both WeChat API objects are created in field initializers with this activity as context,
	 * before onCreate runs.
	 */
	final IWXAPI loginmsgApi = WXAPIFactory.createWXAPI(this, null);
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	String price = "";
	String orderName = "";
	String showwxpaytitle = "";
	String single_orderid = "";
	String notifyurl = "";
	String from = "";
	String token = "";
	String wecha_id = "";
	String pigwxtoken = "";
	String CmsSystem = "0";
	/**
	 * Set while a non-file page loads; cleared when a page finishes or the overlays are hidden.
	 */
	boolean taobaoflag = false;
	public boolean getviewpager = false;
	/**
	 * Stops the current load; MSG_CONNECT_TIMEOUT runs it.
	 */
	Runnable stoprunnable = new Runnable() {

        @Override
        public void run() {
            webView.stopLoading();
        }
    };
	/**
	 * Connectivity probe: a GET to a fixed public page with 5 s connect and read timeouts. Any
	 * response that arrives without an exception, even non-200, posts MSG_CONNECT_SUCCESS; any I/O
	 * error posts MSG_CONNECT_TIMEOUT. The body is read and discarded.
	 */
	Runnable runnable = new Runnable() {
        @Override
        public void run() {
            InputStream inputStream = null;
            HttpURLConnection conn = null;

            try {
                URL url = new URL("http://www.baidu.com");

                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "text/html");
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("contentType", "utf-8");
                inputStream = conn.getInputStream();// 通过输入流获取服务端发过来的数据，但数据是二进制数据
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    byte[] bt = new byte[1024];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int len = 0;
                    while ((len = inputStream.read(bt)) != -1) {
                        baos.write(bt, 0, len);
                    }
                    baos.toByteArray();
                }
                Message msg = new Message();

                msg.what = MSG_CONNECT_SUCCESS;
                mHandler.sendMessage(msg);
            } catch (MalformedURLException e) {// 用这个错误来做判断，看看是否超时
                Log.e("sjr", "MalformedURLException  网络超时");
                e.printStackTrace();
                Message msg = new Message();

                msg.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(msg);
            } catch (IOException e2) {// 用这个错误来做判断，看看是否超时
                Log.e("sjr", "IOException  网络超时");
                e2.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(msg);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("sjr", "InvokeWebServiceHelper类中释放资源出错");
                }
            }

        }
    };
	boolean ispause = false;
	int kk = 0;
	/**
	 * Reload dialog from showDialog type 3; kept so the timeout path does not open a second one
	 * and the error path can close it.
	 */
	AlertDialog buildreload = null;
	// -----------------------


	boolean isback = true;
	// JS控件更多

	String jsmorebutton = "1";
	/**
	 * Set by SetMoreButton so onResume re-applies jsmorebutton after the settings value;
	 * navigation clears it.
	 */
	boolean isjsmorebutton = false;
	/**
	 * MenuBarAutoHide state; when true, dispatchTouchEvent shows or hides the bars by swipe
	 * direction.
	 */
	boolean ismenuautos = false;
	//-----------------

	boolean ismenubar = true;
	/**
	 * Current header visibility, re-applied by the auto-hide logic and after video.
	 */
	boolean isheadbar = true;
	/**
	 * isbarcheck marks a header value set through SetHeadBar; isbarchecked marks one set by
	 * YDBSetHeadBar in a URL. Either makes later code re-apply isheadbar.
	 */
	boolean isbarcheck = false;
	boolean isbarchecked = false;
	int poses = 0;
	String[] temp = null;
	boolean isYDBSet = false;
	/**
	 * isSetGlobal becomes true after SetGlobal runs, or in onResume when HeadBars is saved; isbar
	 * is the global header value.
	 */
	boolean isSetGlobal = false;
	boolean isbar = true;
	boolean barcheck = false;
	/**
	 * Title from a YDBSetTitle URL value; while non-empty, document titles do not replace it.
	 */
	String YDBtitle = "";
	List<Map<String, String>> receiveDates = new ArrayList<>();
	String CashTimes = "15";
	String CashTimeUnits = "m";
	/**
	 * Records a load error; keeps the error overlay visible until a page finishes or onResume
	 * clears it.
	 */
	boolean iserror = false;
	String BackKeyUseTypes = "0";
	/**
	 * Set by ImageViewState; the next onPageFinished adds image click handlers only when it is
	 * true.
	 */
	boolean imageviewstate = false;
	String otherparameters = "";
	String[] otherparam = null;
	String ShowCloseButton = "0";
	/**
	 * Whether the close text may replace the title; comes from the saved ShowCloseButton value.
	 */
	boolean isclose = false;
	boolean isreleativeerrror = false;
	boolean isbackimage = false;
	boolean isclosetextview = false;
	boolean ismaintitle = true;
	// 动态上传的链接

	String uploadurl = "";
	// 参数名

	String usernames = "";
	String userkeys = "";
	// 参数值

	String usernamevalues = "";
	String userkeyvalues = "";
	/**
	 * "1" sends picked images through CropImageActivity first; any other value resizes them to
	 * CutWidthS × CutHeightS before upload.
	 */
	String IsCutS = "0";
	String CutWidthS = "";
	String CutHeightS = "";
	String showFunS = "";
	/**
	 * Local copy of the picked image kept for the crop flow.
	 */
	File temps = null;
	String backgroundcolors = "#efefef";
	/**
	 * Every picked or captured image path is appended; MyAsyncTask attaches all of them to
	 * multipart POST requests.
	 */
	ArrayList<String> picPathList = new ArrayList<>();
	boolean isdev = false;
	/**
	 * Package id from R.string.appsid; the extracted package lives in a folder with this name.
	 */
	String appid = "";//应用appid
	boolean DEBUG_MODE_ON = false;
	/**
	 * true when extraction did not run or failed; doInBackground then falls back to getsdcard.
	 */
	boolean iszip = false;// 判断是否执行
	String imagePath = "";
	/**
	 * Set by SetReturnButtonMode; false keeps the back image hidden even when history exists.
	 */
	boolean isnewback = true;
	String refresh = "1";//用于判断返回修改后的下拉
	boolean iswritetext = false;
	/**
	 * Enter and exit animations for NewAboutActivity windows; AnimationWay changes them.
	 */
	int R1 = R.anim.from_left_right_in;// 栈的进出动画
	int R2 = R.anim.from_left_right_out;// 栈的进出动画
	boolean isshowview = false;
	/**
	 * Set when a new package version arrives; the next ZIPTask load clears the WebView cache
	 * first.
	 */
	boolean isloadnocache = false;
	String UserAgentTypes = "0";
	String myuseragent = "";
	String UserAgentContents = "";
	/**
	 * Posted about a second after a page finishes or the activity resumes: hides the error and
	 * loading overlays and clears taobaoflag.
	 */
	private Handler showController = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (releativeerror.isShown()) {
                releativeerror.setVisibility(View.GONE);
            }
            back_layout.setVisibility(View.GONE);
            taobaoflag = false;
        }
    };
	/**
	 * Upload messages from UploadUtil, handled on the main thread.
	 */
	private Handler mhandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    back_layout.setVisibility(View.GONE);
                    Toast.makeText(AboutActivity.this, R.string.uploadpatherror, Toast.LENGTH_LONG).show();
                    break;
                case UPLOAD_FILE_DONE:
                    back_layout.setVisibility(View.GONE);
                    String s = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
                            + UploadUtil.getRequestTime() + "秒";
                    String myresult = String.valueOf(msg.obj);
                    // The response text decides the toast: containing "上传失败" is a failure;
                    // containing "500" anywhere is reported as the size limit; anything else is
                    // success and is passed to the page's showFunS callback inside single quotes.
                    if (myresult.contains("上传失败")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (myresult.contains("500")) {
                        Toast.makeText(AboutActivity.this, R.string.uploadlimit, Toast.LENGTH_LONG).show();
                        break;
                    }
                    Toast.makeText(AboutActivity.this, R.string.uploadsuccess, Toast.LENGTH_LONG).show();
                    webView.loadUrl("javascript:" + showFunS + "( '" + msg.obj + " ');");
                    break;
                case UPLOAD_IN_PROCESS:
                    back_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    back_layout.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

	/**
	 * Downloads are handed to another app through ACTION_VIEW; if none can take the URL, a toast
	 * explains.
	 */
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent window format is set before the content view is created.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.page_topic);
		mContext = this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		ShareSDK.initSDK(this);
		SysApplication.getInstance().addActivity(this);
		newgetimage = new GetImage(this);
		// receiveDate holds the cached settings map list, and index 0 is read everywhere; an empty
		// list is turned into null.
		receiveDate = Detail.getCache(null);
		if (receiveDate != null && receiveDate.size() != 0) {

		}  else {
			receiveDate = null;
		}

		// Menu entries come from R.xml.myxml; the call with false runs only when the first returns
		// nothing.
		infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
		if (infosorts != null && infosorts.size() != 0) {

		} else {
			infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
		}
		context = this;
		// Views must be bound before the WebView is configured; getview also applies orientation,
		// loader style and header from settings.
		getview();
		getgifview();
		initAnim();

		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);

		if (receiveDate.get(0).containsKey("webviewbg")) {
			String webviewbg = receiveDate.get(0).get("webviewbg");
			if (webviewbg.equalsIgnoreCase("0")) {
				ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
				refreshLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));

			} else {
				ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
				refreshLayout.setBackgroundColor(Color.parseColor(webviewbg));

			}

		}

		// ShowCloseButton and otherparam were saved by SetGlobal; otherparam is the URL-encoded
		// close text and falls back to R.string.close when empty.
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
		// Long press: on non-image targets it returns true (consuming the press and blocking text
		// selection) only when IsCopy is "0". On images, or with no hit result, the save panel
		// slides up and the image URL is kept for SaveImage.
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
				releativesave.setVisibility(View.VISIBLE);
				releativesave.clearAnimation();
				releativesave.startAnimation(animShow);
				return false;
			}
		});
		start = System.currentTimeMillis();
		// Extraction and the first page load happen in ZIPTask; until it finishes the WebView has
		// no URL.
		ZIPTask zipTask = new ZIPTask(this);
		zipTask.execute();
	}

	/**
	 * Runs once per process (ZitianNewsActivity.iszipsdcard). It lists the asset root and unzips
	 * the first asset whose path contains "zip" into <external storage>/<package>/zip. Example:
	 * assets "www" and "app.zip" unzip "app.zip".
	 */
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

	/**
	 * Depth first: children go before their directory, since File.delete removes only empty
	 * directories. Delete failures are ignored.
	 */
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

	/**
	 * On screens denser than 2.0 the GIF gets 10 dp padding and a 50 dp square size, converted as
	 * (int)(dp × density + 0.5). Example: density 3.0 gives 150 px size and 30 px padding.
	 */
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

	/**
	 * Reloads the static path as a new start page: isclear makes onPageFinished clear history.
	 */
	public static void getpath() {
		isclear = true;
		webView.loadUrl(path);
	}

	@SuppressLint("NewApi")
	public void getwebsetting() {
		webView.getSettings().setDatabaseEnabled(true);
		// Private app directory used for both the web database and geolocation storage.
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
		// From Honeycomb the built-in zoom works without its on-screen buttons; older versions go
		// through getControlls.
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
		// On API 11 to 16 the three interfaces the system WebView adds by itself are removed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// Unless package_id is "1", the bridge is registered under four names, each as its own
		// Javascript instance; injected scripts call it as window.imagelistner.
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
		String mUserAgent = webView.getSettings().getUserAgentString();
		// 设置客户端使用的標識

		if (receiveDate.get(0).containsKey("UserAgentType")) {
			// UserAgentType "1" appends "CK 2.0MicroMessenger", "2" appends UserAgentContent after
			// "CK 2.0", anything else only "CK 2.0". Example: type "2" with content "X" gives
			// "<system agent> <version> CK 2.0X".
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

		// Video settings apply only when the X5 core is loaded.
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

	/**
	 * The tab controller's isgetcache flag switches the page to no-cache loads; any exception also
	 * falls back to no cache.
	 */
	public void getcache() {
		try {
			if (ZitianNewsActivity.isgetcache) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		} catch (Exception e) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

	}

	/**
	 * Binds views and applies the settings that depend on them: orientation, refresh icon style,
	 * loader style, more button and header. It runs again in onResume after the settings change.
	 */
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
		// The extraction progress panel is visible until the first extraction in this process is
		// done.
		if (!ZitianNewsActivity.iszipsdcard) {
			releativeprogresses.setVisibility(View.VISIBLE);
		}

		view1 = findViewById(R.id.view);
		view2 = findViewById(R.id.view2);
		btn_file = (RelativeLayout) findViewById(R.id.btn_file);
		cancelBtn = (RelativeLayout) findViewById(R.id.btn_cancel);
		save = (RelativeLayout) findViewById(R.id.save);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		releativesave = (RelativeLayout) findViewById(R.id.releativesave);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		releativeerror = (RelativeLayout) findViewById(R.id.releativeerror);
		imageView.setOnClickListener(this);

		// With IsCloseLoad "1" the loading overlay is visible from the start.
		if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
			back_layout.setVisibility(View.VISIBLE);
		}
		releativeview.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
		releativesave.setOnClickListener(this);

		refreshLayout.setOnRefreshListener(listener);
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
				// IsLandscape "1" follows the sensor, "2" fixes landscape, any other value fixes
				// portrait.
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
			// LoaderImageType picks one loading indicator: "0" cloud, "1" progress ring, "3" GIF,
			// anything else the numbered bar.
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
		// The frame animation is started after the drawable is set as background.
		imagegif.setBackgroundResource(R.anim.webviewanim);
		AnimationDrawable animation;
		animation = (AnimationDrawable) imagegif.getBackground();
		animation.start();

	}

	/**
	 * Cancels the timeout timer and switches from the loading overlay to the 404 view, whose image
	 * retries the load.
	 */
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

	/**
	 * Any value other than "0" shows the header.
	 */
	public void setheadbar(String IsVisiable) {
		if (IsVisiable.equalsIgnoreCase("0")) {
			isheadbar = false;
			ZitianNewsActivity.getTopvisible(isheadbar);
		} else {
			isheadbar = true;
			ZitianNewsActivity.getTopvisible(isheadbar);
		}
	}

    /**
     * In landscape the bottom menu is hidden while a video is full screen (island) and otherwise
     * follows menubar. isconfig remembers landscape for onResume.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int o = this.getResources().getConfiguration().orientation;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            if (island) {
                isconfig = true;
                ZitianNewsActivity.getBottomvisible("0");

            } else {
                isconfig = true;
                ZitianNewsActivity.getBottomvisible(menubar);
            }
        } else if (o == Configuration.ORIENTATION_PORTRAIT) {
            isconfig = false;
            ZitianNewsActivity.getBottomvisible(menubar);
        }

    }

    /**
     * Automatic image loading is switched on from KitKat and off on older versions.
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Sees every touch before the views. Down records the start point and clears loadflag; up with
     * vertical travel under 50 px counts as a tap and sets loadflag. Example: down at y 300 and up
     * at y 330 is a tap; up at y 420 is a swipe.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // 手指触摸屏幕
            case MotionEvent.ACTION_DOWN:
                isdev = false;
                loadflag = false;
                x = ev.getX();
                y = ev.getY();
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                float x1 = ev.getX();
                float y1 = ev.getY();
                float dx = Math.abs(x1 - x);
                float dy = Math.abs(y1 - y);

            /*滑动*/

                if (ismenuautos == true) {
                    // With auto-hide on: at the page's top or bottom edge both bars return.
                    // Otherwise an upward swipe (y1 < y) calls getBottom when menubar is "1", and
                    // a downward swipe re-applies the header rules and passes "0" to
                    // getBottomvisible.
                    if (webView.canPullDown() || webView.canPullUp()) {
                        ZitianNewsActivity.getTopvisible(isheadbar);
                        if (isbarchecked) {
                            ZitianNewsActivity.getTopvisible(isheadbar);
                        }
                        if (isSetGlobal) {
                            ZitianNewsActivity.getTopvisible(isbar);
                        }
                        if (isbarcheck) {
                            ZitianNewsActivity.getTopvisible(isheadbar);
                        }
                        ZitianNewsActivity.getBottomvisible(menubar);
                    } else {
                        if (y1 - y < 0) {
                            if (menubar.equalsIgnoreCase("1")) {
                                ZitianNewsActivity.getBottom();
                            }
                        } else {
                            if (receiveDate != null) {
                                if (receiveDate.get(0).get("TitleBarIsShow")
                                        .equalsIgnoreCase("1")) {
                                    ZitianNewsActivity.getTop();
                                }
                            }
                            if (isbarchecked) {
                                if (isheadbar) {
                                    ZitianNewsActivity.getTop();
                                }
                            }
                            if (isSetGlobal) {
                                if (isbar) {

                                    ZitianNewsActivity.getTop();
                                }
                            }
                            if (isbarcheck) {
                                if (isheadbar) {
                                    ZitianNewsActivity.getTop();
                                }
                            }
                            ZitianNewsActivity.getBottomvisible("0");
                        }
                    }
                }

            /*点击*/

                if (dy >= 50) {
                    // A swipe of 50 px or more must not open a new window.
                    loadflag = false;
                } else {
                    loadflag = true;

                }
                // Hardware layers return on release; onPageStarted and onResume switch the system
                // WebView back to software.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (webView.getX5WebViewExtension() == null) {
                        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void Ydbset(String url) {

        if (url.contains("YDBSet")) {
            int num = url.indexOf("YDBSet");
            String str = url.substring(num);
            String str1 = url.substring(0, num);
            // Split on "&"; YDBPopUp values take the form index,count.
            temp = str.split("&");
            for (int j = 0; j < temp.length; j++) {
                if (temp[j].contains("YDBPopUp=")) {
                    int p = temp[j].indexOf("=");
                    int end = temp[j].indexOf(",");
                    String index = temp[j].substring(p + 1, end);
                    String count = temp[j].substring(end + 1);
                    getMap(index, count);
                    int qipao = Integer.parseInt(index);
                    if (qipao < infosorts.size()) {
                        ZitianNewsActivity.getqipao(index, count);
                    } else {
                        Toast.makeText(AboutActivity.this, R.string.Indexnum,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (temp[j].contains("YDBSetTitle=")) {
                    int titlenum = temp[j].indexOf("=");
                    YDBtitle = temp[j].substring(titlenum + 1);
                    if (YDBtitle != null && YDBtitle.length() != 0) {
                        myPageTitle = getURLDecoder(YDBtitle);
                        newmypagetitle = myPageTitle;
                        ZitianNewsActivity.setmaintitle(myPageTitle);
                    }
                }
            }
            // These keys are looked for anywhere after "YDBSet", so their order in the URL does
            // not matter.
            if (str.contains("YDBSetHeadBar")) {
                isbarchecked = true;
                if (str.contains("YDBSetHeadBar=0")) {

                    isheadbar = false;
                    ZitianNewsActivity.getTopvisible(isheadbar);

                } else {

                    isheadbar = true;
                    ZitianNewsActivity.getTopvisible(isheadbar);

                }

            }
            if (str.contains("YDBSetDragRefresh")) {

                if (str.contains("YDBSetDragRefresh=0")) {
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }

            }
            if (str.contains("YDBSetMoreButton")) {
                if (str.contains("YDBSetMoreButton=0")) {
                    ZitianNewsActivity.getimageset("0");
                } else {
                    ZitianNewsActivity.getimageset("1");
                }
            }
        }

    }

    /**
     * 缓存气泡数字并保存
     */
    public void getMap(String index, String count) {
        // The new entry is appended to the cache before it is read back, so getList sees it after
        // any older entry with the same index.
        HashMap<String, String> cacheMap = new HashMap<>();
        cacheMap.put("index", index);
        cacheMap.put("count", count);
        CollectCach.setCache(cacheMap);
        // Reads the whole cache back, merges duplicate indexes, and stores them as
        // comma-terminated strings. For example, two entries (1,3) and (2,7) give index "1,2," and
        // countes "3,7," with the counts kept in the same order.
        receiveDates = CollectCach.getCache(null);
        getList(receiveDates);
        String indexes = "";
        String countes = "";
        for (int k = 0; k < receiveDates.size(); k++) {
            indexes = indexes + receiveDates.get(k).get("index") + ",";
            countes = countes + receiveDates.get(k).get("count") + ",";
        }
        // The merged lists are saved under "index" and "countes" in the "headbar" preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("headbar",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("index", indexes);
        editor.putString("countes", countes);
        editor.commit();
    }

    /**
     * Deduplicates by "index" in place. The first map for an index keeps its position; later ones
     * are removed (i-- revisits the element that shifted in) and their counts are copied onto it,
     * so the last duplicate's count wins. Example: (1,3), (2,7), (1,9) become (1,9), (2,7).
     */
    public void getList(List src) {

        List seenIndexes = new ArrayList();
        List duplicates = new ArrayList();
        for (int i = 0; i < src.size(); i++) {
            Map map = (Map) src.get(i);
            String id = (String) map.get("index");
            if (!(seenIndexes.contains(id))) {
                seenIndexes.add(id);
            } else {
                src.remove(i--);
                duplicates.add(map);
            }
        }
        for (int j = 0; j < src.size(); j++) {
            Map map = (Map) src.get(j);
            String index = (String) map.get("index");

            for (int f = 0; f < duplicates.size(); f++) {

                String id = (String) ((Map) duplicates.get(f)).get("index");
                String num = (String) ((Map) duplicates.get(f)).get("count");
                if (index.equals(id)) {
                    map.put("index", id);
                    map.put("count", num);
                }
            }
        }
    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // Hides the status bar during video; quitFullScreen undoes this.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ZitianNewsActivity.getreleativebar(true);
    }

    /**
     * Clears FULLSCREEN through the window attributes and also clears LAYOUT_NO_LIMITS.
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ZitianNewsActivity.getreleativebar(false);
    }

    /**
     * Full screen is active exactly while a custom view is attached.
     */
    public boolean inCustomView() {
        return (myView != null);
    }

    /**
     * Goes through the chrome client so orientation, background and header are restored the same
     * way as when the engine ends the video.
     */
    public void hideCustomView() {
        mychrome.onHideCustomView();
    }

    /**
     * 屏蔽target
     */
    public void gettarget(WebView webview) {
        String url = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}";
        webview.loadUrl(url);
    }

    /**
     * 移除页面中的 ever_toolbar
     */
    public void getVisibleJS() {
        // Removes the element with id ever_toolbar if the page has one.
        String url = "javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";
        webView.loadUrl(url);
    }

    /**
     * 调用页面的 initDebug
     */
    public void getdev() {

        // A new GUID on every call; appid goes into the call unquoted.
        guid = UUID.randomUUID().toString();
        String url = "javascript:initDebug(" + appid + "," + "'" + guid + "');";
        webView.loadUrl(url);
    }

    /*
     * 获取html页面中的标签名,然后设置标题
     */
    private void getTitleListner() {
        // Reads document.title through the bridge's getTitleContent; an empty title is sent as the
        // placeholder "页面标题为空", which getTitleContent ignores.
        try {
            String getTitleUrl = "javascript:(function(){"
                    + "pageTitle = document.title; "
                    + "if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } "
                    + "window.imagelistner.getTitleContent(pageTitle);"
                    + "    " + "} )()";
            webView.loadUrl(getTitleUrl);
        } catch (Exception e) {

        }
    }

    public void setYDB(String url) {
        if (HeadBars.equalsIgnoreCase("0")) {
            if (HeadBarExceptionLists.length() != 0) {
                if (HeadBarExceptionLists.contains(url)) {

                    isheadbar = true;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                } else {
                    isheadbar = false;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }
            } else {
                isheadbar = false;
                ZitianNewsActivity.getTopvisible(isheadbar);
            }
        } else {
            if (HeadBarExceptionLists.length() != 0) {
                if (HeadBarExceptionLists.contains(url)) {

                    isheadbar = false;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                } else {
                    isheadbar = true;
                    ZitianNewsActivity.getTopvisible(isheadbar);
                }
            } else {
                isheadbar = true;
                ZitianNewsActivity.getTopvisible(isheadbar);
            }
        }

        // The same inversion for pull refresh: DrageRefreshs "0" disables it except on listed
        // URLs, any other value enables it except on listed URLs.
        if (DrageRefreshs.equalsIgnoreCase("0")) {
            if (DragRefreshExceptionLists.length() != 0) {
                if (DragRefreshExceptionLists.contains(url)) {
                    refresh = "1";
                    isrefresh = false;
                } else {
                    refresh = "0";
                    isrefresh = true;
                }
            } else {

                refresh = "0";
                isrefresh = true;
            }
        } else {
            if (DragRefreshExceptionLists.length() != 0) {
                if (DragRefreshExceptionLists.contains(url)) {
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }
            } else {

                refresh = "1";
                isrefresh = false;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Buttons of the save-image dialog (showDialog type 1); confirm starts SaveImage for
            // imgurl.
            case R.id.dialogcancel:
                build.dismiss();
                break;
            case R.id.dialogconfirm:
                build.dismiss();
                new SaveImage().execute();
                break;
            // Tapping the 404 image: the error overlay stays up and the page is reloaded.
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // && binds tighter than ||: IsCloseLoad "1", or IsCloseLoad "2" with an http URL.
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")
                        || receiveDate.get(0).get("IsCloseLoad")
                        .equalsIgnoreCase("2")
                        && webView.getUrl().startsWith("http")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                iserror = true;
                isreleativeerrror = true;
                releativeerror.setVisibility(View.VISIBLE);
                outPathString = Environment.getExternalStorageDirectory() + "/"
                        + getPackageName() + "/zip";
                File file = new File(outPathString + "/" + appid + "/www/"
                        + "index.html");
                // Without the extracted index.html the app falls back to the bundled asset page
                // and empties the zip folder, so the next ZIPTask run starts from nothing.
                if (!file.exists()) {
                    isclear = true;
                    path = "file:///android_asset/www/index.html";
                    String zipurl = Environment.getExternalStorageDirectory()
                            + "/" + getPackageName() + "/zip";
                    File files = new File(zipurl);
                    if (files.exists()) {
                        File[] filexmls = files.listFiles();
                        if (filexmls.length != 0) {
                            for (int i = 0; i < filexmls.length; i++) {
                                delete(filexmls[i]);
                            }
                        }
                    }
                    webView.loadUrl(path);
                } else {
                    webView.reload();
                }
                break;
            // Reload dialog: reload retries the page.
            case R.id.releativereload:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")
                        || receiveDate.get(0).get("IsCloseLoad")
                        .equalsIgnoreCase("2")
                        && webView.getUrl().startsWith("http")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                webView.reload();
                buildreload.dismiss();
                break;
            // Keep waiting: only closes the dialog.
            case R.id.releativego:
                buildreload.dismiss();
                loadflag = false;
                isback = true;
                break;
            // Slides the save panel down; it is hidden only when the animation ends, otherwise the
            // slide would be cut off.
            case R.id.cancel:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);
                    }
                });
                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);
                break;
            // Long-press save: asks for confirmation first (showDialog type 1).
            case R.id.save:
                releativesave.setVisibility(View.GONE);
                showDialog(this, 1);
                break;
            // Tapping outside the source buttons cancels the chooser with null.
            case R.id.releativeselect:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
            case R.id.releativesave:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releativesave.setVisibility(View.GONE);
                    }
                });
                releativesave.clearAnimation();
                releativesave.startAnimation(animHide);
                break;
            case R.id.btn_take_photo:
                releativeselect.setVisibility(View.GONE);
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                releativeselect.setVisibility(View.GONE);
                pickPhoto();
                break;

            case R.id.btn_file:
                releativeselect.setVisibility(View.GONE);
                pickFile();
                break;
            // Any other view also cancels the source panel and answers the chooser with null.
            default:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                break;
        }

    }

    /**
     * Type 1 is the save-image confirmation, type 2 the clear-cache confirmation and type 3 the
     * reload prompt; the first and third route their buttons through onClick.
     */
    public void showDialog(Context context, int type) {
        switch (type) {
            case 1:
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                        this).inflate(R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                // Not cancelable, so the dialog closes only through its buttons.
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(layout);

                RelativeLayout dialogcancel = (RelativeLayout) build
                        .findViewById(R.id.dialogcancel);
                RelativeLayout dialogconfirm = (RelativeLayout) build
                        .findViewById(R.id.dialogconfirm);
                dialogcancel.setOnClickListener(this);
                dialogconfirm.setOnClickListener(this);
                break;
            case 2:
                RelativeLayout layouts = (RelativeLayout) LayoutInflater.from(
                        this).inflate(R.layout.layout_submitdialog, null);
                final AlertDialog buildes = new AlertDialog.Builder(this).create();
                buildes.show();
                buildes.setCancelable(false);
                buildes.getWindow().setContentView(layouts);
                TextView savetext = (TextView) buildes
                        .findViewById(R.id.savetext);
                savetext.setText(getResources().getString(R.string.isclear)
                        + getResources().getString(R.string.cache));
                RelativeLayout dialogcancels = (RelativeLayout) buildes
                        .findViewById(R.id.dialogcancels);
                RelativeLayout dialogconfirms = (RelativeLayout) buildes
                        .findViewById(R.id.dialogconfirms);
                dialogcancels.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildes.dismiss();
                    }
                });
                dialogconfirms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZitianNewsActivity.clearsize(AboutActivity.this, ZitianNewsActivity.packageName);
                        buildes.dismiss();
                    }
                });
                break;
            // buildreload keeps the reload dialog so the timeout and error paths can check and
            // close it.
            case 3:
                RelativeLayout layoutreload = (RelativeLayout) LayoutInflater
                        .from(this).inflate(R.layout.layout_reloaddialog, null);
                buildreload = new AlertDialog.Builder(context).create();
                buildreload.setCancelable(false);
                buildreload.show();
                buildreload.getWindow().setContentView(layoutreload);

                RelativeLayout releativereload = (RelativeLayout) buildreload
                        .findViewById(R.id.releativereload);
                RelativeLayout releativego = (RelativeLayout) buildreload
                        .findViewById(R.id.releativego);
                releativereload.setOnClickListener(this);
                releativego.setOnClickListener(this);
                break;
        }
    }

    /**
     * The camera writes to a timestamped file whose path stays in filepath; onActivityResult for
     * request 110 reads the image from there.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
        File path = new File(FileManager.getSaveFilePath());
        if (!path.exists()) {
            path.mkdirs();
        }
        filepath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
        File files = new File(filepath);
        Uri uri = Uri.fromFile(files);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 将拍取的照片保存到指定URI
        startActivityForResult(intent, 110);
    }

    /**
     * Gallery pick, handled under SELECT_PIC_BY_PICK_PHOTO.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Any openable file; request code 100 goes through the generic branch of onActivityResult.
     */
    private void pickFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 100);
    }
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick answers the chooser with null so the page can open it again.
		if (resultCode !=RESULT_OK) {// 未成功返回时取消选择
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			return;
		}
		else if(resultCode ==RESULT_OK){
			// The gallery returns a content Uri that GetPathFromUri turns into a file path; on any
			// failure picPath stays null.
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				try {
					resulturi = data.getData();
					picPath = GetPathFromUri.getPath(this, resulturi);	
				}catch (Exception e) {

					e.printStackTrace();
					picPath = null;
				}
				catch (Error e) {
					Log.i("zip", "error" + e);
					picPath = null;
				}
			} else {
				// The camera result carries no data; the image is the file named in filepath.
				if (requestCode == 110) {
					try{
						picPath = filepath;
					}catch (Error e) {
						Log.i("zip", "error" + e);
						picPath = null;
					}

				} else {
					try {
						resulturi = null;
						if (data != null && resultCode == RESULT_OK) {
							resulturi = data.getData(); // 返回结果
						}
						if (resulturi != null) {
							if (resulturi.toString().startsWith("file:")) {
								picPath = resulturi.toString().replace("file://", "");
							}else{
								picPath = GetPathFromUri.getPath(this, resulturi);								
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						picPath = null;
					} 
					catch (Error e) {
						picPath = null;
					}
				}
			}	
			// Only these lowercase extensions count as images. Example: "a.png" goes down the
			// image path, while "a.JPG" or a PDF goes to the generic branch below.
			if(picPath != null && (picPath.endsWith(".jpg")||picPath.endsWith(".png")||picPath.endsWith(".jpeg")||picPath.endsWith(".gif")||picPath.endsWith(".bmp"))){	 
				try {
					// The GPS EXIF tags are read now so toUploadFile can write them back after
					// resizing.
					ExifInterface newexif = new ExifInterface(picPath);
					latitude  = newexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
					longitude  = newexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				} catch (Exception e) {e.printStackTrace();}
				
				// An upload requested by UploadImage: with IsCutS "1" the image goes to the
				// cropper, otherwise it is resized to CutWidthS × CutHeightS and uploaded.
				if(isupload){
					if(IsCutS.equalsIgnoreCase("1")){
						// Request code 3 uploads the earlier temps copy through setPicToView; any
						// other request copies the image and opens the cropper.
						if (requestCode==3) {
							if (temps!=null){ 
							
							   final Uri uri = Uri.fromFile(temps);
							  setPicToView(uri);
							}
						} 
						else{
							temps = newgetimage.DisplayImage(picPath);
							startPhotoZoom(Uri.fromFile(temps));
						}
					}
					else{
					int neww=Integer.parseInt(CutWidthS);
					int newh=Integer.parseInt(CutHeightS);
					picPath = newgetimage.displayImage(picPath, neww, newh,"0");
					    toUploadFile(picPath,uploadurl);	
					}					
				}
				else {					
					// A chooser request gets a processed copy of the image as a file Uri; if no
					// copy can be made, it gets null.
					File filetemp=newgetimage.DisplayImage(picPath);
					if(filetemp!=null){
						Uri newfileurl=Uri.fromFile(filetemp);
						if (mUploadMessage == null) {
							return;
						}
						else{
						releativeselect.setVisibility(View.GONE);					
						mUploadMessage.onReceiveValue(newfileurl);
						mUploadMessage = null;	
						}
					}
					else{
						Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
						if (mUploadMessage != null) {
							mUploadMessage.onReceiveValue(null);
							mUploadMessage = null;
						}
					}				
				}
				// Every image path handled here is kept for MyAsyncTask's multipart posts.
				picPathList.add(picPath);
			}
			else{
				// Non-image files: the upload mode sends picPath as is; the chooser mode returns
				// the original Uri.
				if(resulturi!=null){
					if(isupload){
						if(picPath!=null){
					toUploadFile(picPath,uploadurl);	
					picPathList.add(picPath);
					}else{
						Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
					}
					}
					else{
						if (mUploadMessage == null) {
						}
						else{
							releativeselect.setVisibility(View.GONE);							
							mUploadMessage.onReceiveValue(resulturi);
							mUploadMessage = null;	
						}
					}						
							
				}
				else{
					// No Uri came back: the failure toast shows and the chooser gets null.
					Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
				}
			}
		}
		
	}

	

	/**
	 * The cropper is started with startActivity, so its result arrives through
	 * CropImageActivity.flag and imagepicPath in onResume rather than through onActivityResult.
	 */
	public void startPhotoZoom(Uri uri) { 
		  Intent intent = new Intent(); 
		  intent.putExtra("path", picPath); 
		  intent.putExtra("width",""+CutWidthS); 
		  intent.putExtra("height",""+CutHeightS);
		  intent.putExtra("about","about");
		  intent.setClass(this,CropImageActivity.class); 
		  startActivity(intent);  
	} 
	
	/**
	 * Decodes the cropped image, saves it as a JPEG at quality 100 under a timestamped name and
	 * uploads that file.
	 */
	private void setPicToView(Uri uri) { 
		try { 
			Bitmap photo = BitmapFactory.decodeStream(getContentResolver() 
					.openInputStream(uri)); 
			File path=new File(FileManager.getSaveFilePath());
			if(!path.exists()){
				path.mkdirs();
			}
			picPath=FileManager.getSaveFilePath()+"/"+System.currentTimeMillis()+".jpg";
			FileOutputStream out=new FileOutputStream(picPath);			
			photo.compress(Bitmap.CompressFormat.JPEG,100,out);
				 	
			  toUploadFile(picPath,uploadurl);					  
			out.flush();
			out.close();			
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	/**
	 * Upload callbacks are forwarded to mhandlers so the UI changes run on the main thread.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		mhandlers.sendMessage(msg);

	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		mhandlers.sendMessage(msg);

	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		mhandlers.sendMessage(msg);
	}
	/**
	 * Writes any saved GPS coordinates back into the image, then handles it by istouploads mode:
	 * write it into the package, hand the path to the page, or upload it over HTTP.
	 */
	public void toUploadFile(String path,String fileUrl) {
		if(latitude!=null&&latitude.length()>0&&longitude!=null&&longitude.length()>0){
		try {
			ExifInterface newexif = new ExifInterface(path);
			newexif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,latitude);
			newexif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,longitude);
			newexif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}}
		
		// Write mode. Example: istouploads "img/a.txt" writes "data:image/jpeg;base64,..." to
		// outPathString/appid/img/a.txt, creating img/ if needed, then calls showFunS with true or
		// false from the write.
		if(istouploads.length()>2){
					
		String stream="";
		try{
			stream = encodeBase64File(path);
			}catch (Exception e) {e.printStackTrace();}
		String strFilePath = outPathString+"/"+appid+"/";	
		// Keeps the directory part through the last "/": "img/a.txt" gives "img/".
		String newistouploads = istouploads.substring(0,istouploads.lastIndexOf("/") + 1);
		String newstrFilePath = strFilePath+newistouploads;
		File file = new File(newstrFilePath);
		if(file.exists()){
		}
		else{
			file.mkdirs();
		}
		stream="data:image/jpeg;base64,"+stream;
		strFilePath=strFilePath+istouploads;		
		Log.i("zip", strFilePath);
		WriteTxtFile(stream, strFilePath);	
		//验证
		webView.loadUrl("javascript:"+showFunS+"( '"+iswritetext+" ');");	
		}
		else if(istouploads.equalsIgnoreCase("0")){
			// Backslashes and single quotes are escaped so the path stays inside the JavaScript
			// string. Example: C:\a'b becomes C:\\a\'b.
			webView.loadUrl("javascript:"+showFunS+"( '"+path.replace("\\", "\\\\").replace("'", "\\'")+" ');");	
		}
		else{
		// HTTP mode: multipart upload with the file under field "file" plus the two name/value
		// pairs parsed by UploadImage.
		String filekey="file";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put(usernames,usernamevalues);
		params.put(userkeys, userkeyvalues);
		uploadUtil.uploadFile(path,filekey,fileUrl,params);
		}
	}
	/**
	 * Reads the whole file in one read into a buffer sized from its length. Base64.DEFAULT breaks
	 * the output into lines of 76 characters.
	 */
	public String encodeBase64File(String path) throws Exception {  		  
        File  file = new File(path);  
        FileInputStream inputFile = new FileInputStream(file);  
        byte[] buffer = new byte[(int)file.length()];  
        inputFile.read(buffer);  
        inputFile.close();  
        return Base64.encodeToString( buffer,Base64.DEFAULT);
        }
	 /**
	  * Replaces the file's content with the text plus a newline. iswritetext reports success to
	  * the page and is false only when an exception occurred.
	  */
	 public void WriteTxtFile(String strcontent,String strFilePath){
         String strContent=strcontent+"\n";
	try
    {
		iswritetext=true;
		File file = new File(strFilePath);
		if ( !file.exists() )
		{
			Log.d("TestFile", "Create the file:" + strFilePath);
			file.createNewFile(); 
		}
		RandomAccessFile raf = new RandomAccessFile(file,"rw");
		// setLength(0) empties an existing file first, so a shorter write leaves no old bytes
		// behind.
		raf.setLength(0); 
		raf.write(strContent.getBytes());
    	raf.close(); 
    }
    catch ( Exception e )
    {
    	 iswritetext=false;
         Log.e("TestFile", e + "Error on write File.");
    }}
	
	/**
	 * Leaving the page closes an open source panel and answers a pending chooser with null.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
		try {
			// 离开页面时关闭选择框并取消未完成的选择
			if (webView != null && releativeselect.isShown()) {
				releativeselect.setVisibility(View.GONE);
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Collects images marked Is9VImg="true" that are not inside a link into a pseudo-JSON list and
	 * gives each a click handler calling imagelistner.openImage(list, src). Example: two marked
	 * images give {root:[{title:'a',url:"u1"},{title:'b',url:"u2"}]} after the trailing comma is
	 * cut.
	 */
	private void addImageClickListner() 
			{ 
		 //如果已经在<a在就不处理了
		 String  myUrl = "javascript:(function()"				
		 		+ "{" 				
		 		+ "var objs = document.getElementsByTagName(\"img\"); " 
		 		+"var mydata=\"{root:[\""
		 		+";"
		 		+ "for(var j=0;j<objs.length;j++){" 					
				   +"if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue;"
				    +" mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";"
					+"}"
					
					+"var lastIndDot = mydata.lastIndexOf(',');"
					+"if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
					+"mydata+=\"]}\";"			
					
			        +"for(var i=0;i<objs.length;i++) " 
		            +" {" 
		            +"objs[i].onclick=function()"	
		            +"{ "	 
		            +"if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src); "
		            +" } "
		            +"}"
		            +"})()"; 
		            webView.loadUrl(myUrl);				 		
			 		}
	
		 /**
		  * Runs inline script text: it goes into a double-quoted JS string, which is why
		  * showSource turns its double quotes into single quotes first.
		  */
		 public void addwei(String str) {
				 String strurls="javascript:var myScriptS=document.createElement(\"script\");myScriptS.type=\"text/javascript\";myScriptS.text=\""+str+"\";document.body.appendChild(myScriptS);";
				 Message message=new Message();
				 message.what=14;
				 message.obj=strurls;
				 mHandler.sendMessage(message);
		}
		 /**
		  * Adds the JS-SDK script from a fixed host; Math.random() in the query keeps a cached
		  * copy from being used.
		  */
		 public void addweixin() 
		 {			 
			 String strurl="javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.src=\"https://www.sdkhost.example/scripts/yunJssdk.js?t="+Math.random()+"\";document.body.appendChild(myScript);";
			 Message message=new Message();
			 message.what=14;
			 message.obj=strurl;
			 mHandler.sendMessage(message);										
		}
		
		/*
		 * 手动文件引入
		 */
		 public void addweixins(String str) {
			 // Adds a script element for the given URL, posted through message 14.
			 String strurls="javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.src=\""+str+"\";document.body.appendChild(myScript);";
			 Message message=new Message();
			 message.what=14;
			 message.obj=strurls;
			 mHandler.sendMessage(message);
	}

	/**
	 * Opens a map marker page in a new NewAboutActivity. Example: latitude 31.2, longitude 121.4
	 * and name "A" give ".../marker?location=31.2,121.4&title=A&content=...". scale and infoUrl
	 * must be present too, or getString throws and nothing opens.
	 */
	public void  getLocations(String message ){
		
		
		try
		{
			JSONObject jsonstrstartpays = new JSONObject(message);			
			
			String  latitude =jsonstrstartpays.getString("latitude");
			String  longitude =jsonstrstartpays.getString("longitude");
			String  name =jsonstrstartpays.getString("name");
			String  address =jsonstrstartpays.getString("address");
			jsonstrstartpays.getString("scale");
			jsonstrstartpays.getString("infoUrl");
			String appname=getResources().getString(R.string.appname);
			
			String 
					url="http://api.map.baidu.com/marker?"
					+"location="+latitude+","+longitude+"&title="+Uri.encode(name)+"&content="+Uri.encode(address)
					+"&output=html&coord_type=wgs84&src="+appname;
			
			Intent intentnative=new Intent();
			intentnative.putExtra("weburl", url);
			intentnative.putExtra("outPathString", outPathString);
			if(isSetGlobal){
				intentnative.putExtra("HeadBars", HeadBars);
				intentnative.putExtra("DrageRefreshs", DrageRefreshs);
				intentnative.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
				intentnative.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
			}
			
			// The exit animations from AnimationWay travel with the intent; the parent applies
			// R1/R2 for the entry.
			intentnative.putExtra("R3", R3);
			intentnative.putExtra("R4", R4);
			
			intentnative.setClass(AboutActivity.this, NewAboutActivity.class);
			startActivity(intentnative);
			getParent().overridePendingTransition(R1, R2);
			
		    }
		catch (Exception e) {	
			e.printStackTrace();
			
		}		
	}
	
	/**
	 * 获取html
	 */
	
	public void getSource(){
		// Sends the html element's inner HTML, wrapped in head tags, to the bridge's showSource
		// through message 14.
		String  strurls="javascript:window.imagelistner.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
		 Message message=new Message();
		 message.what=14;
		 message.obj=strurls;
		 mHandler.sendMessage(message);
	
	}
	
	/*
	 * 生成微信支付
	 */
	
	
	public void getwxpay(String message)  { 
		
		// Reads product, describe, totalfee, outtradeno and notifyurl from the page's JSON; attach
		// stays empty. A missing key is logged and no payment starts.
		String product ="";  
		String 	describe ="";
     	String	totalfee="";
     	String	outtradeno ="";
     	String  attach= "";
      	  try {
			JSONObject jsonstrstartpays = new JSONObject(message);	
			 product =jsonstrstartpays.getString("product");
         	 describe =jsonstrstartpays.getString("describe");
         	 totalfee =jsonstrstartpays.getString("totalfee");
         	 outtradeno =jsonstrstartpays.getString("outtradeno");
         	 String notifyurl =jsonstrstartpays.getString("notifyurl");
         	setwxpay(product, describe, totalfee, outtradeno, attach, notifyurl);
             }
		catch (JSONException e) {
			e.printStackTrace();	
		}
      	 
	}
	
	/*
	 * 播放本地语音
	 */
	
	public void playvoice(String filePath) {
		// A new player on each call; the parameter values are passed to AudioParam as given.
		mAudioPlayer = new AudioPlayer(this);
		AudioParam audioParam = new AudioParam();
		audioParam.mFrequency = 8000;
		audioParam.mChannel = 2;
		audioParam.mSampBit = 2;
		mAudioPlayer.setAudioParam(audioParam);
		byte[] data = null;
		File file = null;
	    file = new File(filePath);
	    Log.i("abouttag",file+"file");
		if (file == null) {
			data = null;
		}
		try {
			FileInputStream inStream = new FileInputStream(file);
			if (inStream != null) {
				long size = file.length();
				data = new byte[(int) size];
				inStream.read(data);
				inStream.close();
			}

		} catch (IOException e) {
			data = null;
			e.printStackTrace();
		}
		Log.i("abouttag",data+"data");
		// Only a file read in full reaches the player; on a read error it is not prepared.
		if (data != null) {
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.prepare();
		}
	}

	// Places a WeChat unified order on a background thread, then signs and sends the pay request.
	public void setwxpay(final String ProductName, String Desicript, String Price, final String Outtradeno,
			final String attach, final String notifyurl) {
		WX_APP_ID = getResources().getString(R.string.WX_APP_ID);

		// Without a WX_APP_ID string payment cannot start, so a toast explains and nothing is
		// sent.
		if (WX_APP_ID == null || WX_APP_ID.length() == 0) {
			Toast.makeText(AboutActivity.this, getResources().getString(R.string.WeixinShow), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The unified-order request goes over the network, so it runs on a new thread.
		new Thread() {
			public void run() {

				WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);
				WX_API_KEY = getResources().getString(R.string.WX_API_KEY);

				WX_Outtradeno = Outtradeno;
				WX_attach = attach;

				req = new PayReq();
				sb = new StringBuffer();

				msgApi.registerApp(WX_APP_ID);
				String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";

				String entity;
				try {
					String nonceStr = Util.genNonceStr();

					List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
					packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
					// attach is sent only when non-empty; the signature covers exactly the
					// parameters sent.
					if (!attach.equalsIgnoreCase("")) {
						packageParams.add(new BasicNameValuePair("attach", attach));
					}

					packageParams.add(new BasicNameValuePair("body", ProductName));
					packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
					packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
					packageParams.add(new BasicNameValuePair("notify_url", notifyurl));
					packageParams.add(new BasicNameValuePair("out_trade_no", Outtradeno));
					packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
					// The price string is multiplied by 100 and cut to an int for total_fee.
					// Example: "12" gives "1200" and "0.5" gives "50".
					packageParams.add(new BasicNameValuePair("total_fee", String
							.valueOf((int) (Double.parseDouble(Price) * 100))));
					packageParams.add(new BasicNameValuePair("trade_type", "APP"));

					// The package signature is computed before "sign" is added, then appended as
					// the last field.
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

				// The response XML is parsed to a map; prepay_id feeds the client request.
				resultunifiedorder = Util.decodeXml(content);
				sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id") + "\n\n");

				req.appId = WX_APP_ID;
				req.partnerId = WX_MCH_ID;
				req.prepayId = resultunifiedorder.get("prepay_id");
				req.packageValue = "Sign=WXPay";
				req.nonceStr = Util.genNonceStr();
				req.timeStamp = String.valueOf(Util.genTimeStamp());

				// The client request has its own signature over appid, noncestr, package,
				// partnerid, prepayid and timestamp, with a fresh nonce.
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

	/**
	 * Decodes %XX sequences as UTF-8 and turns "+" into a space. Example: "a%20b+c" gives "a b c".
	 * On a decoding error the string is rebuilt from its own bytes as UTF-8.
	 */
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves full-screen video, then closes the source panel and answers the
			// chooser with null. isonkeydown tells ZitianNewsActivity whether one of these
			// consumed the press.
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

	@Override
	protected void onResume() {
		super.onResume();

		// Acts on IsReloadPreviousPage: a longer value is loaded as a URL, "1" reloads; both reset
		// it to "0".
		if (issReloadPreviousPage != null && issReloadPreviousPage.length() > 1) {

			webView.loadUrl(issReloadPreviousPage);
			issReloadPreviousPage = "0";

		} else if (issReloadPreviousPage != null && issReloadPreviousPage.equalsIgnoreCase("1")) {

			webView.reload();
			issReloadPreviousPage = "0";

		}

		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
		Log.i("zip", "ONRESUME");

		// A timeout from a load that was still running when the activity was left is dropped.
		if (null != mTimer) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		iserror = false;
		// CheckVersionActivity.isonresume asks for the settings and views to be built again.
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

			// A named GetScan callback takes priority over a wx scanQRCode callback id; each is
			// cleared after one use.
			if (DoWithScans != null && DoWithScans.length() != 0) {

				// The scanned text is escaped so it stays inside the JavaScript string literal
				String scanned = String.valueOf(CaptureActivity.results).replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				String str = "javascript:" + DoWithScans + "( '" + scanned + " ');";
				webView.loadUrl(str);
				DoWithScans = null;
			} else if (scancallbackid != null && scancallbackid.length() != 0) {
				// The scanned text is quoted for the JSON in resultStr, then escaped so it stays inside the JavaScript string literal
				String scanned = JSONObject.quote(String.valueOf(CaptureActivity.results));
				scanned = scanned.substring(1, scanned.length() - 1).replace("\\", "\\\\").replace("'", "\\'")
						.replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
						.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
				String str = "javascript:wx.resultForCallback(" + scancallbackid
						+ ",[{\"errMsg\":\"scanQRCode:ok\",\"resultStr\":\"{\\\"scan_code\\\": {\\\"scan_result\\\":\\\""
						+ scanned + "\\\"}}\"}]);";
				Message msg1 = new Message();
				msg1.what = 14;
				msg1.obj = str;
				mHandler.sendMessage(msg1);
				scancallbackid = null;
			}

		}

		// webView is static, so it is pointed back at this activity's view before use.
		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
		// Collects the title and any speech result that arrived while another activity was in
		// front.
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

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && webView.getX5WebViewExtension() == null) {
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

			// Otherwise the header follows history, as in onProgressChanged: the main title on the
			// first tab's root page, the back image and close text elsewhere.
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
			// A more-button value set by page script takes priority over the settings value.
			if (isjsmorebutton) {
				ZitianNewsActivity.getimageset(jsmorebutton);
			}

			// With IsRefreshMenu "1" re-selecting the tab reloads the page.
			if (ZitianNewsActivity.flag && (ZitianNewsActivity.IsRefreshMenu).equalsIgnoreCase("1")) {
				ZitianNewsActivity.flag = false;

				webView.reload();
			}

		}

		// The bottom menu stays hidden while a video is full screen in landscape.
		if (isconfig && island) {
			ZitianNewsActivity.getBottomvisible("0");

		} else {
			ZitianNewsActivity.getBottomvisible(menubar);
		}

		// A saved HeadBars value means SetGlobal ran earlier, even in a previous process, so the
		// global header rule applies again.
		sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);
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

		// isrefresh is static and shared with other instances, so this activity's own refresh
		// value is applied again.
		if (refresh.equalsIgnoreCase("0")) {

			isrefresh = true;
		} else {

			isrefresh = false;
		}

		// A return to this activity allows one new window again and forgets an old tap.
		pos = 0;
		loadflag = false;
		releativeselect.setVisibility(View.GONE);
		// While the page is still loading the overlay follows IsCloseLoad; once loaded it is
		// hidden a second later, unless the tab controller asked to keep it (istopic).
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

		// A WeChat login finished in another activity: the code is exchanged in the background and
		// the overlay shows meanwhile when IsCloseLoad is "1".
		if (isWXLogin && !WX_CODE.equalsIgnoreCase("")) {

			if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {

				back_layout.setVisibility(View.VISIBLE);
			}
			loadWXUserInfo();

		}

		// A new package version arrived: ZIPTask runs again, the cache is cleared before loading,
		// and the new start page becomes the root of history.
		if (CheckVersionActivity.issvnresum) {

			CheckVersionActivity.issvnresum = false;
			isloadnocache = true;

			isclear = true;

			 nozipname = "";
			 zipname = "";

			ZitianNewsActivity.isgoback = false;
			appid = getResources().getString(R.string.appsid);
			ZIPTask zipTask = new ZIPTask(AboutActivity.this);
			zipTask.execute();
		}

		// The cropper's result arrives here: a path is uploaded; null shows the failure toast.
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
		// Coming back during a video keeps full screen, landscape and hidden bars.
		if (inCustomView()) {
			ZitianNewsActivity.getTopvisible(false);
			ZitianNewsActivity.getBottomvisible("0");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setFullScreen();
		}
	}

	private void initAnim() {

		// animShow slides the panel up from one panel-height below its place in 300 ms; animHide
		// slides it back down.
		animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animShow.setDuration(300);
		animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animHide.setDuration(300);

	}

	private void InitLocation() {

		mLocationClient = new LocationClient(getApplicationContext());
		MyLocationListener mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();

		// High accuracy, gcj02 coordinates, a fix every 500 ms, with address. MyLocationListener
		// stops the client after the first fix.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		option.setScanSpan(500);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * The GPS switch, caller marker and user id go to the "filename" preferences before MyService
	 * starts.
	 */
	public void getGps(String userid) {
		SharedPreferences sp = getSharedPreferences("filename", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("isOpenGps", "" + isOpenGps);
		editor.putString("main", "about");
		editor.putString("userid", userid);
		editor.commit();
		Intent intent = new Intent(this, MyService.class);
		startService(intent);

	}

	/**
	 * System share sheet with the title (or app name) and the URL separated by CRLF.
	 */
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

/*
 * WeChat login flow, share dialog setup, and a background task that performs
 * HTTP requests requested from the web view and reports results back to it.
 */


	
	private void showShare(String titleM,String imagelurl,String connotes,String shareurl,boolean silent, String platformToShare) {

		ShowShare showShare = new ShowShare(this);

		// Stored in fields so ShareContentCustomizeDemo can read them when a platform is chosen.
		titles = titleM;
		imagelurls = imagelurl;
		conabstracts = connotes;
		info = shareurl;
		imagePath=showShare.initImagePath(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		if (titles == null ||titles.equalsIgnoreCase("")){
			titles=getResources().getString(R.string.appname);
		}
		if (conabstracts == null || conabstracts.equalsIgnoreCase("") ){
			conabstracts= getResources().getString(R.string.appname);
		}
		oks.setText(""+conabstracts);
        // An http(s) image URL is shared as a URL; anything else falls back to the local image
        // prepared by ShowShare.initImagePath.
        if (imagelurls != null && !imagelurls.equalsIgnoreCase("") && (imagelurls.startsWith("http")||imagelurls.startsWith("https"))){
        	  oks.setImageUrl(imagelurls);
        }else{
        	oks.setImagePath(imagePath);
        }
		// title标题
		oks.setTitle(titles);
		// titleUrl跳转链接
		oks.setTitleUrl(info);
		// url链接
		oks.setUrl(info);

		oks.setComment(getResources().getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getResources().getString(R.string.appname));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.appbuilder.example");
		oks.setVenueName("appbuilder.example");
		oks.setVenueDescription("www.appbuilder.example");
		oks.setSilent(silent);
		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}
		// 自定义不同平台的分享内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(this);
	}


	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// Sina Weibo and SMS get one text of the form title---abstract followed by the URL;
			// SMS also loses the image.
			if (SinaWeibo.NAME.equals(platform.getName())||ShortMessage.NAME .equals(platform.getName())) {
				if (titles == null || titles.equalsIgnoreCase("")){
					titles=getResources().getString(R.string.appname);
				}
				paramsToShare.setText(""+titles+"---"+conabstracts+info);
			}

			if (ShortMessage.NAME .equals(platform.getName())) {
				paramsToShare.setImagePath("");
				paramsToShare.setImageUrl("");
			}

		}
	}
	
		public void getSpecch() {		
			startActivity(new Intent(AboutActivity.this, NewSpeechActivity.class));
		}
		/**
		 * Answers a SpeechRecognition request once: both the callback name and the result are
		 * cleared afterwards.
		 */
		public void getSpeechResult() {				
			if (DoWithSpeechRecognitions != null && NewSpeechActivity.resultses != null && NewSpeechActivity.resultses.length() != 0) {
				webView.loadUrl("javascript:" + DoWithSpeechRecognitions + "( '" + NewSpeechActivity.resultses + " ');");
				DoWithSpeechRecognitions = null;
				NewSpeechActivity.resultses = null;
			}
		}


	private boolean isAlive() {		
		return barcheck;
	}

	/**
	 * Starts WeChat authorization with scope snsapi_userinfo and state "wx_pay". returnDataType
	 * "1" makes loadWXUserInfo send the full profile, anything else only the token. The toasts
	 * warn about a missing or outdated WeChat app but the request is still sent.
	 */
	public void SetWxlogin(String returnDataType,String accessUrl){
		WX_APP_IDS=getResources().getString(R.string.WX_APP_ID);
		returnDataTypes=returnDataType;
		accessUrls=accessUrl;
		isWXLogin=true;
		if(!loginmsgApi.isWXAppInstalled()){
			Toast.makeText(AboutActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
		}
		
		if (!loginmsgApi.isWXAppSupportAPI()) {
			Toast.makeText(AboutActivity.this, "请先更新微信应用", Toast.LENGTH_SHORT).show();
		}
		
		loginmsgApi.registerApp(WX_APP_IDS);	//注册appid
		final SendAuth.Req req = new SendAuth.Req();
	    req.scope = "snsapi_userinfo";
	    req.state = "wx_pay";
	    loginmsgApi.sendReq(req);

	}
	/**
	 * Exchanges WX_CODE for a token and the user profile, posts them to accessUrls, then loads
	 * accessUrls with the ids appended unless the post answered "error".
	 */
	private void loadWXUserInfo() {

		new AsyncTask<Integer, Integer, String>() {
			String openId = "";
			String isweixinstr = "";
			String wxtoken = "";
			@Override
			protected String doInBackground(Integer... params) {
				WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
				WX_API_KEYS = getResources().getString(R.string.WX_SECRET);
				String weixin = null;
				String tokenStr = "";
				// Token request built from app id, secret and the code from WX_CODE.
				String urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_IDS + "&secret=" + WX_API_KEYS + "&code=" + WX_CODE + "&grant_type=authorization_code";
				String result = HttpUtil.httpsGet(urlStr);
				if (result != null) {
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
					tokenStr = jsonObject.getString("access_token");
					openId = jsonObject.getString("openid");
					String get_user_info_url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + tokenStr + "&openid=" + openId;
					weixin = HttpUtil.httpsGet(get_user_info_url);

				}

				// Cleared so a later onResume does not start a second exchange with the same code.
				isWXLogin = false;
                SharedPreferences mySharedPreferences = getSharedPreferences(appid+"filename",
                        Context.MODE_MULTI_PROCESS);
                String SignKey = mySharedPreferences.getString("SignKey", "");

             	if(receiveDate.get(0).containsKey("PigWxToken")){
          		    wxtoken = receiveDate.get(0).get("PigWxToken");
          		 }
     			if(wxtoken == null || wxtoken.length() == 0 ){
     				wxtoken = "";
     			}
				Log.i("abouttag", accessUrls + "accessUrls");
				// returnDataTypes "1" posts the whole profile and token response; otherwise only
				// the access token, with "false" in place of the response.
				if (returnDataTypes.equalsIgnoreCase("1")) {
	            isweixinstr = HttpUtil.httpUrlConnection(accessUrls, weixin, openId, getApplicationContext(), SignKey, result, wxtoken);
				}else{
				isweixinstr = HttpUtil.httpUrlConnection(accessUrls, tokenStr, openId, getApplicationContext(), SignKey, "false", wxtoken);	
				}
                return weixin;
			}

			@Override
			protected void onPostExecute(String weixinUserInfo) {
				if (weixinUserInfo != null) {
					if(isweixinstr !=null && isweixinstr.equalsIgnoreCase("error")){
					 back_layout.setVisibility(View.GONE);
					}else{
					String unionid=null;
					try {
						JSONObject json = new JSONObject(weixinUserInfo);
						unionid = json.optString("unionid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
	     			if(wxtoken == null || wxtoken.length() == 0 ){
	     				wxtoken = "";
	     			}else{
	     				wxtoken="&appid="+wxtoken;	
	     				
	     			}
					if(accessUrls.contains("?")){
						accessUrls=accessUrls+"&openid="+openId+"&unionid="+unionid+wxtoken;	
					}else{
						accessUrls=accessUrls+"?openid="+openId+"&unionid="+unionid+wxtoken;	
					}
					webView.loadUrl(accessUrls);
					}

				}
			}

		}.execute();
	}
	


	   /**
	    * Runs an HTTP request described by the page's JSON (url, method, headers, data, file) and
	    * answers YdbOpen.resultForCallback with the response body and a status object. POST with
	    * files or picked images goes multipart through SocketHttpRequester, other POSTs are
	    * form-encoded, and every other method is a GET that ignores data.
	    */
	   class MyAsyncTask extends AsyncTask<String, Integer, String> {
		        FormFile formFile = null;
		    	String strResult = null;
		    	String namew = null;
	       	private ProgressDialog pd;
	   		private Activity activity;
	   		private Context context;
	   		public MyAsyncTask(Activity ac) {
	   			activity=ac;
	   			context=activity;
	   		}
		         @Override
		         protected String doInBackground(String... parames) {	
		   	        StringBuffer result = new StringBuffer();
		   	        int countfilestrs =0;
		            String requestJson = parames[0];
		            String callbackId = parames[1];
		            if (callbackId.equalsIgnoreCase("7") ){
		   		        String aa ="1234";
		   		        System.out.println(aa);
		            }
		            if (url == null){
		   		        System.out.println("读取url地址失败");
		            }
		              try {
		            	    String  tag ="";
		            	    String charset="";
		            	    String reportUUID="";
                            int codeval=0;//返回码
                            String strResults=null;
                            String ContentType=null;
                            String url = null;
                            String mstype=null;
                            HttpPost httppost ;
		                    String catchs = "";
						    ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
						    ArrayList<FormFile> formfilList =  new ArrayList<FormFile>();
						    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						    Map<String, String> map_params = new HashMap<String, String>();
						    JSONObject jsonObject = new JSONObject(requestJson);
						    if( jsonObject.has("url")){
						    	url = jsonObject.getString("url");
						    }
						    // The request object is created first so the headers in the JSON can
						    // be added to it.
						    httppost=new HttpPost(url);
						    if( jsonObject.has("tag")){
							    tag = jsonObject.getString("tag");
							}
						    if( jsonObject.has("method")){
						    	mstype = jsonObject.getString("method");
						    }
						    if( jsonObject.has("cache")){
							    catchs = jsonObject.getString("cache");
							}
						    if( jsonObject.has("timeout")){
								jsonObject.getString("timeout");
						    }
						    if( jsonObject.has("dataType")){
								jsonObject.getString("dataType");
						   	}
						    if( jsonObject.has("charset")){
								charset=jsonObject.getString("charset");
						   	}
						    // headers is a JSON object string; every key becomes a request header
						    // with its value.
						    if( jsonObject.has("headers")){
						    	JSONObject headers = new JSONObject(jsonObject.getString("headers"));
				                for (Iterator<?> it = headers.keys(); it.hasNext();) {
							    	String header = (String) it.next();
							    	httppost.addHeader(header, headers.getString(header));
							    }
				    	                 
						    }
						    if( jsonObject.has("report")){
								reportUUID = jsonObject.getString("report");
						    }
						    if( jsonObject.has("returnAll")){
								jsonObject.getString("returnAll");
						   	}
						    // file maps field names to local paths; only existing files are
						    // attached, with a type taken from the content resolver's MIME type.
						    if( jsonObject.has("file")){
						    	  String files = jsonObject.getString("file");
						    	  namew=files;
						    	  JSONObject filesobj = new JSONObject(files);
						          for (Iterator<?> it = filesobj.keys(); it.hasNext();) {
							    	 String header = (String) it.next();
							     	 File headerfile = new File(filesobj.getString(header));
							    	 if (headerfile.exists()) {
							    	 	countfilestrs++;
									    Uri uri = Uri.fromFile(headerfile);
									    ContentResolver cR = getApplication().getContentResolver();
									    MimeTypeMap mime = MimeTypeMap.getSingleton();
									    String headercontentType = mime.getExtensionFromMimeType(cR.getType(uri));
									    formFile = new FormFile(header, headerfile, null, headercontentType);
									    formfilList.add(formFile);
							    	}
							      }
	   	   		                httppost.addHeader("Content-Type", "multipart/form-data");
						    }else{
							    httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
						    }
						    //数据封装
						    if( jsonObject.has("data")){
						    	  JSONObject data = new JSONObject(jsonObject.getString("data"));
						          for (Iterator<?> it = data.keys(); it.hasNext();) {
							    	 String header = (String) it.next();
							    	 pairs.add(new BasicNameValuePair(header, data.getString(header)));
							    	 map_params.put(header, data.getString(header));
							      }
						    }

                            if(mstype.equalsIgnoreCase("post")){
                            	 try {
									httppost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
			            	    } catch (UnsupportedEncodingException e) {
									e.printStackTrace();
			            	    }
                                // Any image picked earlier in this activity is attached as well,
                                // under its own file name.
                                if (picPathList.size() > 0 || formfilList.size() > 0) {
   	   		   		            for (int mm=0;mm<picPathList.size();mm++){
   	   		   		   		        File picfiled = new File(picPathList.get(mm));
   	   		   		   		        Uri uri = Uri.fromFile(picfiled);
							        ContentResolver cR = getApplication().getContentResolver();
							        MimeTypeMap mime = MimeTypeMap.getSingleton();
							        String headercontentType = mime.getExtensionFromMimeType(cR.getType(uri));
							        formFile = new FormFile(picfiled.getName(), picfiled, null, headercontentType);
							        formfilList.add(formFile);
   	   		   		            }
   	   		   		            Map postResult = SocketHttpRequester.post(url, map_params,  formfilList.toArray(new FormFile[0]));
                                      // The multipart helper returns the body under "msg", the
                                      // content type under "Content-Type" and the status under
                                      // "code".
                                      strResult = (postResult).get("msg").toString();
                                      ContentType = (postResult).get("Content-Type").toString();
                                      codeval =  Integer.parseInt((postResult).get("code").toString());
  	   		   		          } else {
  	   		   		            try {
  	   		   		            	  HttpResponse httpResponse = new DefaultHttpClient().execute(httppost);
  	   		   		            	  codeval = httpResponse.getStatusLine().getStatusCode();
  	   		   		            	  // The body is kept for any status; the message only tells
  	   		   		            	  // 200 apart from the rest.
  	   		   		            	  if(httpResponse.getStatusLine().getStatusCode() == 200){
  	   		   		            		  strResult = EntityUtils.toString(httpResponse.getEntity());
  	   		   		            		  strResults = "提交信息成功";
  	   		   		            	  }else{
  	   		   		            		  strResult = EntityUtils.toString(httpResponse.getEntity());
  	   		   		            		  strResults="提交信息失败";
  	   		   		            	  }
  	   		   		            	 if (httpResponse.containsHeader("Content-Type")){
   	       		    	 		         ContentType =  httpResponse.getFirstHeader("Content-Type").toString();
		                        	 }else{
                                		 // A response without Content-Type is treated as JSON.
                                		 ContentType = "Content-Type:application/json;charset=utf-8";
		                        	 }

  	   		   		             } catch (ClientProtocolException e) {
  	   		   		            	  strResults="网络信息异常";
	                    		 	e.printStackTrace();
	                     		    } catch (IOException e) {
	                     		    	strResults="网络信息异常";
	         		    		    e.printStackTrace();
                                    }
  	   		   		          }
                            }else{
    	   		    		HttpGet httpRequest = new HttpGet(url);  
    	   		    		 try{
    	   		    		     HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                                codeval=httpResponse.getStatusLine().getStatusCode();
                                if(httpResponse.getStatusLine().getStatusCode() == 200){
                                  strResult = EntityUtils.toString(httpResponse.getEntity());
                                     strResults = "提交信息成功";
                                 }else{
                                    strResult = EntityUtils.toString(httpResponse.getEntity());
                                     strResults="提交信息失败";
                                 }
                                 if (httpResponse.containsHeader("Content-Type")){
                                   ContentType =  httpResponse.getFirstHeader("Content-Type").toString();
                                 }else{
                                	 ContentType = "Content-Type:application/json;charset=utf-8";
         		                 }
  	   		    		    } catch (ClientProtocolException e) {
  	   		    		    	  strResults="网络信息异常";
                                  e.printStackTrace();
                              } catch (IOException e) {
  	   		    		    		  strResults="网络信息异常";
                                  e.printStackTrace();
                              }catch (Exception e) {
   		    		    		     strResults="网络信息异常";
                                 e.printStackTrace();
                              }
                            }   
                    		   //格式
                    		   String jsonstr;
                    		   // Bodies of JSON, XML or text type go through toScriptValue; other
                    		   // types give a null value, which prints as "null" in the array.
                    		   if( ContentType == null || ContentType.length() <=0 ){
                    			      jsonstr="";
                    		   }else{
	                    		     if( ContentType.contains("json")){
										 jsonstr=toScriptValue(strResult);
	                    		     }else if( ContentType.contains("xml")){
	                    		    	  jsonstr=toScriptValue(strResult);
	                    		     }else if( ContentType.contains("text")){
										 jsonstr=toScriptValue(strResult);
	                    		     }else {
	                    		    	  jsonstr= null;
	                    		     }
                    		     }
                    		   //callback
                    		    Map<String, Object> respmap = new HashMap<String, Object> ();
	                    		respmap.put("code", codeval);
	                    		respmap.put("msg",strResults);
	                    		respmap.put("statuscode", codeval);
	                    		// Example: a JSON body {"a":1} with status 200 gives
	                    		// [{"a":1},{"code":"200","msg":"提交信息成功","statuscode":"200"}], key
	                    		// order following the HashMap.
	                    		String respstr = jsonstr+","+hashMapToJson((HashMap)respmap);
                                String myUrl = "javascript:YdbOpen.resultForCallback(" +  callbackId + ",["+respstr+"]);";
                                webView.loadUrl(myUrl);
                                
		             } catch (Exception e) {
		                 e.printStackTrace();
		                 // On any exception the array's first slot is left empty and the status
		                 // object reports code 0.
		                 webView.loadUrl("javascript:YdbOpen.resultForCallback(" + callbackId + ",[,{\"msg\":\"提交信息失败\",\"statuscode\":\"0\",\"code\":\"0\"}]);");
		             }

		             return result.toString();
		         }
		 
		         /**
		          * A JSON object or array passes through as a literal; anything else becomes a
		          * quoted JSON string, and null becomes null. Example: "[1,2]" stays [1,2], while
		          * "ok" and "42" become "ok" and "42" in quotes, since nextValue gives a String
		          * and an Integer for them.
		          */
		         private String toScriptValue(String body) {
		             if (body == null) {
		                 return "null";
		             }
		             try {
		                 Object value = new JSONTokener(body).nextValue();
		                 if (value instanceof JSONObject || value instanceof JSONArray) {
		                     return value.toString();
		                 }
		             } catch (JSONException e) {
		                 // not a JSON document, passed on as a string
		             }
		             return JSONObject.quote(body);
		         }

		         /**
		          * Every value is written as a quoted string. Example: {code=200} gives
		          * {"code":"200"}; the last comma is cut before the closing brace.
		          */
		         private String hashMapToJson(HashMap map) {
		             String string = "{";
		             Iterator it = map.entrySet().iterator();
		             while (it.hasNext()) {
		                 Map.Entry e = (Map.Entry) it.next();
		                 string += "\"" + e.getKey() + "\":";
		                 string += "\"" + e.getValue() + "\",";
		             }
		             string = string.substring( 0 , string.lastIndexOf(",") );
		             string += "}";
		             return string;
		         }
		 
		         @Override
		         protected void onPostExecute(String jsonData) {
		        	
		         }
		     }


    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * poses counts fixes since the last request; only the first is used, and it stops the
         * client.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location

            poses++;
            String lat= location.getLatitude()+"";
            String lon= location.getLongitude()+"";

            if (lat != null && lat.length() != 0) {
                if(poses==1) {
                    //停止监听

                    mLocationClient.stop();
                    // A GetGPS callback takes priority over a wx getLocation callback id, and each
                    // is cleared after use. Example: latitude 31.2 and longitude 121.4 give
                    // "javascript:fn( '31.2','121.4 ');".
                    if (DoWithGPSes != null && DoWithGPSes.length() != 0) {

                        String str = "javascript:" + DoWithGPSes + "( '" + lat + "','" + lon + " ');";
                        Message msgs = new Message();
                        msgs.what = 14;
                        msgs.obj = str;
                        mHandler.sendMessage(msgs);
                        DoWithGPSes = null;
                        return;
                    }

                    if (callfunctions != null && callfunctions.length() != 0) {

                        // The wx form answers with numeric latitude and longitude and errMsg
                        // "getLocation:ok".
                        String str = "javascript:wx.resultForCallback(" + callfunctions + ",[{\"latitude\":" + lat + ",\"longitude\":" + lon + ",\"errMsg\":\"getLocation:ok\"}]);";
                        Log.i("abouttag", str + "str");

                        Message msgs = new Message();
                        msgs.what = 14;
                        msgs.obj = str;
                        mHandler.sendMessage(msgs);
                        callfunctions = null;
                        return;
                    }
                }
            }
        }

    }

	/*
	 * Bridge for the web page: dispatches calls to the database, file and
	 * network helpers and reports the results back to the web view.
	 */
	/*供网页js调用的接口*/
	public class Javascript {
        /**
         * Each bridge instance has its own database helper; Call creates it again with the stored
         * context on every call.
         */
        DataHelper db = new DataHelper(AboutActivity.this);
        private Context context;
        String discussgroupid = "";//判断是否 讨论
        /**
         * Base directory for every file command: <external storage>/<package>/zip/<appsid>/, with
         * a trailing slash so relative paths are appended directly.
         */
        String sdpath = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator + "zip/" + getResources().getString(R.string.appsid) + "/";
        /**
         * Target directory of the last successful UnArchiveZip, reported back as abspath.
         */
        String trgFileabs;

        public Javascript(Context context) {
            this.context = context;
        }


        /**
         * Js方法调用入口
         *
         * @param fnname       方法名
         * @param callbackid   回调函数id
         * @param callfunction 回调参数
         */
        @JavascriptInterface
        public void fncall(String fnname, final int callbackid, final String callfunction) {
            // Commands shaped like the WeChat JS-SDK, dispatched by name; the page gets answers
            // through wx.resultForCallback with the given id.
            Log.i("abouttag", fnname);

            // Share-menu hooks are accepted and ignored.
            if (fnname.equals("onMenuShareTimeline") || fnname.equals("onMenuShareAppMessage") || fnname.equals("onMenuShareQQ") || fnname.equals("onMenuShareWeibo") || fnname.equals("onMenuShareQZone")) {
                return;
            }
            if (fnname.equals("startRecord")) {
                Log.i("abouttag", "startRecordcc");
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, NewSpeechActivity.class);
                startActivity(intent);

            } else if (fnname.equals("stopRecord")) {
                Log.i("abouttag", "stopRecordcc");
                // stopRecord answers only when a speech result exists, and then with the fixed
                // localId "5555".
                if (NewSpeechActivity.resultses == null || NewSpeechActivity.resultses.length() == 0) {
                    return;
                }
                String str = "javascript:wx.resultForCallback(" + callbackid + ",[{\"errMsg\":\"stopRecord:ok\",\"localId\":\"5555\"}]);";
                Log.i("abouttag", str);
                Message msgs = new Message();
                msgs.what = 14;
                msgs.obj = str;
                mHandler.sendMessage(msgs);

            } else if (fnname.equals("playVoice")) {
                // The recording path is read from the "recorder" key in the "filename"
                // preferences.
                SharedPreferences sharep = getSharedPreferences("filename", MODE_PRIVATE);
                String filePath = sharep.getString("recorder", "");
                playvoice(filePath);
                mAudioPlayer.play();

            } else if (fnname.equals("pauseVoice")) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.pause();
                }

            } else if (fnname.equals("stopVoice")) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                }
            } else if (fnname.equals("translateVoice")) {
                // Sends the trimmed recognized text, or R.string.NoSpeech when there is none, and
                // clears the result afterwards.
                String results = NewSpeechActivity.resultses == null ? null : NewSpeechActivity.resultses.trim();

                if (results == null) {
                    results = getResources().getString(R.string.NoSpeech);
                }
                String str = "javascript:wx.resultForCallback(" + callbackid + ",[{\"errMsg\":\"translateVoice:ok\",\"translateResult\":\"" + results + "\"}]);";
                Log.i("abouttag", str);
                Message msgs = new Message();
                msgs.what = 14;
                msgs.obj = str;
                mHandler.sendMessage(msgs);
                NewSpeechActivity.resultses = null;
            } else if (fnname.equals("chooseWXPay")) {
                getwxpay(callfunction);
            } else if (fnname.equals("getNetworkType")) {
                // "wifi" when Wi-Fi is on, otherwise NetUtil's type name, or the
                // unavailable-network text when nothing is connected.
                String ns = "";
                if (NetUtil.isWIFIEnabled(AboutActivity.this)) {
                    ns = "wifi";

                } else {
                    if (NetUtil.isNetEnabled(AboutActivity.this)) {
                        ns = NetUtil.NetType(AboutActivity.this);

                    } else {
                        ns = getResources().getString(R.string.networkavailable);
                    }
                }

                String str = "javascript:wx.resultForCallback(" + callbackid + ",[{\"errMsg\":\"getNetworkType:ok\",\"networkType\":\"" + ns + "\"}]);";
                Log.i("abouttag", str);

                Message msgs = new Message();
                msgs.what = 14;
                msgs.obj = str;
                mHandler.sendMessage(msgs);

            } else if ("openLocation".equals(fnname)) {
                getLocations(callfunction);


            } else if ("getLocation".equals(fnname)) {
                // type defaults to "wgs84" when the JSON has none; a new location client starts
                // for each call and MyLocationListener answers the saved id.
                String type = null;
                try {
                    JSONObject jsonObject = new JSONObject(callfunction);
                    type = jsonObject.getString("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (type == null) {
                    type = "wgs84";
                }
                poses = 0;
                callfunctions = callbackid + "";
                mLocationClient = new LocationClient(getApplicationContext());
                MyLocationListener mMyLocationListener = new MyLocationListener();
                mLocationClient.registerLocationListener(mMyLocationListener);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                //设置定位模式：高精度

                option.setCoorType(type);
                //设置返回经纬度坐标类型

                option.setScanSpan(500);
                //设置发起定位请求的间隔，单位ms

                option.setIsNeedAddress(true);
                mLocationClient.setLocOption(option);
                mLocationClient.start();
            } else if (fnname.equals("scanQRCode")) {

                // needResult "1" (also the default) saves the callback id and answers after the
                // scan in onResume; otherwise the call is answered at once and the scanner opens
                // without reporting back.
                String needResult = "1";
                try {
                    JSONObject jsonObject = new JSONObject(callfunction);
                    needResult = jsonObject.getString("needResult");//1则直接返回扫描结果
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (needResult.equalsIgnoreCase("1")) {
                    scancallbackid = callbackid + "";
                    Intent intentsa = new Intent(AboutActivity.this, CaptureActivity.class);
                    intentsa.putExtra("DoWithScan", scancallbackid);
                    startActivity(intentsa);
                } else {

                    String str = "javascript:wx.resultForCallback(" + callbackid + ",[{\"errMsg\":\"scanQRCode:ok\"}]);";

                    Message msgs = new Message();
                    msgs.what = 14;
                    msgs.obj = str;
                    mHandler.sendMessage(msgs);

                    Intent intentsa = new Intent(AboutActivity.this, CaptureActivity.class);
                    startActivity(intentsa);
                }



            } else if (fnname.equals("previewImage")) {

                // current is the image shown first and urls the whole list, passed on as a JSON
                // array string.
                String imagjason;
                String imageurl;
                try {
                    JSONObject jsonObject = new JSONObject(callfunction);
                    imageurl = jsonObject.getString("current");
                    imagjason = jsonObject.getString("urls");

                    Intent in = new Intent();
                    in.putExtra("imagjason", imagjason);
                    in.putExtra("imgurl", imageurl);
                    in.setClass(context, ShowWebImageActivity.class);
                    context.startActivity(in);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /*扩展JS调用  **/
        @JavascriptInterface
        public void showSource(String html) {
            try {

                // Pages containing "jweixin-" use the JS-SDK. If WeChatJsPath (URL-decoded)
                // appears in a script src, that script is added again through addweixins.
                if (html.contains("jweixin-")) {
                    String ss = null;
                    Document document = Jsoup.parse(html);

                    Elements scripts = document.select("script");
                    if (receiveDate.get(0).containsKey("WeChatJsPath")) {
                        ss = URLDecoder.decode(receiveDate.get(0).get("WeChatJsPath"), "utf-8");
                    }
                    Log.i("abouttag", ss + "url");

                    for (int i = 0; i < scripts.size(); i++) {


                        if (ss != null && ss.length() != 0 && scripts.get(i).hasAttr("src")) {

                            if (scripts.get(i).attr("src").contains(ss)) {
                                addweixins(ss);
                            }
                        }


                        String str = "" + scripts.get(i).toString();
                        // Inline scripts containing wx.ready are injected again after cleanup.
                        // Example: <script>wx.ready(function(){ // init\nrun("a");\n})</script>
                        // becomes wx.ready(function(){ run('a'); }).
                        if (str.contains("wx.ready")) {

                            String url = str;
                            String ab = url.replace("<script>", "");
                            String bc = ab.replace("</script>", "");
                            String cd = bc.replaceAll("\"", "'");
                            // Removes text from "//" up to the end of its line.
                            String nn = cd.replaceAll("//[\\s\\S]*?\\n", "");
                            String mm = nn.replaceAll("\n", " ");

                            addwei(mm);
                        }
                    }
                }


                // On these shop pay pages, the texts of the first four spans in the table become
                // order name, order id (span 1) and price (span 3); span 2 is only logged.
                if ((webView.getUrl().contains("c=entry") && webView.getUrl().contains("&do=pay&m=ewei_shopping")) || (webView.getUrl().contains("c=entry&m=recharge&do=pay"))) {
                    //    如果 进入指定URL：

                    Document doc = Jsoup.parse(html);

                    Elements scripts = doc.getElementsByClass("mui-table-view");
                    for (int i = 0; i < scripts.size(); i++) {

                        if (scripts.get(i).toString().contains("mui-pull-right mui-text-muted")) {
                            Element element = doc.select("ul.mui-table-view li.mui-table-view-cell span").get(0);
                            orderName = element.text();
                            Log.i("abouttag", element.text() + "");
                            Element element2 = doc.select("ul.mui-table-view li.mui-table-view-cell span").get(1);
                            single_orderid = element2.text();
                            Log.i("abouttag", element2.text() + "");
                            Element element3 = doc.select("ul.mui-table-view li.mui-table-view-cell span").get(2);
                            Log.i("abouttag", element3.text() + "");
                            Element element4 = doc.select("ul.mui-table-view li.mui-table-view-cell span").get(3);
                            price = element4.text();
                            // Chinese characters are stripped from the price. Example: "12.00元"
                            // gives "12.00".
                            price = price.replaceAll("[\u4e00-\u9fa5]+", "");//去掉汉字
                            Log.i("abouttag", price + "price");
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends a request signed by the page's server exactly as received; no signature is
         * computed here.
         */
        @JavascriptInterface
        public void CiticWxPay(String appid, String partnerid, String prepayid, String noncestr, String sign, String timestamp, String Outtradeno, String attach) {
            WX_Outtradeno = Outtradeno;
            WX_attach = attach;
            req = new PayReq();
            msgApi.registerApp(appid);
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId =  prepayid;
            req.packageValue = "Sign=WXPay";

            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;
            msgApi.registerApp(appid);
            msgApi.sendReq(req);
        }


        /**
         * Plays the default notification sound and releases the player when it completes.
         */
        @JavascriptInterface
        public void Ring() {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(AboutActivity.this, RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION));
                mp.prepare();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 设置系统屏幕亮度
         */
        @JavascriptInterface
        public void SetBrightness(String values) {

            // Automatic brightness is turned off first so the manual value takes effect.
            ContentResolver resolver = getContentResolver();
            // 首先判断当前手机的屏幕的亮度模式
            if (BrightnessTools.isAutoBrightness(resolver)) {
                // 需要把这个模式改成手动模式
                BrightnessTools.stopAutoBrightness(AboutActivity.this);
            }
            // Maps 0–1 to 0–255. Example: "0.5" gives 127.
            double v = Double.parseDouble(values);
            // 亮度范围 0~255
            int BrightNessValues = (int) (255 * v);
            BrightnessTools.setBrightness(AboutActivity.this, BrightNessValues);
            BrightnessTools.saveBrightness(resolver, BrightNessValues);
        }

		/**
		 * This constructor leaves context unset.
		 */
		public Javascript() {
			db = new DataHelper(AboutActivity.this);
		}

		/**
		 * Generic command entry: name picks the action, callfunction carries its argument, and the
		 * answer goes to YdbOpen.resultForCallback as a JS object literal with status and msg.
		 */
		@JavascriptInterface
		public void Call(String name, int callbackId,
				String callfunction) throws Exception {

			db = new DataHelper(context);
			if (name.equals("ajax")) {

				String[] str = new String[2];
				str[0] = callfunction;
				str[1] = String.valueOf(callbackId);

				MyAsyncTask task = new MyAsyncTask(AboutActivity.this);
				task.execute(str);

			}else if( name.equals("tabexist")){

				String msg;
				// Strips a surrounding pair of double quotes. Example: "\"users\"" becomes users.
				if(callfunction.startsWith("\"")){
					callfunction=callfunction.substring(callfunction.indexOf("\"")+1,callfunction.lastIndexOf("\""));
				}
				Boolean tabexist_flag = IsTableExist(callfunction);
				if (tabexist_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + tabexist_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("execsql")){

				String msg;
				if(callfunction.startsWith("\"")){
					callfunction=callfunction.substring(callfunction.indexOf("\"")+1,callfunction.lastIndexOf("\""));
				}
				Boolean execsql_flag = Execute(callfunction);
				if (execsql_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + execsql_flag
						+ ",msg:\"" + msg + "\"}]);");
			}else if( name.equals("query")){

				String msg;
				if(callfunction.startsWith("\"")){
					callfunction=callfunction.substring(callfunction.indexOf("\"")+1,callfunction.lastIndexOf("\""));
				}
				// The query result is inserted as raw script text, and status is always true.
				String query_str = Query(callfunction);
				if (query_str !=null) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,data:" + query_str
						+ ",msg:\"" + msg + "\"}]);");


			}else if( name.equals("dbopen")){
				String msg;
				if(callfunction.startsWith("\"")){
					callfunction=callfunction.substring(callfunction.indexOf("\"")+1,callfunction.lastIndexOf("\""));
				}
				Boolean dbopen_flag = Open(callfunction);
				if (dbopen_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + dbopen_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("dbclose")){
				String msg;
				if(callfunction.startsWith("\"")){
					callfunction=callfunction.substring(callfunction.indexOf("\"")+1,callfunction.lastIndexOf("\""));
				}
				Boolean dbclose_flag = Close(callfunction);
				if (dbclose_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + dbclose_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("direxist")){
				String msg;
				Boolean direxist_flag = DirectoryExists(callfunction);
				if (direxist_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + direxist_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("mkdir")){
				String msg;
				Boolean mkdir_flag = CreateDir(callfunction);
				if (mkdir_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + mkdir_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("createfile")){
				String msg;
				Boolean createfile_flag = CreateFile(callfunction);
				if (createfile_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + createfile_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("fileexist")){
				String msg;
				Boolean fileexist_flag = FileExists(callfunction);
				if (fileexist_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + fileexist_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("deldir")){
				String msg;
				Boolean deldir_flag = DeleteDir(callfunction);
				if (deldir_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + deldir_flag + ",msg:\""
						+ msg + "\"}]);");

			}else if( name.equals("delfile")){
				String msg;
				Boolean delfile_flag = DeleteFile(callfunction);
				if (delfile_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + delfile_flag + ",msg:\""
						+ msg + "\"}]);");

			}else if( name.equals("copyto")){
				JSONObject jsonObject = new JSONObject(callfunction);
				String oldPath = "";
				String newPath = "";
				if (jsonObject.has("src")) {
					oldPath = jsonObject.getString("src");
				}
				if (jsonObject.has("trg")) {
					newPath = jsonObject.getString("trg");
				}
				String msg;
				Boolean copyto_flag = CopyTo(oldPath, newPath);
				if (copyto_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + copyto_flag + ",msg:\""
						+ msg + "\"}]);");

			}else if( name.equals("moveto")){

				JSONObject jsonObject = new JSONObject(callfunction);
				String oldPath = "";
				String newPath = "";
				if (jsonObject.has("src")) {
					oldPath = jsonObject.getString("src");
				}
				if (jsonObject.has("trg")) {
					newPath = jsonObject.getString("trg");
				}
				String msg;
				Boolean moveto_flag = MoveTo(oldPath, newPath);
				if (moveto_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + moveto_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("rendir")){
				JSONObject jsonObject = new JSONObject(callfunction);
				String oldPath = "";
				String newPath = "";
				if (jsonObject.has("src")) {
					oldPath = jsonObject.getString("src");
				}
				if (jsonObject.has("trg")) {
					newPath = jsonObject.getString("trg");
				}
				String msg;
				Boolean rendir_flag = RenameDir(oldPath, newPath);
				if (rendir_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + rendir_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("renfile")){
				JSONObject jsonObject = new JSONObject(callfunction);
				String oldPath = "";
				String newPath = "";
				if (jsonObject.has("src")) {
					oldPath = jsonObject.getString("src");
				}
				if (jsonObject.has("trg")) {
					newPath = jsonObject.getString("trg");
				}
				String msg;
				Boolean renfile_flag = RenameFile(oldPath, newPath);
				if (renfile_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + renfile_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("readdir")){
				String msg;
				String readdir_str = ReadDir(callfunction);
				if (readdir_str !=null) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,data:" + readdir_str
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("readalltext")){

				try {
					String msg;
					String readalltext_str = ReadAllText(callfunction);
						if (readalltext_str !=null) {
						// Line breaks are removed before the text is quoted with JSONObject.quote;
						// a failed read still sends the string "null".
						readalltext_str = readalltext_str.replace("\n", "");
						msg = "成功";
					} else {
						msg = "失败";
					}
						Log.i("zip",msg+"");
					webView.
							loadUrl("javascript:YdbOpen.resultForCallback("
									+ callbackId
									+ ",[{status:true,content:"
									+ JSONObject.quote(String.valueOf(readalltext_str)) + ",msg:\"" + msg + "\"}]);");
				}catch(Exception e){
						Log.i("zip",e+"");

				}

			}else if( name.equals("fileopen")){
				// Sends back only the absolute path built from the argument.
				String fileopen_str = FileOpen(callfunction);
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId
						+ ",[\"" + fileopen_str + "\"]);");

			}else if( name.equals("appendtext")){
				String msg;
				Boolean appendtext_flag = AppendText(callfunction);
				if (appendtext_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + appendtext_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("fileclose")){
				String msg;
				Boolean fileclose_flag = FileClose(callfunction);
				if (fileclose_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + fileclose_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("zip")){

				String msg;
				Boolean zip_flag = ArchiveZip(callfunction);
				if (zip_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ", [{status:" + zip_flag + ",msg:\""
						+ msg + "\"}]);");

			}else if( name.equals("unzip")){
				String msg;
				Boolean unzip_flag = UnArchiveZip(callfunction);
				if (unzip_flag) {
					msg = "成功";
					webView.loadUrl("javascript:YdbOpen.resultForCallback("
							+ callbackId + ",[{status:" + unzip_flag
							+ ",msg:\"" + msg + "\",abspath:\"" + trgFileabs + "\"}]);");
				} else {
					msg = "失败";
					webView.loadUrl("javascript:YdbOpen.resultForCallback("
							+ callbackId + ",[{status:" + unzip_flag
							+ ",msg:\"" + msg + "\",abspath:\"" + null + "\"}]);");
				}

			}else if( name.equals("writealltext")){
				String msg;
				Boolean writealltext_flag = WriteAllText(callfunction);
				if (writealltext_flag) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:" + writealltext_flag
						+ ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("netstate")){
				String msg;
				// NetState returns 0 to 3, all of which are below 4.
				int netstate_flag = NetState();
				if (netstate_flag<4) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,state:"
						+ netstate_flag + ",msg:\"" + msg + "\"}]);");

			}else if( name.equals("relpath2abspath")){
				String msg;
				String relpath2abspath_str = RelPath2AbsPath(callfunction);
				if (relpath2abspath_str !=null) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,path:\""
						+ relpath2abspath_str + "\",msg:\"" + msg + "\"}]);");

			}else if( name.equals("download")){
				// Download answers through its own callbacks once the transfer ends.
				Download(callfunction,callbackId+"");

			}

		}


		@JavascriptInterface
		public void QQLogin(String pathUrl) {
		}

		/**
		 * Saved for onResume, which reloads or loads a URL the next time this activity returns.
		 */
		@JavascriptInterface
		public void IsReloadPreviousPage(String isreloadflag) {
			Log.i("issReloadPreviousPage",isreloadflag+"aboutisreloadflag");
			issReloadPreviousPage=isreloadflag;

		}

		@JavascriptInterface
		public void GetWifiSsid(String DoWithWifiSsid) {
			// The SSID is inserted inside single quotes as the system returns it, which may
			// include surrounding double quotes.
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			webView.loadUrl("javascript:" + DoWithWifiSsid + "( '" + wifi.getConnectionInfo().getSSID() + " ');");
		}

		/**
		 * Shows a dialog for choosing the web view's text size.
		 */
		@JavascriptInterface
		public void SetFontSize() {
			// Five choices set the WebView's text size from smallest to largest; the dialog uses
			// the shared build field.
			RelativeLayout alert = (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout.layout_size, null);
			build = new AlertDialog.Builder(context).create();
			build.setCancelable(false);
			build.show();
			build.getWindow().setContentView(alert);

			TextView xiaohao = (TextView) build.findViewById(R.id.xiaohao);
			TextView zhonghao = (TextView) build.findViewById(R.id.zhonghao);
			TextView biaozhun = (TextView) build.findViewById(R.id.biaozhun);
			TextView dahao = (TextView) build.findViewById(R.id.dahao);
			TextView tedahao = (TextView) build.findViewById(R.id.tedahao);
			RelativeLayout dialogcancel = (RelativeLayout) build.findViewById(R.id.dialogcancel);

			dialogcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					build.dismiss();

				}
			});

			xiaohao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.SMALLEST);
					build.dismiss();
				}
			});
			zhonghao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.SMALLER);
					build.dismiss();
				}
			});
			biaozhun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.NORMAL);
					build.dismiss();
				}
			});
			dahao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.LARGER);
					build.dismiss();
				}
			});
			tedahao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.LARGEST);
					build.dismiss();
				}
			});

		}

		/**
		 * Resolves both paths (".." and links) and accepts the base itself or anything below it.
		 * Example: sdpath "/s/zip/1/" with "../2/x" resolves to "/s/zip/2/x", which is outside, so
		 * false.
		 */
		private boolean isInBase(String path) {
			try {
				String base = new File(sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				// Comparing with base plus separator keeps a sibling such as "/s/zip/10" from
				// matching the base "/s/zip/1".
				return target.equals(base) || target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * Same as Call with name "ajax": MyAsyncTask runs the request and answers the callback id.
		 */
		@JavascriptInterface
		public void Ajax(String requestJson, String callbackId) {
			MyAsyncTask myAsyncTask = new MyAsyncTask(AboutActivity.this);
			String[] args = {requestJson, callbackId};
			myAsyncTask.execute(args);
		}

		@JavascriptInterface
		public boolean IsTableExist(String parameter) {
			return db.tabIsExist(parameter);
		}

		@JavascriptInterface
		public boolean Execute(String parameter) {
			return db.executeSQL(parameter);
		}

		@JavascriptInterface
		public String Query(String parameter) {
			return db.readSqlInfo(parameter, null);
		}

		/**
		 * Open, IsOpen and Close report success without doing anything; DataHelper opens the
		 * database itself.
		 */
		@JavascriptInterface
		public boolean IsOpen(String parameter) {

			return true;
		}

		@JavascriptInterface
		public boolean Open(String parameter) {
			return true;
		}

		@JavascriptInterface
		public boolean Close(String parameter) {
			return true;
		}

		/**
		 * True for any existing entry under the base, file or directory.
		 */
		@JavascriptInterface
		public boolean DirectoryExists(String parameter) {
			if (!isInBase(sdpath + (parameter.replace("\"", "").trim()))) {
				return false;
			}
			File file = new File(sdpath + (parameter.replace("\"", "").trim()));
			if (file.exists()) {
				return true;
			} else {
				return false;
			}

		}

		@JavascriptInterface
		public boolean CreateDir(String parameter) {
			if (!isInBase(sdpath + (parameter.replace("\"", "").trim()))) {
				return false;
			}
			File file = new File(sdpath + (parameter.replace("\"", "").trim()));

			// An existing entry counts as failure; otherwise the directories are created and true
			// is returned without checking mkdirs.
			if (file.exists()) {
				return false;
			} else {

				file.mkdirs();
				return true;

			}

		}

		/**
		 * JSON with path, optional default text and encoding (utf-8 by default). Parent
		 * directories are created and the file is overwritten with the default text, or left empty
		 * without it. Any I/O error returns false.
		 */
		@JavascriptInterface
		public boolean CreateFile(String parameter) throws JSONException {
			JSONObject jsonObject = new JSONObject(parameter);
			String Path = null;
			String Default = null;
			String Encoding = "utf-8";

			if (jsonObject.has("path")) {
				Path = jsonObject.getString("path").replace("\"", "").trim();
			}
			if (jsonObject.has("default")) {
				Default = jsonObject.getString("default");
			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			if (!isInBase(sdpath + Path)) {
				return false;
			}
			try {
				String crestr = sdpath + Path;
				// The parent directory is everything before the last "/". Example: "notes/a.txt"
				// gives sdpath + "notes".
				File crefile = new File(crestr.substring(0,
						crestr.lastIndexOf("/")));
				if (!crefile.exists()) {
					crefile.mkdirs();
				}
				File file = new File(sdpath + Path);
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStreamWriter write = new OutputStreamWriter(
						new FileOutputStream(file), Encoding);
				BufferedWriter writer = new BufferedWriter(write);
				if (Default != null) {
					writer.write(Default);
				}
				writer.close();
				return true;
			} catch (Exception e) {
				return false;
			}

		}

		@JavascriptInterface
		public boolean FileExists(String parameter) {
			if (!isInBase(sdpath + (parameter.replace("\"", "").trim()))) {
				return false;
			}
			File file = new File(sdpath + (parameter.replace("\"", "").trim()));
			if (file.exists()) {
				return true;
			} else {
				return false;

			}

		}

		/**
		 * The path is checked against the base before anything is deleted.
		 */
		@JavascriptInterface
		public boolean DeleteDir(String parameter) {
			String delpath = sdpath + parameter.replace("\"", "").trim();
			if (!isInBase(delpath)) {
				return false;
			}
			File file = new File(delpath);
			boolean flag = DeleteDirectory.deleteDir(file);
	     	return flag;
		}

		/**
		 * The path is passed to DeleteDirectory.doDeleteEmptyDir after the base check.
		 */
		@JavascriptInterface
		public boolean DeleteFile(String parameter) {
			String delpath = sdpath + parameter.replace("\"", "").trim();
			if (!isInBase(delpath)) {
				return false;
			}
			boolean flag = DeleteDirectory.doDeleteEmptyDir(delpath);
			return flag;
		}

		/**
		 * Both source and target must lie inside the base.
		 */
		@JavascriptInterface
		public boolean CopyTo(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = CopyFileOperate.copyFile(oldf,newf);
			return flag;
		}

		/**
		 * Parent directories of both paths are created first; renameTo reports failure with false
		 * rather than an exception.
		 */
		@JavascriptInterface
		public boolean MoveTo(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			String oldstr=oldf.substring(0, oldf.lastIndexOf("/"));
			String trgstr=newf.substring(0, newf.lastIndexOf("/"));
			File trgfile = new File(trgstr);
			if (!trgfile.exists()) {
				trgfile.mkdirs();
			}
			
			File oldfile = new File(oldstr);
			if (!oldfile.exists()) {
				oldfile.mkdirs();
			}
			File olddir = new File(oldf);
			File newfile = new File(newf);
			boolean success = olddir.renameTo(newfile);
			return success;
		}

		@JavascriptInterface
		public boolean RenameDir(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = RenameFileOperate.renameDirectory(oldf,newf);
			return flag;
		}

		@JavascriptInterface
		public boolean RenameFile(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = RenameFileOperate.renameFile(oldf, newf);
			return flag;
		}

		/**
		 * Lists a directory as JSON entries with Name, ModifyDate ("yyyy-MM-dd HH:mm:ss" in local
		 * time), IsDir "yes" or "no", and FileSize (null for directories). Returns null when the
		 * path is outside the base, not a directory, or empty.
		 */
		@JavascriptInterface
		public String ReadDir(String parameter) throws JSONException {
			JSONObject jsonObject = new JSONObject(parameter);
			String Path = null;
			String FileType = "File";

			if (jsonObject.has("path")) {
				Path = jsonObject.getString("path").replace("\"", "").trim();
			}
			if (jsonObject.has("filetype")) {
				FileType = jsonObject.getString("filetype");
			}
			String result = null;
			// Quotes are stripped a second time before the base is added.
			String filepath = sdpath + Path.replace("\"", "").trim();
			if (!isInBase(filepath)) {
				return null;
			}
			File f = new File(filepath);    
			String[] files = f.list();    
			// File.list returns null for a path that is not a readable directory.
			if (files == null) {
				return result;
			}
			ArrayList<HashMap<String, Object>> filesList = new ArrayList<HashMap<String, Object>>();   
			//遍历目录下的文件和目录
			for (int i = 0; i < files.length; i++) {  
				HashMap<String, Object> map_files = new HashMap<String, Object>();
				String lastfile = files[i];   
				File temp = new File(filepath + File.separator + lastfile);
				String Name = null;
				String ModifyDate = null;
				String IsDir = "no";
				String FileSize = null;
				if (temp.isDirectory()) {
					Name = temp.getName();
					Calendar cal = Calendar.getInstance();
					long time = temp.lastModified();   
				    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    cal.setTimeInMillis(time);
					ModifyDate = formatter.format(cal.getTime());
					IsDir = "yes";
					if(IsDir.equalsIgnoreCase("yes"))
				     {
						FileSize =null;
					}
				}else {				
					Name = temp.getName();
					Calendar cal = Calendar.getInstance();
					long time = temp.lastModified();   
			        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        cal.setTimeInMillis(time);
					ModifyDate = formatter.format(cal.getTime());
					IsDir = "no";
					FileSize=	CopyFileOperate.FormetFileSize(temp.length());
				}
				
				map_files.put("Name", Name);
				map_files.put("ModifyDate", ModifyDate);
				map_files.put("IsDir", IsDir);
				map_files.put("FileSize", FileSize);
				filesList.add(map_files);   
			}    
			// An empty directory gives null rather than an empty list.
			if (filesList != null && filesList.size()>0) {
				result = HashmapToJson.toJson(filesList);
			}
			return result;
		}

		/**
		 * JSON with filepath and encoding (utf-8 by default); null when the path is outside the
		 * base.
		 */
		@JavascriptInterface
		public String ReadAllText(String parameter) throws JSONException,
				IOException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FilePath = null;
			String Encoding = "utf-8";
			if (jsonObject.has("filepath")) {
				FilePath = jsonObject.getString("filepath").replace("\"", "")
						.trim();
			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			String filestr = sdpath + FilePath.replace("\"", "").trim();
			if (!isInBase(filestr)) {
				return null;
			}
			String result = ReadFromFile.read(filestr, Encoding);
			return result;
		}

		/**
		 * Only builds the absolute path; nothing is opened and the encoding is read but unused.
		 */
		@JavascriptInterface
		public String FileOpen(String parameter) throws JSONException,
				IOException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FilePath = null;
			String Encoding = "utf-8";
			if (jsonObject.has("filepath")) {
				FilePath = jsonObject.getString("filepath");

			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			String file_path = sdpath + FilePath;
			return file_path;
		}

		/**
		 * JSON with filepath, appendtext and encoding (UTF-8 by default); the text goes to
		 * ReadFromFile.write after the base check.
		 */
		@JavascriptInterface
		public boolean AppendText(String parameter) throws JSONException,
				IOException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FileHand = null;
			String AppendText = null;
			String Encoding = "UTF-8";
			if (jsonObject.has("filepath")) {
				FileHand = jsonObject.getString("filepath").replace("\"", "")
						.trim();

			}
			if (jsonObject.has("appendtext")) {
				AppendText = jsonObject.getString("appendtext");
			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			String file_path = sdpath + FileHand.replace("\"", "").trim();
			if (!isInBase(file_path)) {
				return false;
			}
			boolean flag = ReadFromFile.write(file_path, AppendText, Encoding);
			return flag;

		}

		@JavascriptInterface
		public boolean FileClose(String parameter) {
			return true;
		}

		/**
		 * JSON with dirname, files (a bracketed list), filetype (";"-separated suffixes), password
		 * and targetname. Example: files ["a.txt","b.txt"] selects dirname/a.txt and
		 * dirname/b.txt; filetype ".jpg;.png" adds every file directly in the directory that ends
		 * with either suffix.
		 */
		@JavascriptInterface
		public boolean ArchiveZip(String parameter) throws JSONException,
				ZipException {
			JSONObject jsonObject = new JSONObject(parameter);
			String DirName = null;
			String[] FileType = null;
			String PassWord = null;
			String TargetName = null;
			String cWord = "";
			String[] arrFiles = null;

			if (jsonObject.has("dirname")) {
				DirName = jsonObject.getString("dirname").replace("\"", "");
			}

			if (jsonObject.has("files")) {
				String Files = jsonObject.getString("files");
				// Keeps only the text between the first "[" and the last "]", then splits on
				// commas and drops the quotes.
				Files = Files.substring(Files.indexOf("[") + 1,
						Files.lastIndexOf("]"));
				arrFiles = Files.split(",");
			}
			if (jsonObject.has("filetype")) {
				FileType = jsonObject.getString("filetype").split(";");
			}
			if (jsonObject.has("password")) {
				PassWord = jsonObject.getString("password");
			}
			if (jsonObject.has("targetname")) {
				TargetName = jsonObject.getString("targetname").replace("\"",
						"").trim();
			}
			String dirPath = sdpath + DirName;
			if (!isInBase(dirPath)) {
				return false;
			}

			File file = new File(dirPath);
			File[] fList = file.listFiles();
			if (fList == null) {
				return false;
			}
			ArrayList<String> arrChoose = new ArrayList<String>();
			// Every listed file must lie inside the base, or the whole request fails.
			if (arrFiles != null && arrFiles.length > 0) {
				for (int i = 0; i < arrFiles.length; i++) {
					cWord = dirPath + File.separator
							+ arrFiles[i].replace("\"", "");
					if (!isInBase(cWord)) {
						return false;
					}
					arrChoose.add(cWord);
				}
			}
			// Suffix matches cover only files directly in the directory, not subdirectories; a
			// file that is also listed is added twice.
			if (FileType != null && FileType.length > 0) {
				for (int j = 0; j < FileType.length; j++) {
					for (int i = 0; i < fList.length; i++) {
						if (fList[i].isFile()) {
							// 判断文件名是否以指定类型结尾
							String strFileName = fList[i].getName();
							if (strFileName.endsWith(FileType[j])) {
								arrChoose.add(fList[i].getAbsolutePath());

							}
						}

					}
				}

			}
			// The archive is written to dirname/targetname under the base.
			String tarPath = sdpath + DirName + File.separator + TargetName;
			if (!isInBase(tarPath)) {
				return false;
			}
			boolean flag = CompressUtil.AddFilesDeflateComp(arrChoose, tarPath, PassWord);
			return flag;

		}

		/**
		 * JSON with filename, password and trgdir, all relative to the base. Success means at
		 * least one file came out of the archive.
		 */
		@JavascriptInterface
		public boolean UnArchiveZip(String parameter) throws JSONException,
				ZipException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FileName = null;
			String PassWord = null;
			String TrgDir = null;
			if (jsonObject.has("filename")) {
				FileName = jsonObject.getString("filename");
			}
			if (jsonObject.has("password")) {
				PassWord = jsonObject.getString("password");

			}
			if (jsonObject.has("trgdir")) {
				TrgDir = jsonObject.getString("trgdir");
			}
			String orderZip = sdpath + FileName.replace("\"", "").trim();
			String trgFile = sdpath + TrgDir.replace("\"", "").trim();
			if (!isInBase(orderZip) || !isInBase(trgFile)) {
				return false;
			}
			// Remembered so the unzip answer can report the absolute target.
			trgFileabs = trgFile;
			File[] files = CompressUtil.unzip(orderZip, trgFile, PassWord);
			if (files.length > 0) {
				return true;
			} else {
				return false;
			}

		}

		/**
		 * The old file is deleted first, so the new content replaces it entirely.
		 */
		@JavascriptInterface
		public boolean WriteAllText(String parameter) throws JSONException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FilePath = null;
			String FileContent = null;
			String Encoding = "utf-8";
			if (jsonObject.has("filepath")) {
				FilePath = jsonObject.getString("filepath").replace("\"", "")
						.trim();
			}
			if (jsonObject.has("filecontent")) {
				FileContent = jsonObject.getString("filecontent");
			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			String filestr = sdpath + FilePath;
			if (!isInBase(filestr)) {
				return false;
			}
			new File(filestr).delete();
			boolean flag = ReadFromFile.write(filestr, FileContent, Encoding);
			return flag;
		}

		 /**
		  * 1 is Wi-Fi with internet access, 3 mobile data with access, 2 a connection without
		  * access or no connection, and 0 Wi-Fi without access and no mobile data.
		  */
		 @JavascriptInterface
		 public int NetState(){
			  int netstatus = 3;
				if(NetUtil.isWifiContected(context)){
					if(NetUtil.detect(context)){
						netstatus = 1;
					}else if(NetUtil.isNetContected(context)){
						if(!NetUtil.detect(context)){
							netstatus = 2;
						}
					}else{
						netstatus = 0;
					}
				}else if(NetUtil.isNetContected(context)){
					if(!NetUtil.detect(context)){
						netstatus = 2;
					}
				}else{
					netstatus = 2;
				}

			 return netstatus;
		 }
		
		 /**
		  * Prefixes the base with quotes removed, without checking that the file exists.
		  */
		 @JavascriptInterface
		 public String RelPath2AbsPath(String parameter){
			 String absPath = sdpath
						+ parameter.replace("\"", "").trim();
			 return absPath;
		 }
		 
		 
		 /**
		  * JSON with url and trgname. Example: trgname "doc/a.pdf" creates sdpath + "doc/",
		  * deletes an existing a.pdf and downloads into it. The callback id comes back at once;
		  * the result arrives through the callbacks.
		  */
		 @JavascriptInterface
		 public String Download(String parameter,final String callbackId) throws JSONException{
			 JSONObject jsonObject = new JSONObject(parameter);
				String Url = null;
				String TrgName = null;
				
				if (jsonObject.has("url")) {
					Url = jsonObject.getString("url").replace("\"", "").trim();
				}
				if (jsonObject.has("trgname")) {
					TrgName = jsonObject.getString("trgname").replace("\"", "").trim();
				}
				 
			   String trgPath = sdpath+TrgName;
			   if (!isInBase(trgPath)) {
				   return callbackId;
			   }
			   // Cuts to the directory part, keeping the trailing "/".
			   trgPath=  trgPath.substring(0,trgPath.lastIndexOf("/")+1);
			   File file = new File(trgPath);
			    if (!file.exists()) {
				   file.mkdirs();
			    }
			   trgPath = trgPath + TrgName.substring(TrgName.lastIndexOf("/")+1,TrgName.length());
			   	File oldFile = new File(trgPath);
			   	// An existing file is deleted, so the resume flag passed to download always starts
			   	// from zero.
			   	if (oldFile.exists()) {
			   		oldFile.delete();
		      	}
 
			    	final String lastpath = trgPath;
			     	FinalHttp fh = new FinalHttp();  
			    	handle = fh.download(Url, trgPath,  
			                      true,// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。  
			                  new AjaxCallBack<File>() {  

			                     @Override  
			                     public void onStart() { 
			                         super.onStart();
			                         Toast.makeText(getApplicationContext(),R.string.downloadstart, Toast.LENGTH_SHORT).show();
											
			                     } 
			                     
			                     @Override  
			                     public void onLoading(long count, long current) {  
			                         super.onLoading(count, current);  
			                        int progress;
			      					// Progress as a percentage of the total. Example: 5,000 of
			      					// 20,000 bytes gives 25; a zero or complete count reports 100.
			      					if (current == count || current == 0) {
			      						progress = 100;
			      					} else {
			      						progress = (int) (((float) (current)) / count * 100);
			      					}
			                         Toast.makeText(getApplicationContext(), getResources().getString(R.string.progress)+progress+"%", Toast.LENGTH_SHORT).show();
			                     }  
			
			                     @Override  
			                     public void onSuccess(File t) { 
			                    	 super.onSuccess(t);
			                         Toast.makeText(getApplicationContext(),R.string.downloadsuccess, Toast.LENGTH_SHORT).show();
			                         HashMap map = new HashMap();
						   		    map.put("code", "200");
						   			map.put("msg", "下载成功");
						   			map.put("statuscode", "200");
						   		     // Success answers with the local path; failure with status
						   		     // false and fileName "null".
						   		     String respErr = hashMapToJson(map);
						   		     String respstr2 = "{status:true,fileName:\"" +lastpath+  "\"}, "+respErr;
						   		     webView.loadUrl("javascript:YdbOpen.resultForCallback(" + callbackId + ",[" + respstr2 + "]);");	
			                     }  
			
			                     @Override  
			                    public void onFailure(Throwable t, int errorNo, String strMsg) {  
			                           super.onFailure(t, errorNo, strMsg);  
			                           handle.stop();
			                           Toast.makeText(getApplicationContext(),R.string.downloadfail, Toast.LENGTH_SHORT).show();
			                           if(NetUtil.detect(AboutActivity.this) || NetUtil.isNetworkConnected(AboutActivity.this)){
			                        	   
			                           }else{
			                        	   Toast.makeText(AboutActivity.this, getResources().getString(R.string.networkavailable), Toast.LENGTH_SHORT).show();
			                           }
			                           HashMap map = new HashMap();
						   		    map.put("code", "0");
						   			map.put("msg", "下载失败");
						   			map.put("statuscode", "0");
						   		     String respErr = hashMapToJson(map);
						   		     String respstr2 = "{status:false,fileName:\"" + null +  "\"}, "+respErr;
						   		     webView.loadUrl("javascript:YdbOpen.resultForCallback(" + callbackId + ",[" + respstr2 + "]);");	
			                        }  
			                  });  
			    return callbackId;
		 }
			
		 /**
		  * Same conversion as MyAsyncTask.hashMapToJson, used by the download callbacks.
		  */
		 @JavascriptInterface
		 public String hashMapToJson(HashMap map) {
				String string = "{";
				for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					string += "\"" + e.getKey() + "\":";
					string += "\"" + e.getValue() + "\",";
				}
				string = string.substring(0, string.lastIndexOf(","));
				string += "}";
				return string;
			}



			/**
			 * Title from page script: the empty-title placeholder keeps the title empty, "找不到网页"
			 * becomes R.string.error, and a URL-set YDBtitle blocks both.
			 */
			@JavascriptInterface
			public void getTitleContent(String title) {
				myPageTitle = "";
				if (YDBtitle == null || YDBtitle.length() == 0) {

					if (title == null || title.equalsIgnoreCase("页面标题为空")) {

					} else {
						myPageTitle = title;

						if (myPageTitle.equalsIgnoreCase("找不到网页")) {
							myPageTitle = getResources().getString(
									R.string.error);
						}
						newmypagetitle = myPageTitle;
	
					}

					ZitianNewsActivity.setmaintitle(myPageTitle);
				}
			}

		/**
		 * img is the list from addImageClickListner and imgurl the tapped image; both go to
		 * ShowWebImageActivity.
		 */
		@JavascriptInterface
		public void openImage(String img,String imgurl) {
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);// 在新的界面打开大图.
		}

		// 交给系统浏览器打开链接
		@JavascriptInterface
		public void OpenWithSafari(String url) {
			// Opens the URL in another app; if none can take it, nothing happens.
			try {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(in);
			} catch (Exception e) {

			}
		}
		
		@JavascriptInterface
		public void IsFixedBottomMenu(String IsFixedBottomMenu){
			// Passed on only when the tab controller's isfix is set.
			if(ZitianNewsActivity.isfix){
				ZitianNewsActivity.getisFixKeyboard(IsFixedBottomMenu);
			}
		} 
			
		/**
		 * 微信登录
		 * @param returnDataType返回数据类型
		 * @param acessUrl获取数据地址
		 */
       @JavascriptInterface
       public void WXLogin(String returnDataType, String acessUrl){
    	     SetWxlogin(returnDataType, acessUrl);
       }
		/**
		 * js调用支付宝接口
		 * @param ProductName
		 * @param Desicript
		 * @param Price
		 * @param Outtradeno,订单号标志
		 */
		@JavascriptInterface
		public void SetAlipayInfo(String ProductName, String Desicript,String Price ,String Outtradeno) {
			
		}
		
		/**
		 * js调用微信支付
		 */
		@JavascriptInterface
		public void SetWxpayInfo(String ProductName, String Desicript,
				String Price, String Outtradeno, String attach) {
			// Same unified-order flow as setwxpay, but it runs on the thread that delivers the
			// bridge call, always sends attach and takes notify_url from R.string.WX_notify_url.
			WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
			WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);
			WX_API_KEY = getResources().getString(R.string.WX_API_KEY);
			WX_Outtradeno = Outtradeno;
			WX_attach = attach;
			req = new PayReq();
			sb = new StringBuffer();
			msgApi.registerApp(WX_APP_ID);
			/**
			 * 生成带sign（签名）的XML字符串
			 */
			String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
			byte[] buf = null;
			String entity = null;
			try {

				String nonceStr = Util.genNonceStr();

				List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
				packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
				packageParams.add(new BasicNameValuePair("attach", attach));
				packageParams.add(new BasicNameValuePair("body", ProductName));
				packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
				packageParams.add(new BasicNameValuePair("nonce_str",
						nonceStr));
				// The notify URL always comes from the resource string here, even when it is
				// empty.
				packageParams.add(new BasicNameValuePair("notify_url",
						getResources().getString(R.string.WX_notify_url)));
				packageParams.add(new BasicNameValuePair("out_trade_no",Outtradeno));
				packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
				packageParams.add(new BasicNameValuePair("total_fee",String.valueOf((int)(Double.parseDouble(Price)*100))));
				packageParams.add(new BasicNameValuePair("trade_type", "APP"));

				String sign = Util.genPackageSign(packageParams,WX_API_KEY);
				packageParams.add(new BasicNameValuePair("sign", sign));

				entity = Util.toXml(packageParams);
			} catch (Exception e) {
				Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
				entity = null;
			}
			Log.e("orion", entity);

			// Blocks this bridge call until the order request returns.
			buf = Util.httpPost(url, entity);
			String content = new String(buf);
			Log.e("orion", content);
			resultunifiedorder = Util.decodeXml(content);
			sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id")
					+ "\n\n");
			req.appId =WX_APP_ID;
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

			req.sign = Util.genAppSign(signParams,WX_API_KEY);

			sb.append("sign\n" + req.sign + "\n\n");

			Log.e("orion", signParams.toString());

			msgApi.registerApp(WX_APP_ID);
			msgApi.sendReq(req);
			
		}
		
		/**
		 * 连接推送服务器
		 * @param userid
		 */
	@JavascriptInterface
	public void PushMsgConfig(String userid){
		// The user id goes to HttpDataUtils.PushMsgConnection.
		HttpDataUtils.PushMsgConnection(userid, AboutActivity.this);
		}
       
		/**
		 * Asks the system to turn Bluetooth on through its own dialog.
		 */
		@JavascriptInterface
		public void OpenBluetooth() {
			startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
		}
	    /*
	     * 获取设备信息
	     */
	    @JavascriptInterface
	    public void GetDeviceInformation(String DoWithDeviceInformation){
	    	  // The device id is inserted in single quotes into the given callback.
	    	  TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	  String DeviceID = tm.getDeviceId();//获取智能设备唯一编号
	    	  webView.loadUrl("javascript:"+DoWithDeviceInformation+"( '" + DeviceID + " ');");
	    	  
	      }
		/**
		   * 分享页面
		   * @param title
		   * @param conabstract
		   * @param imageurl
		   * @param url
		   */
		  @JavascriptInterface
		  public void  Share(String title,String conabstract,String imageurl,String url) {
			
			  try {
				
	            // An empty URL shares the current page; an empty title falls back to the current
	            // page title; title and abstract are URL-decoded.
	            if(url==null||url.equalsIgnoreCase("")){
	            	url=webView.getUrl();
	            }
	            if(title!=null&&(!title.equalsIgnoreCase(""))){
	            	title=getURLDecoder(title);
	            }
	            else{
	            	title=myPageTitle;
	            }
	            
	           if(conabstract!=null&&conabstract.length()!=0)
	           {
	        	   conabstract=getURLDecoder(conabstract);
	           }
	            // While the wechats string still holds the placeholder "YOUR_WX_APP_ID", the
	            // system share sheet is used instead of OnekeyShare.
	            if(getResources().getString(R.string.wechats).equalsIgnoreCase("YOUR_WX_APP_ID")){
	            	showshare(title, url);
	            }
	            else
	            {
		            showShare(title,imageurl,conabstract, url, false, null);
	            }
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		  }

		  @JavascriptInterface
		  public void ClearCache() {
			 showDialog(AboutActivity.this,2);
		  }
		  

		  @JavascriptInterface
		  public void Scan() {
				Intent intent = new Intent(AboutActivity.this,CaptureActivity.class);
				startActivity(intent);
			}
		  
		@JavascriptInterface
		public void GetScan(String DoWithScan) {
			// The callback name is kept so onResume can call it with the scan result.
			DoWithScans = DoWithScan;
			Intent intent = new Intent(AboutActivity.this,CaptureActivity.class);
			intent.putExtra("DoWithScan", DoWithScan);
			startActivity(intent);
		}
		
          /*
           * 仅仅强制显示与隐藏任务栏
           */
		
			@JavascriptInterface
			public void SetHeadBar(String IsVisiable){
				// isbarcheck makes onResume and the auto-hide logic keep this header value. With
				// SetGlobal active, the change is applied 500 ms later.
				headbar = IsVisiable;
				isbarcheck = true;
				if(isSetGlobal){
				   mHandler.sendEmptyMessageDelayed(5,500);
				}else 
				{
					mHandler.sendEmptyMessage(5);
				}
			}
			/*
			 * 用于更改返回按钮模式
			 */
			@JavascriptInterface
			public void SetReturnButtonMode(String image) {
				// "0" hides the back image; any other value shows it whenever history exists.
				if(image.equalsIgnoreCase("0")){
					isnewback = false;
				}else{
					isnewback = true;
				}
				if(isnewback&&isbackimage){
					ZitianNewsActivity.getbackimage(true);
				}else{
					ZitianNewsActivity.getbackimage(false);
				}
			}
			
			@JavascriptInterface
			public void ImageViewState(String state) {
				// Takes effect at the next onPageFinished.
				if(state.equalsIgnoreCase("0")){
					imageviewstate = false;
				}else{
					imageviewstate = true;
				}
			}
			
          /*
           * 底部菜单的显示
           */
			@JavascriptInterface
			public void SetMenuBar(String IsBottomVisiable) {
				// menubar is applied at once and again on resume and orientation changes.
				menubar = IsBottomVisiable;
				ZitianNewsActivity.getBottomvisible(menubar);
			}
			
			/*
			 * 设置headbar右上角更多按钮
			 */
			@JavascriptInterface
			public void SetMoreButton(String IsMoreVisiable) {
				// Overrides the settings' more button until the next navigation.
				isjsmorebutton = true;
				jsmorebutton = IsMoreVisiable;
				ZitianNewsActivity.getimageset(IsMoreVisiable);
				
			}
			
			/*
			 * 设置是否自动隐藏
			 */
			@JavascriptInterface
			public void MenuBarAutoHide(String ismenuauto) {
				// "0" turns auto-hide off and shows the bars by the current header rules; anything
				// else lets dispatchTouchEvent hide them by swipe.
				if(ismenuauto.equalsIgnoreCase("0")){
					ismenuautos = false;
				    ZitianNewsActivity.getTopvisible(isheadbar);
					if(isbarchecked){
						ZitianNewsActivity.getTopvisible(isheadbar);//二次确认头部显示
					}
					if(isSetGlobal){
						 ZitianNewsActivity.getTopvisible(isbar);
					}
					if(isbarcheck){
						 ZitianNewsActivity.getTopvisible(isheadbar);
					}
					ZitianNewsActivity.getBottomvisible(menubar);
				}else{
					ismenuautos = true;
				}
			}
			
			/*
			 * 下拉刷新的设置
			 */
			@JavascriptInterface
			public void SetDragRefresh(String IsRefresh) {
				// "0" hands refreshing to the page (isrefresh true); any other value uses native
				// pull-to-refresh.
				if(IsRefresh.equalsIgnoreCase("0")){
					refresh = "0";//用于判断返回修改后的下拉
					isrefresh = true;
				}else{
					refresh = "1";//用于判断返回修改后的下拉
					isrefresh = false;
				}
			}
	
			@JavascriptInterface
			public void SetGlobal(String HeadBar, String DrageRefresh,
					String HeadBarExceptionList, String DragRefreshExceptionList,
					String CashTime, String CashTimeUnit,String BackKeyUseType,String ShowCloseButton,String otherparamete) {

				    // Global rules used by setYDB on every page start, saved in "headbar" so they
				    // survive a restart until ExitApp clears them.
				    BackKeyUseTypes = BackKeyUseType;
				    isSetGlobal = true;
					HeadBars = HeadBar;
					DrageRefreshs = DrageRefresh;
					HeadBarExceptionLists = HeadBarExceptionList;
					DragRefreshExceptionLists = DragRefreshExceptionList;
					if(HeadBars.equalsIgnoreCase("0")){
						isbar = false;
						ZitianNewsActivity.getTopvisible(isbar);
					}else{
						isbar = true;
						ZitianNewsActivity.getTopvisible(isbar);
					}
				    // otherparamete is comma-separated: [0] close text, [1] cookie flag ("1"
				    // clears session cookies in ExitApp, "0" when missing), [2] background colour.
				    // Example: "Close,1,#ffffff".
				    otherparam = otherparamete.split(",");
				    if(otherparam.length>2){
				      backgroundcolors = otherparam[2];
				      mHandler.sendEmptyMessage(7);
				    }
				    
					SharedPreferences preferences = context.getSharedPreferences("headbar", MODE_PRIVATE);
				    SharedPreferences.Editor edit = preferences.edit();
					edit.putString("HeadBars", HeadBars);
					edit.putString("CashTimes", CashTime);
					edit.putString("CashTimeUnits",  CashTimeUnit);
					edit.putString("BackKeyUseTypes", BackKeyUseTypes);
					edit.putString("ShowCloseButton", ShowCloseButton);
					edit.putString("otherparam", otherparam[0]);
					edit.putString("backgroundcolors", backgroundcolors);
					if(otherparam.length>1)
					edit.putString("cookie", otherparam[1]);
					else 
						edit.putString("cookie", "0");
					edit.commit();
					if(DrageRefreshs.equalsIgnoreCase("0")){
						refresh = "0";//用于判断返回修改后的下拉
						isrefresh = true;
					}else{
						refresh = "1";//用于判断返回修改后的下拉
						isrefresh = false;
					}
					
					
				}
			/*
			 * 背景颜色设置
			 */
			@JavascriptInterface
			public void SetBgColor(String BgColor) {
				// Applied through message 7; the colour must be a string Color.parseColor accepts.
				backgroundcolors = BgColor;
				mHandler.sendEmptyMessage(7);
				
			}
			
			
			@JavascriptInterface
			public void SpeechRecognition(String DoWithSpeechRecognition) {
				// The result comes back through getSpeechResult on resume.
				DoWithSpeechRecognitions = DoWithSpeechRecognition;
				getSpecch();
				
			}
			
			
			@JavascriptInterface
			public void GetGPS(String DoWithGPS) {
				// poses is reset so the next first fix is reported.
				poses = 0;
				DoWithGPSes = DoWithGPS;
				InitLocation();
			}

			@JavascriptInterface
			public void GetClientIDOfGetui(String doWithCIDFun){
				
				// A missing client id is sent as a single space.
				SharedPreferences sharedPreferences = getSharedPreferences("filename", MODE_PRIVATE);
				//使用getString方法获得value，注意第2个参数是value的默认值
				String puserId = sharedPreferences.getString("clientid", " ");
				webView.loadUrl("javascript:"+doWithCIDFun+"( '" + puserId + " ');");		
			}  
			  /* 右上角的显示顶部弹窗菜单选择事件
			   * 
			   */ 

			 @JavascriptInterface
			 public void ShowTopRightMenu() {
				 
				 ZitianNewsActivity.gettopmenu();
				}
			 
			/*
			 * 设置菜单气泡提示
			 */
			@JavascriptInterface
			public void PopUp (String index, String count) {

				 // index and count are parallel comma lists. Example: "0,2,9" with "1,5,3" and
				 // five menu entries sets badges on 0 and 2 and shows one toast for 9. Every pair
				 // is cached, even out of range.
				 String[] indexes = index.split(",");
				 String[] counts = count.split(",");
				 int outOfRange = 0;
				         for(int i=0;i<indexes.length;i++){
				             
				             getMap(indexes[i],counts[i]);
				              
				              int menuIndex = Integer.parseInt(indexes[i]);
				         if(menuIndex<infosorts.size()){
				        	 ZitianNewsActivity.getqipao(indexes[i],counts[i]);
				         }
				         else{
				        	 outOfRange++ ;
				        	 // The out-of-range toast appears once per call, however many indexes
				        	 // are out of range.
				        	 if(outOfRange==1){
				        		 Toast.makeText(AboutActivity.this, R.string.Indexnum, Toast.LENGTH_SHORT).show();
				        	 }
				         }
			

			}
			}
			
			 /* js中打开gps定位
			 * 
			 */ 
			@JavascriptInterface
			public void OpenGPS(String userid) {
			 // Location reporting needs a GpsPostUrl; without it a toast explains and nothing
			 // starts.
			 if(getResources().getString(R.string.GpsPostUrl).length()!=0){
			    isOpenGps = true;
				getGps(userid);
			 }else{
				 Toast.makeText(AboutActivity.this, R.string.severpath, Toast.LENGTH_SHORT).show();
			 }
			}
			
			/* 关闭js中打开gps定位
			 * 
			 */ 
			@JavascriptInterface
			public void CloseGPS(){
				// Stopping is recorded only when a GpsPostUrl exists.
				if(getResources().getString(R.string.GpsPostUrl).length()!=0){
					isOpenGps = false;
				    getGps("");
				}
					}
			
			
			/*
			 *一键返回到首页监听事件
			 * 
			 */
			@JavascriptInterface
			public void GoTop(){
				
		        // The start page is the extracted index.html when it exists, otherwise the bundled
		        // asset copy.
		        File file = new File(outPathString+"/"+appid+"/www/index.html");
		   	     if (!file.exists())  
		   	     { 
		   	    	path = "file:///android_asset/www/index.html";
		   	     } else {
		   	    	 path = "file:///"+outPathString+"/"+appid+"/www/index.html";
		   	     }
			  
			      // Loads the start page unless a file: www/index.html page is already showing;
			      // isgoback records whether it did.
			      if(!webView.getUrl().contains(("www/index.html"))||!webView.getUrl().startsWith("file"))
				  {  
					/*
					 * 文本标题与标题栏修改
					 */
					if(receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")){
					    
						ZitianNewsActivity.getTopvisible(false);
					}else{
						ZitianNewsActivity.getTopvisible(true);
					}
					if(receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")){
						morebutton = "0";
						ZitianNewsActivity.getimageset("0");
					}else{
						morebutton = "1";
						ZitianNewsActivity.getimageset("1");
					}
				     ZitianNewsActivity.isgoback = true;
					 webView.loadUrl(path);
				  }else
				  {
					  ZitianNewsActivity.isgoback = false;
				  }
			    
			}
			/*
			 * 启动后退监听
			 * 
			 */
			@JavascriptInterface
			public void GoBack(){
				 // Goes back only when history exists, resetting header and more button from
				 // settings first.
				 if(webView.canGoBack())
				  {
					 /*
					  * 文本标题与标题栏修改
					  */
					if(receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")){
					    
						ZitianNewsActivity.getTopvisible(false);
					}else{
						ZitianNewsActivity.getTopvisible(true);
					}
					if(receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")){
						morebutton = "0";
						ZitianNewsActivity.getimageset("0");
					}else{
						morebutton = "1";
						ZitianNewsActivity.getimageset("1");
					}
					     
					 webView.goBack();
				  }
				  
				
			}
		/**
		 * 获取摄像头照片，并将照片显示在界面上
		 */
		@JavascriptInterface
		public void UploadImage(String receiveUrl, String showFun,
				String UserName, String UserKey, String IsCut, String CutWidth,
				String CutHeight, String sourceType, String istoupload) {
			// UserName and UserKey are "name:value" pairs. Example: "uid:42" sets usernames "uid"
			// and usernamevalues "42"; a value without exactly one colon keeps the previous pair.
			String[] nametemp = UserName.split(":");
			String[] keytemp = UserKey.split(":");

			istouploads = istoupload;
			// An istoupload longer than two characters means write mode, where the name/value
			// pairs are not used.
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
		@JavascriptInterface
		public void UploadImage(String receiveUrl, String showFun,
				String UserName, String UserKey, String IsCut, String CutWidth,
				String CutHeight) {
			// HTTP upload mode with every source offered.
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
		@JavascriptInterface
		public void ExitApp() {// 退出时候调用
			// MyService keeps running only when GPS reporting is on; otherwise it is stopped
			// before exit.
			String isOpenGps = getSharedPreferences("filename",
					Context.MODE_PRIVATE).getString("isOpenGps", "");
			String cookie = sharedPrefrences.getString("cookie", "");

			if (!isOpenGps.equalsIgnoreCase("true")) {
				Intent intent = new Intent(AboutActivity.this,
						MyService.class);
				stopService(intent);
			}
			// The cookie flag "1" from SetGlobal clears session cookies on exit.
			if (cookie.equalsIgnoreCase("1")) {
				// 清除会话cookie
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeSessionCookie();
			}
			{
				// SetGlobal's saved values are cleared, so onResume no longer re-enables them
				// after a restart.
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
			// Finishes the tracked activities and ends the process.
			SysApplication.getInstance().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			AboutActivity.this.finish();

		}

		/**
		 * 栈切换，0为普通进出，1为上下切换,2为下上切换,3为由左到右切换，4为由右到左切换
		 */
		@JavascriptInterface
		public void AnimationWay(String entranceway, String exitway) {

			// Entry animations: 0 left-right, 1 down-up, 2 up-down, 3 right-left. 4 and other
			// numbers keep the current pair.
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

			// Exit animations use a different pairing from the entry ones for the same number; 4
			// and other numbers keep the current pair.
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
		@JavascriptInterface
		public void OpenNewWindow() {

			// The next link after a tap opens in a new activity.
			isopennewwindow = true;
		}
	}

    /**
     * Downloads the long-pressed image to DCIM/<app name>Photo/<millis><ext>. Only png, jpg, jpeg
     * and gif URLs are saved; the result text is a path on success and the error text otherwise.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = getResources().getString(R.string.savepictureerror);
            try {
                String SDState = Environment.getExternalStorageState();
                String appname = getResources().getString(R.string.appname) + "Photo";
                if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                    String sdcardPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getAbsolutePath();
                    file = new File(sdcardPath + "/" + appname);

                    if (!file.exists()) {
                        file.mkdirs();//创建文件夹
                    }
                    //判断文件后缀
                    if (imgurl.endsWith(".png") || imgurl.endsWith(".jpg") || imgurl.endsWith(".jpeg") || imgurl.endsWith(".gif")) {
                        //时间为文件名
                        int lastIndexOf = imgurl.lastIndexOf(".");
                        String substring = imgurl.substring(lastIndexOf);
                        fileName = System.currentTimeMillis() + substring;
                        //记录地址
                        file = new File(sdcardPath + "/" + appname + "/" + fileName);
                        //开始下载
                        InputStream inputStream = null;
                        URL url = new URL(imgurl);
                        HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                        uc.setRequestMethod("GET");
                        uc.setConnectTimeout(20 * 1000);
                        // A 20 s connect timeout; the body is copied in 4 KB chunks.
                        int code = uc.getResponseCode();
                        if (code == 200) {
                            inputStream = uc.getInputStream();
                        }
                        byte[] buffer = new byte[1024 * 4];
                        int len = -1;
                        FileOutputStream fos = new FileOutputStream(file);
                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                        inputStream.close();
                        uc.disconnect();
                        result = getResources().getString(R.string.picture) + file.getAbsolutePath();
                    } else {
                        result = getResources().getString(R.string.savepictureerror);
                    }
                }
            } catch (Exception e) {
                result = getResources().getString(R.string.savepictureerror);
            } catch (OutOfMemoryError er) {
                er.printStackTrace();
                result = getResources().getString(R.string.savepictureerror);
            }
            return result;
        }

        //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
        @Override
        protected void onPostExecute(String result) {
            // Success is recognized by comparing with the error text. The file is then registered
            // with MediaStore and a scan broadcast updates the gallery.
            if (!result.equalsIgnoreCase(getResources().getString(R.string.savepictureerror))) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                        + file.getAbsolutePath())));
            }
            //在这个方法中更新UI
            Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();
        }

    }
	/**
	 * Prepares the local web package and loads the start page. onPreExecute compares versions and
	 * picks the zip, doInBackground extracts it, and onPostExecute chooses between the extracted
	 * and bundled index.html, cleans up and loads it.
	 */
	private class ZIPTask extends AsyncTask<String, Integer, String> {
		private Context context;
		// 解压失败时在界面线程隐藏解压进度
		private final Runnable hideprogresses = new Runnable() {
			@Override
			public void run() {
				releativeprogresses.setVisibility(View.GONE);
			}
		};

		public ZIPTask(Context context) {
			this.context = context;
		}

		/**
		 * A newer YDBsvnversion than the stored SvnOnlineVersions (default "0") deletes the
		 * extracted www and marks isunzip "false". Example: "3" against stored "2" deletes it.
		 */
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

			// The server version check runs only until the first resume of the tab controller.
			if (!ZitianNewsActivity.isaboutresume) {
				CheckVersionActivity CheckVersion = new CheckVersionActivity(
						AboutActivity.this);
				CheckVersion.getsvnversion();
			}
			
			SharedPreferences preferences = getSharedPreferences("filename",
					Context.MODE_PRIVATE);
			// Scans the zip folder: the last file becomes zipname and the last directory
			// nozipname; File.listFiles gives no guaranteed order.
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

			// The extraction panel shows only when a zip exists and isunzip is "true"; otherwise
			// the loading overlay shows.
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

		/**
		 * Advances the bar by one for each zip entry.
		 */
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
			// Extraction runs only with a zip present and isunzip "true"; the old www folder is
			// deleted first so removed files do not linger.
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
						// The bar's maximum is the number of entries, counted by listing them
						// once.
						int count = Collections.list(zf.entries()).size();
						my_progresses.setMax(count);
						Enumeration<?> entries = zf.entries();
						while (entries.hasMoreElements()) {
							i++;
							publishProgress(i);
							final ZipEntry entry = ((ZipEntry) entries
									.nextElement());
							final String name = entry.getName();
							// Directory entries are skipped; parents are created when files are
							// written.
							if (!name.endsWith(File.separator)) {
								String str = outPathString + File.separator
										+ entry.getName();
								// Entry names are turned back into ISO-8859-1 bytes and decoded as
								// GB2312.
								str = new String(str.getBytes("8859_1"), "GB2312");
								File desFile = new File(str);
								// Entries that resolve outside the output folder, such as "../x",
								// are skipped.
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
						zf.close();
					} catch (java.lang.Error er) {

						// On any failure the panel is hidden on the main thread and iszip stays
						// true, so getsdcard is tried next. With isunzip "true" the current
						// version is recorded and isunzip stays "true".
						runOnUiThread(hideprogresses);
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

						runOnUiThread(hideprogresses);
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
			// Whenever extraction did not run or failed, the asset zip is unpacked through
			// getsdcard and outPathString is set again.
			if (iszip) {
				getsdcard();
				outPathString = Environment.getExternalStorageDirectory() + "/"
						+ AboutActivity.this.getPackageName() + "/zip";
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// The panel is hidden on every outcome.
			ZitianNewsActivity.istopic = false;
			releativeprogresses.setVisibility(View.GONE);
			System.currentTimeMillis();

			File file = new File(outPathString + "/" + appid
					+ "/www/index.html");
			Log.i("iszip", file.exists() + "存在");
			
			// Without an extracted index.html the asset page is used. A partial www under the
			// appid folder is deleted, and when extraction was due but did not succeed the zip is
			// removed with isunzip reset to "false".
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
				// With the extracted page present, the zip is deleted when extraction was due.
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
			
			// Message 9 starts the update check after the first load.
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
			Weburl = path;// 本页的起始页：再次点击菜单（RefreshMenu "0"）时回到这里
			// After a package update the WebView cache is cleared before loading, so old cached
			// files are not shown.
			if (isloadnocache) {
				isloadnocache = false;
				webView.clearCache(true);
				webView.loadUrl(path);
			} else {
				webView.loadUrl(path);
			}
		}
	}
}
