package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.HorizontalProgressBarWithNumber;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.MyListener;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.oblarel.YdbDev.utility.TypegifView;
import com.oblarel.YdbDev.utility.UploadUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import org.json.JSONObject;

/**
 * This file holds one section of the AboutActivity class: its field declarations and
 * their initial values, including the web view callbacks, handlers and listeners.
 * The methods listed below are declared elsewhere in the class and are used here:
 *
 *   private void Load404Page()
 *   public void setheadbar(String IsVisiable)
 *   public void Ydbset(String url)
 *   private void setFullScreen()
 *   private void quitFullScreen()
 *   public void gettarget(WebView view)
 *   public void getVisibleJS()
 *   private void getTitleListner()
 *   public void setYDB(String url)
 *   public void showDialog(Context context, int id)
 *   private void addImageClickListner()
 *   public void addweixin()
 *   public void getSource()
 *   public void setwxpay(String ProductName, String Desicript, String Price, String Outtradeno, String attach, String notifyurl)
 *   public void SetWxlogin(String returnDataType, String accessUrl)
 */
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

    public static PullableWebView webView;

    public static boolean iswxpay = false;
    public static String returnurl = "";
    static boolean flag = true;
    static String myPageTitle = null;

    public static boolean isrefresh = false;

    public static String morebutton="1";

    public static boolean island=false;

    static List<InfoSort> infosorts = new ArrayList<InfoSort>();

    static boolean isclear = false;
    RelativeLayout back_layout;
    private RelativeLayout btn_file;
    RelativeLayout cancel;
    String id;
    ImageView imageView;
    RelativeLayout layout_middle;
    PullToRefreshLayout linearlayout;
    LinearLayout ll_webview;
    private Timer mTimer;
    ValueCallback<Uri> mUploadMessage;
    private Timer newmTimer;
    String outPathString;
    private RelativeLayout pickPhotoBtn;
    HorizontalProgressBarWithNumber progressabout;
    RelativeLayout releativeerror;
    RelativeLayout releativeselect;
    RelativeLayout releativeview;
    private SharedPreferences sharedPrefrences;
    private RelativeLayout takePhotoBtn;
    TypegifView view;

    View view1, view2;

    String accessUrls = "";

    private final String mPageName = "AnalyticsHome";

    boolean isweinxin = false;

    String price = "";
    String orderName = "";
    String showwxpaytitle = "";
    String single_orderid = "";
    String notifyurl = "", from = "", token = "", wecha_id = "";
    String pigwxtoken = "", CmsSystem = "0";
    boolean taobaoflag = false;

    private long timeout = 20000;
    private long newtimeout = 3000L;

    private final int MSG_PAGE_TIMEOUT = 1;
    private final int MSG_CONNECT_TIMEOUT = 2;
    private final int MSG_CONNECT_SUCCESS = 3;

    boolean isshown = true;
    boolean ischeckbox = false;
    boolean isviewpagers = false;
    String singleDisInfo = "";

    public boolean getviewpager = false;

    boolean ispause = false;
    int kk = 0;
    int pos = 0;
    boolean loadflag = false;
    String imgurl = "";

    // 网页加载超时后处理时使用
    AlertDialog build = null;
    AlertDialog buildreload = null;
    // -----------------------

    boolean isback = true;
    String HeadBars = "1";
    String DrageRefreshs = "1";
    String HeadBarExceptionLists = "";
    String DragRefreshExceptionLists = "";

    // 菜单选项
    String menubar = "1";
    // 标题栏
    String headbar = "1";
    // JS控件更多
    String jsmorebutton = "1";

    boolean isjsmorebutton = false;
    boolean ismenuautos = false;
    //-----------------
    boolean ismenubar = true;
    boolean isheadbar = true;

    boolean isbarcheck = false;
    boolean isbarchecked = false;

    int poses = 0;
    String[] temp = null;
    boolean isYDBSet = false;
    boolean isSetGlobal = false;
    boolean isbar = true;
    boolean barcheck = false;
    String YDBtitle = "";
    List<Map<String, String>> receiveDates = new ArrayList<>();
    String CashTimes = "15";
    String CashTimeUnits = "m";
    String times = "";
    boolean iserror = false;
    String BackKeyUseTypes = "0";
    boolean imageviewstate = false;
    String otherparameters = "";
    String[] otherparam = null;
    String ShowCloseButton = "0";
    boolean isclose = false;
    String newmypagetitle = "";
    boolean isreleativeerrror = false;
    boolean isbackimage = false;
    boolean isclosetextview = false;
    boolean ismaintitle = true;

    // -----------------------

    // 自定义全屏时的黑色背景区域
    private FrameLayout frameLayout = null;
    // 特定视频的UI容器
    private View myView = null;
    // 自定义全屏时的自定义视图
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;
    // -----------------------

    boolean isupload = false;

    // 动态上传的链接
    String uploadurl = "";
    // 参数名
    String usernames = "";
    String userkeys = "";
    // 参数值
    String usernamevalues = "";
    String userkeyvalues = "";

    String IsCutS = "0";

    String CutWidthS = "";
    String CutHeightS = "";

    String showFunS = "";

    File temps = null;
    String backgroundcolors = "#efefef";
    String backgroundcolor = "";
    String zipname = "";
    String nozipname = "";
    long lastClickTime = 0L;
    ArrayList<String> picPathList = new ArrayList<>();
    boolean isdev = false;
    String appid = "";
    boolean DEBUG_MODE_ON = false;
    String guid = "";
    String svnversion = "1";
    boolean iszip = false;
    String titles = "";
    String imagelurls = "";
    String conabstracts = "";

    String info = "";
    String imagePath = "";
    boolean isnewback = true;

    String refresh = "1";

    boolean issdcards = false;
    public String isunzip = "";
    String sourceTypes = "0";
    String istouploads = "1";
    boolean iswritetext = false;
    long start = 0L;
    int R1 = R.anim.from_left_right_in;
    int R2 = R.anim.from_left_right_out;
    public boolean isopennewwindow = false;
    String local_version_name = "";
    boolean isshowview = false;
    boolean isloadnocache = false;
    String UserAgentTypes = "0";
    String myuseragent = "";
    String UserAgentContents = "";

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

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
                                linearlayout.refreshFinish(0);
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
                case 2:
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
                case 3:
                    Log.i("sjr", "成功");
                    break;
                case 5:
                    setheadbar(headbar);
                    break;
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
                    String jsurls = msg.obj.toString();
                    webView.loadUrl(jsurls);
                    break;
            }

        }

    };

    Runnable stoprunnable = new Runnable() {

        @Override
        public void run() {
            webView.stopLoading();
        }
    };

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

    public WebViewClient myclient = new WebViewClient() {
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout
                    .layout_submitdialog, null);
            final AlertDialog build = new AlertDialog.Builder(AboutActivity.this).create();
            build.show();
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
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else {
                Log.i("path", "aboutshould");
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.flag = false;

                if (url.contains("g=Wap&m=Weixin&a=pay")) {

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

                        String notifyurl = getResources().getString(R.string.WX_notify_url);
                        if ((notifyurl == null) || (notifyurl.length() == 0)) {
                            notifyurl = "http://" + ipurl + "/wxpay/notice.php";
                        }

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
                        wecha_id = uri.getQueryParameter("token");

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
                            notifyurl = "http://" + ipurl + "/payment/wechat/notify.php";
                        }

                        Log.i("abouttag", notifyurl + "notifyurl");

                        setwxpay(orderName, orderName, price, single_orderid, showwxpaytitle, notifyurl);
                    }
                } else {
                    try {
                        if (iserror) {
                            isreleativeerrror = true;
                            releativeerror.setVisibility(View.VISIBLE);
                        }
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

                                pos++;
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

                            isbarcheck = false;
                            isjsmorebutton = false;

                            String newurls = url.substring(5);
                            url = outPathString + "/" + appid + newurls;
                            url = "file://" + url;
                            Log.i("abouttag", "abouttagurlapp" + url);

                            view.loadUrl(url);
                            return false;
                        }
                        if (url.startsWith("tel")) {

                            try {

                                back_layout.setVisibility(View.GONE);
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(in);
                            } catch (Exception e) {
                            }
                            return true;
                        }

                        if (url.startsWith("https://m.taobao.com")) {
                            url = infosorts.get(0).getWeburl();
                            view.loadUrl(url);
                            return false;
                        }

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
            if ((buildreload != null) && buildreload.isShowing()) {
                buildreload.dismiss();
            }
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

                if (isclear) {
                    isclear = false;
                    webView.clearHistory();
                }

                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                isreleativeerrror = false;
                iserror = false;
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                showController.sendEmptyMessageDelayed(0, 1000L);
                if (!isrefresh) {
                    linearlayout.refreshFinish(0);
                }

                //解决cookie未能及时同步
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AboutActivity.this);
                cookieSyncManager.sync();// 同步
                CookieManager.getInstance().setAcceptCookie(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (webView.getX5WebViewExtension() == null) {
                        // System page use software mode
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                }

                addweixin();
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

                Ydbset(url);

                imageviewstate = false;
                backgroundcolors = sharedPrefrences.getString("backgroundcolors", "");
                if (backgroundcolors.length() == 0) {
                    backgroundcolors = "#efefef";
                }

                mHandler.sendEmptyMessage(7);
                if (isSetGlobal) {
                    setYDB(url);
                }

                if (receiveDate.get(0).get("IsCloseRefresh").equalsIgnoreCase("0")) {
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }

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

                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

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


                if (url.startsWith("app")) {
                    String newurls = url.substring(5);
                    url = outPathString + "/" + appid + newurls;
                    url = "file://" + url;
                    webView.loadUrl(url);
                }

                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);

                if ((receiveDate != null) && receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {

                } else {
                    if (receiveDate.get(0).get("RemindTime") != null) {
                        timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
                    }
                    if (mTimer == null) {
                        mTimer = new Timer();
                        TimerTask tt = new TimerTask() {

                            @Override
                            public void run() {
                                Message m = new Message();
                                m.what = MSG_PAGE_TIMEOUT;
                                mHandler.sendMessage(m);
                                mTimer.cancel();
                            }
                        };
                        mTimer.schedule(tt, timeout);
                    }
                }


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

    public WebChromeClient mychrome = new WebChromeClient() {

        private View xprogressvideo;

        /**
         * 配置权限（同样在WebChromeClient中实现）
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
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
            build.show();
            Window w = build.getWindow();
            w.setContentView(layout);
            TextView savetext = (TextView) build.findViewById(R.id.savetext);
            savetext.setText(message);
            RelativeLayout cancel = (RelativeLayout) build
                    .findViewById(R.id.dialogcancels);
            cancel.setVisibility(View.GONE);
            RelativeLayout conform = (RelativeLayout) build
                    .findViewById(R.id.dialogconfirms);
            conform.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    build.dismiss();
                }
            });
            result.confirm();

            return true;
        }

        // 设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressabout.setProgress(newProgress);

            if (releativeerror.isShown()) {
                if (newProgress == 100) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    back_layout.setVisibility(View.GONE);
                    if (!isrefresh) {
                        linearlayout.refreshFinish(0);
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
                        linearlayout.refreshFinish(0);
                    }

                    loadflag = false;
                    isback = true;
                }

            }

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

            if ((webView.getUrl() == null) || !webView.getUrl().startsWith("file")) {
                taobaoflag = true;
            } else {
                taobaoflag = false;
            }
        }

        // 获取网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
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

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            releativeselect.setVisibility(View.VISIBLE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }


        //视频播放相关的方法

        //播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            island = true;

            ZitianNewsActivity.getTopvisible(false);
            ZitianNewsActivity.getBottomvisible("0");

            if (receiveDate.get(0).containsKey("webviewbg")) {

                ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
                linearlayout.setBackgroundColor(Color.parseColor("#00000000"));
            }

            webView.setVisibility(View.GONE);

            // 已有全屏视图时直接结束新的全屏请求
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            frameLayout.addView(view);
            myView = view;
            myCallBack = callback;

            frameLayout.setVisibility(View.VISIBLE);
            setFullScreen();


        }

        //视频播放退出全屏会被调用的

        @Override
        public void onHideCustomView() {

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

            if (receiveDate.get(0).containsKey("webviewbg")) {

                String webviewbg = receiveDate.get(0).get("webviewbg");
                if (webviewbg.equalsIgnoreCase("0")) {

                    ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                    linearlayout.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.webviewimg));
                } else {

                    ll_webview.setBackgroundColor(Color.parseColor(webviewbg));
                    linearlayout.setBackgroundColor(Color.parseColor(webviewbg));
                }
            }

            island = false;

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

            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }
    };

    public MyListener listener =
            new MyListener() {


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
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }

                }
            };

    private Handler mhandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    back_layout.setVisibility(View.GONE);
                    Toast.makeText(AboutActivity.this, R.string.uploadpatherror, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    back_layout.setVisibility(View.GONE);
                    String s = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
                            + UploadUtil.getRequestTime() + "秒";
                    String myresult = String.valueOf(msg.obj);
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
                case 5:
                    back_layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    back_layout.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Handler showControllers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getSource();
        }
    };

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

                msg.what = 3;
                mHandler.sendMessage(msg);
            } catch (MalformedURLException e) {// 用这个错误来做判断，看看是否超时
                Log.e("sjr", "MalformedURLException  网络超时");
                e.printStackTrace();
                Message msg = new Message();

                msg.what = 2;
                mHandler.sendMessage(msg);
            } catch (IOException e2) {// 用这个错误来做判断，看看是否超时
                Log.e("sjr", "IOException  网络超时");
                e2.printStackTrace();
                Message msg = new Message();
                msg.what = 2;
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
}
