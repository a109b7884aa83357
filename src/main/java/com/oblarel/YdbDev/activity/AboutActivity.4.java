package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.CollectCach;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.UploadUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    String HeadBars;
    String DrageRefreshs;
    String HeadBarExceptionLists;
    String DragRefreshExceptionLists;
    String refresh;
    String menubar;
    boolean ismenuautos;
    boolean isheadbar;
    boolean isbarcheck;
    boolean isbarchecked;
    String[] temp;
    boolean isSetGlobal;
    boolean isbar;
    static String myPageTitle = null;
    String newmypagetitle;
    public static boolean isrefresh = false;
    public static boolean isconfig = false;
    public static boolean island = false;
    static List<InfoSort> infosorts = new ArrayList<InfoSort>();
    static boolean isclear = false;
    String guid;
    private RelativeLayout btn_file;
    String id;
    static String path;
    String nozipname;
    boolean isdev;
    String appid;
    ImageView imageView;

    RelativeLayout back_layout;
    ValueCallback<Uri> mUploadMessage;
    File file;
    String filepath;
    String outPathString;

    float x;
    float y;
    String from;
    public static PullableWebView webView;

    RelativeLayout releative;
    RelativeLayout save;
    RelativeLayout cancel;

    RelativeLayout releativeview;
    RelativeLayout releativeerror;
    RelativeLayout releativeselect;

    boolean loadflag;

    AlertDialog build;
    AlertDialog buildreload;

    private Animation animHide;

    boolean isback;
    String YDBtitle;
    List<Map<String, String>> receiveDates;
    boolean iserror;
    boolean isreleativeerrror;
    private View myView;
    public WebChromeClient mychrome;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources rather than newConfig. In landscape
        // with island set, the bottom menu is forced hidden with "0". Otherwise menubar decides.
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

    public void init() {
        // Images load automatically from KITKAT on. Older versions start with automatic image
        // loading turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // 手指触摸屏幕
            case MotionEvent.ACTION_DOWN:
                // Each new touch clears the debug flag and the tap flag before the gesture is
                // measured.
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
                    // When the page can still scroll, the bars are restored to their configured
                    // state. Otherwise the swipe direction decides: an upward swipe hides the
                    // bottom menu and a downward swipe shows the title bar.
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
                        // A negative y1 - y means the finger moved up the screen.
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
                            // The bottom menu is always hidden on a downward swipe when the page
                            // can no longer scroll.
                            ZitianNewsActivity.getBottomvisible("0");
                        }
                    }
                }

            /*点击*/

                if (dy >= 50) {
                    loadflag = false;
                } else {
                    loadflag = true;

                }
                // Hardware layering is used only with the system WebView, when no X5 extension is
                // present. View.setLayerType needs API 11.
                if (Build.VERSION.SDK_INT >= 11) {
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
            // Everything from the first "YDBSet" onward is split on "&" and each piece is checked
            // on its own. For example, "page?YDBSetTitle=Hi&YDBPopUp=2,5" gives the pieces
            // "YDBSetTitle=Hi" and "YDBPopUp=2,5".
            int num = url.indexOf("YDBSet");
            String str = url.substring(num);
            String str1 = url.substring(0, num);
            temp = str.split("&");
            for (int j = 0; j < temp.length; j++) {
                if (temp[j].contains("YDBPopUp=")) {
                    // A YDBPopUp value must hold "index,count" with a comma after the "=" and a
                    // numeric index. "YDBPopUp=2,5" gives index "2" and count "5".
                    int p = temp[j].indexOf("=");
                    int end = temp[j].indexOf(",");
                    String index = temp[j].substring(p + 1, end);
                    String count = temp[j].substring(end + 1);
                    // The pair is cached and saved before the range check, so an index beyond the
                    // menu count is still stored even though only a toast is shown.
                    getMap(index, count);
                    int qipao = Integer.parseInt(index);
                    // The badge is drawn only when the index falls within the current infosorts
                    // list.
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
            // The flag checks below look at the whole YDBSet tail, not at single pieces. Any value
            // other than an exact "=0" counts as "on".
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
                    // isrefresh is the inverse of refresh: "0" means pull-to-refresh is off and
                    // isrefresh is true.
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
        HashMap<String, String> cacheMap = new HashMap<>();
        cacheMap.put("index", index);
        cacheMap.put("count", count);
        CollectCach.setCache(cacheMap);
        // Reads the whole cache back, merges duplicate indexes, and stores them as
        // comma-terminated strings. For example, two entries (1,3) and (2,7) give index "1,2," and
        // countes "1,3,7," with the counts kept in the same order.
        receiveDates = CollectCach.getCache(null);
        getList(receiveDates);
        String indexes = "";
        String countes = "";
        for (int k = 0; k < receiveDates.size(); k++) {
            indexes = indexes + receiveDates.get(k).get("index") + ",";
            countes = countes + receiveDates.get(k).get("count") + ",";
        }
        SharedPreferences sharedPreferences = getSharedPreferences("headbar",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("index", indexes);
        editor.putString("countes", countes);
        editor.commit();
    }

    /**
     * Removes later entries whose index was already seen, then copies each removed entry's count
     * onto the kept entry with that index. This way the last duplicate's count wins, and src is
     * changed in place.
     */
    public void getList(List src) {

        List list1 = new ArrayList();
        List list2 = new ArrayList();
        int sz = src.size();
        for (int i = 0; i < src.size(); i++) {
            Map map = (Map) src.get(i);
            String id = (String) map.get("index");
            if (!(list1.contains(id))) {
                list1.add(id);
            } else {
                src.remove(i);
                list2.add(map);
            }
        }
        for (int j = 0; j < src.size(); j++) {
            Map map = (Map) src.get(j);
            String index = (String) map.get("index");
            String s = (String) map.get("count");

            for (int f = 0; f < list2.size(); f++) {

                String id = (String) ((Map) list2.get(f)).get("index");
                String num = (String) ((Map) list2.get(f)).get("count");
                // Matching is done on the index string, so "1" and "01" are treated as different
                // entries.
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
        // Entering full screen also tells the main activity to adjust its bar layout.
        // quitFullScreen undoes both the flag and that layout change.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ZitianNewsActivity.getreleativebar(true);
    }

    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ZitianNewsActivity.getreleativebar(false);
    }

    public boolean inCustomView() {
        // A custom view, such as full-screen video, is active while myView is set.
        return (myView != null);
    }

    public void hideCustomView() {
        mychrome.onHideCustomView();
    }

    /**
     * 屏蔽target
     */
    public void gettarget(WebView webview) {
        // Rewrites every target="_blank" link to open in the same view and prefixes its href with
        // "newtab:", so the URL handler can tell these clicks apart.
        String url = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}";
        webview.loadUrl(url);
    }

    /**
     * 移除页面中的 ever_toolbar
     */
    public void getVisibleJS() {
        // Removes the element with id ever_toolbar from the loaded page if it is present.
        String url = "javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);";
        webView.loadUrl(url);
    }

    /**
     * 调用页面的 initDebug
     */
    public void getdev() {

        guid = UUID.randomUUID().toString();
        // appid is inserted without quotes, so the page receives it as a JavaScript literal. A
        // fresh guid is made on each call.
        String url = "javascript:initDebug(" + appid + "," + "'" + guid + "');";
        webView.loadUrl("" + url + "");
    }

    /*
     * 获取html页面中的标签名,然后设置标题
     */
    private void getTitleListner() {
        try {
            // An empty document title is replaced with a placeholder before being passed to the
            // imagelistner bridge. Errors from loadUrl are dropped.
            String getTieleUrl = "javascript:(function(){"
                    + "pageTitle = document.title; "
                    + "if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } "
                    + "window.imagelistner.getTitleContent(pageTitle);"
                    + "    " + "} )()";
            webView.loadUrl(getTieleUrl.toString());
        } catch (Exception e) {

        }
    }

    /**
     * HeadBars and DrageRefreshs set the default state, and a URL found in the matching exception
     * list flips it. The lists are tested with a substring contains, so any URL that occurs inside
     * the list string counts as listed. An empty list means no exceptions.
     */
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
            case R.id.dialogcancel:
                build.dismiss();
                break;
            case R.id.dialogconfirm:
                build.dismiss();
                new SaveImage().execute();
                break;
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // Because && binds tighter than ||, IsCloseLoad "1" always shows the back bar,
                // while "2" shows it only when the current page URL starts with "http".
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
                        + getPackageName() + "/zip/" + nozipname;
                File file = new File(outPathString + "/" + appid + "/www/"
                        + "index.html");
                // When the unpacked index.html is missing, every entry under the zip folder is
                // deleted, isclear is set, and the bundled asset page is loaded in its place.
                // Otherwise the current page is simply reloaded.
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
            case R.id.releativego:
                buildreload.dismiss();
                loadflag = false;
                isback = true;
                break;
            case R.id.cancel:
                // Cancel and releativesave both slide the panel out and hide it only once the
                // animation has ended. clearAnimation stops any animation still running first.
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);
                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                break;
            case R.id.save:
                releative.setVisibility(View.GONE);
                showDialog(this, 1);
                break;
            case R.id.releativeselect:
                releativeselect.setVisibility(View.GONE);
                // The pending file-chooser callback must always get a value, even null, when the
                // picker is dismissed. Otherwise the web page's file input is never released.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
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
                        releative.setVisibility(View.GONE);
                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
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
            // Any other click closes the picker and answers the chooser with null.
            default:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                break;
        }

    }

    public void showDialog(Context context, int view) {
        switch (view) {
            case 1:
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                        this).inflate(R.layout.layout_dialog, null);
                // Case 1 asks to save an image, case 2 asks to clear the cache, and case 3 offers
                // a reload after an error. The dialog must be shown before setContentView and
                // findViewById on its window will work.
                build = new AlertDialog.Builder(context).create();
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
                // Unlike cases 1 and 3, this dialog keeps its own listeners instead of routing
                // them through onClick.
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

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的相机
        File path = new File(FileManager.getSaveFilePath());
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name uses the current time in milliseconds. filepath is kept so the result for
        // request 110 can find the photo.
        filepath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
        File files = new File(filepath);
        Uri uri = Uri.fromFile(files);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 将拍取的照片保存到指定URI
        // Request codes: 110 is the camera, 2 is the gallery pick, and 100 is any openable file.
        startActivityForResult(intent, 110);
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    private void pickFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 100);
    }

}
