package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.LocationClient;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.audioplayers.AudioPlayer;
import com.oblarel.YdbDev.utility.HorizontalProgressBarWithNumber;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.MyListener;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.oblarel.YdbDev.utility.TypegifView;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.utility.ZIP;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import net.tsz.afinal.http.HttpHandler;

/**
 * Activity that hosts a pullable web view and also holds state for photo capture, file upload, zip
 * handling, location, audio and WeChat login and payment; the upload listener interface lets
 * upload progress be reported back here.
 */
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	private static final String FILENAME = "filename";
	private static final String FILENAMES = "headbar";
	private String mypicPath;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	static String path;
	static String pathurl;

	/**
	 * Static, so the web view outlives this activity instance and is shared by any code that reads
	 * AboutActivity.webView; it keeps a reference to the activity's views until reassigned.
	 */
	public static PullableWebView webView;
	/**
	 * Final, so every constructor must assign it.
	 */
	private final String mPageName;
	HttpHandler handle;
	String scancallbackid;
	public WebChromeClient mychrome;
	public WebViewClient myclient;
	/**
	 * Static Context, shared across every instance of this activity; whichever instance sets it
	 * last is the one other code sees.
	 */
	static Context context;
	ProgressBar my_progresses;
	RelativeLayout releativecloud;
	RelativeLayout releativeselect;
	RelativeLayout releativeprogress;
	RelativeLayout releativeview;
	private RelativeLayout releativegif;
	ImageView imagegif;
	RelativeLayout releativeprogresses;
	RelativeLayout releativedev;
	RelativeLayout releativeerror;
	ImageView imageView;
	TextView textprogresses;
	TypegifView view;
	View view1;
	View view2;
	HorizontalProgressBarWithNumber progressabout;
	private long timeout;
	private long newtimeout;
	private Timer mTimer;
	private Timer newmTimer;
	/**
	 * Upload message codes start at 4 and 5 so they stay clear of the 1 to 3 and 6 codes used
	 * elsewhere here.
	 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Final but not initialized here, so each constructor has to assign it exactly once, together
	 * with MSG_CONNECT_TIMEOUT and MSG_CONNECT_SUCCESS.
	 */
	private final int MSG_PAGE_TIMEOUT;
	/**
	 * Request codes for picture selection; 1 and 2 reuse the same values as SDK_PAY_FLAG and
	 * SDK_CHECK_FLAG and as TO_UPLOAD_FILE and UPLOAD_FILE_DONE, so a handler or result switch
	 * must know which set a code belongs to.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;// 相机拍照
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;// 手机相册选图
	public static final int TO_SELECT_PHOTO = 3;
	public static final int TO_SELECT_PIC = 6;

	public static final String KEY_PHOTO_PATH = "photo_path";
	boolean isweinxin;
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	static boolean flag = true;
	static String myPageTitle = null;
	PullToRefreshLayout linearlayout;
	LinearLayout ll_webview;
	private final int MSG_CONNECT_TIMEOUT;
	private final int MSG_CONNECT_SUCCESS;
	boolean loadflag;
	String HeadBars;
	String DrageRefreshs;
	String HeadBarExceptionLists;
	String DragRefreshExceptionLists;
	String menubar;
	String headbar;
	String imgurl;
	String guid;
	String svnversion;
    boolean issdcards;
	boolean isupload;
	public String isunzip;
	String titles;
	String conabstracts;
	String imagelurls;
	String info;
	String sourceTypes;
	String istouploads;
	String times;

	private String photoUrl;
	/**
	 * Two taps closer together than this many milliseconds count as a double click.
	 */
	static final int DOUBLE_CLICK_TIME_SPACE = 300; // 双击之间的时间间隔单位毫秒
	/**
	 * Time of the previous tap, compared with the current time against DOUBLE_CLICK_TIME_SPACE.
	 */
	long lastClickTime;
	long start;


	/**
	 * Callback from the web chrome client for a file chooser; it has to receive a value, null if
	 * the user cancels, or the page will not be able to open another chooser.
	 */
	ValueCallback<Uri> mUploadMessage;
	public LocationClient mLocationClient;


	float x;
	float y;
	boolean ischeckbox;
	boolean isshown;
	RelativeLayout back_layout;
	RelativeLayout dialogLayout;
	RelativeLayout cancel;
	RelativeLayout save;
	RelativeLayout layout_top;
	RelativeLayout layout_middle;

	private View myView;
	private IX5WebChromeClient.CustomViewCallback myCallBack;

	TextView tv_title;
	public MyListener listener;

    AlertDialog build;

	private SharedPreferences sharedPrefrences;

	String singleDisInfo;

	Uri resulturi;
	public static IWXAPI wxApi;
	/**
	 * WeChat settings are public statics starting empty, so they hold whatever was last written by
	 * any instance and are shared with other classes.
	 */
	public static String WX_APP_IDS = "";
	public static String WX_CODE = "";

	public static String  WX_API_KEYS = "";
	public static boolean isWXLogin=false;
    String newmypagetitle;
	public static String WX_Outtradeno = "";
	public static String WX_attach = "";
	/**
	 * Payment and login flags are static so they can be read from outside this activity after a
	 * WeChat callback returns.
	 */
	public static boolean iswxpay = false;
	Intent myintent;
	int pos;
	private Handler showControllers;
	boolean isviewpagers;
	public boolean isopennewwindow;
	String local_version_name;

	private FrameLayout frameLayout;

	private Animation animShow;
	private Animation animHide;
	private RelativeLayout takePhotoBtn, pickPhotoBtn, cancelBtn;
	private RelativeLayout btn_file;
	private Uri photoUri;
	Handler mHandler;
	String backgroundcolor;
	String zipname;
	String nozipname;

	public static String returnurl = "";
	public static boolean isrefresh = false;
	/**
	 * Stored as the string "1" rather than a boolean, so readers compare text values.
	 */
	public static String morebutton = "1";
	public static boolean isOpenGps = false;
	public static boolean isRefreshtype = false;
	public static boolean isconfig = false;
	public static boolean island = false;
	/**
	 * Shared static list; entries added by one instance stay visible to every later instance.
	 */
	static List<InfoSort> infosorts = new ArrayList<>();
	public static boolean isrefreshsvn = false;
	static boolean isclear = false;
	/**
	 * String flag starting at "0", compared as text rather than parsed as a number.
	 */
	static String issReloadPreviousPage = "0";
	String DoWithGPSes;
	String DoWithScans;
	String DoWithSpeechRecognitions;
	String WX_API_KEY;
	String WX_APP_ID;
	String WX_MCH_ID;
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
	String outPathString;
	private String picPath;
	RelativeLayout progressimage;
	RelativeLayout releative;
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
	 * Both IWXAPI instances are created during field initialization, before onCreate runs, with a
	 * null app id; they use this activity as their Context.
	 */
	final IWXAPI loginmsgApi = WXAPIFactory.createWXAPI(this, null);
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	String price;
	String orderName;
	String showwxpaytitle;
	String single_orderid;
	String notifyurl;
	String from;
	String token;
	String wecha_id;
	String pigwxtoken;
	String CmsSystem;
	boolean taobaoflag;
	public boolean getviewpager;
	Runnable stoprunnable;
	Runnable runnable;
	boolean ispause;
	int kk;
	AlertDialog buildreload;
	boolean isback;
	String jsmorebutton;
	boolean isjsmorebutton;
	boolean ismenuautos;
	boolean ismenubar;
	boolean isheadbar;
	boolean isbarcheck;
	boolean isbarchecked;
	int poses;
	String[] temp;
	boolean isYDBSet;
	boolean isSetGlobal;
	boolean isbar;
	boolean barcheck;
	String YDBtitle;
	List<Map<String, String>> receiveDates;
	String CashTimes;
	String CashTimeUnits;
	boolean iserror;
	String BackKeyUseTypes;
	boolean imageviewstate;
	String otherparameters;
	String[] otherparam;
	String ShowCloseButton;
	boolean isclose;
	boolean isreleativeerrror;
	boolean isbackimage;
	boolean isclosetextview;
	boolean ismaintitle;
	String uploadurl;
	String usernames;
	String userkeys;
	String usernamevalues;
	String userkeyvalues;
	String IsCutS;
	String CutWidthS;
	String CutHeightS;
	String showFunS;
	File temps;
	String backgroundcolors;
	ArrayList<String> picPathList;
	boolean isdev;
	String appid;
	boolean DEBUG_MODE_ON;
	boolean iszip;
	String imagePath;
	boolean isnewback;
	String refresh;
	boolean iswritetext;
	int R1;
	int R2;
	boolean isshowview;
	boolean isloadnocache;
	String UserAgentTypes;
	String myuseragent;
	String UserAgentContents;
	private Handler showController;
	private Handler mhandlers;


}
