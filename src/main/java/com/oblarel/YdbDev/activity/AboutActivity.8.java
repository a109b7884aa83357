package com.oblarel.YdbDev.activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.audioplayers.AudioPlayer;
import com.oblarel.YdbDev.audioplayers.NewSpeechActivity;
import com.oblarel.YdbDev.dbhelper.DataHelper;
import com.oblarel.YdbDev.plugin.BrightnessTools;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AboutActivity extends BaseActivity  implements UploadUtil.OnUploadProcessListener {
    static Context context;
    public static PullableWebView webView;
    File file;

    private AudioPlayer mAudioPlayer;

    int poses;

    // 声明LocationClient类
    public LocationClient mLocationClient;

    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    PayReq req;

    String fileName;

    Handler mHandler;
    long start;

    String DoWithGPSes;
    String callfunctions;
    String scancallbackid;

    public static String WX_Outtradeno = "";
    public static String WX_attach = "";

    String orderName;
    String price;

    String single_orderid;

    String imgurl;


    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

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

    public class Javascript {
        DataHelper db = new DataHelper(AboutActivity.this);
        private Context context;
        String discussgroupid = "";//判断是否 讨论
        String sdpath = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator + "zip/" + getResources().getString(R.string.appsid) + "/";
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
        public void fncall(String fnname, final int callbackid, final String callfunction) {
            Log.i("abouttag", fnname);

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
                String results = NewSpeechActivity.resultses == null ? null : NewSpeechActivity.resultses.trim().toString();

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
        public void showSource(String html) {
            try {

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
                                String attrs = scripts.get(i).attr("src").toString();
                                addweixins(ss);
                            }
                        }


                        String str = "" + scripts.get(i).toString();
                        if (str.contains("wx.ready")) {

                            String url = str;
                            String ab = url.replace("<script>", "");
                            String bc = ab.replace("</script>", "");
                            String cd = bc.replaceAll("\"", "'");
                            String nn = cd.replaceAll("//[\\s\\S]*?\\n", "");
                            String mm = nn.replaceAll("\n", " ");

                            addwei(mm);
                        }
                    }
                }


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
                            price = price.replaceAll("[\u4e00-\u9fa5]+", "");//去掉汉字
                            Log.i("abouttag", price + "price");
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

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


        public void Ring() {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(AboutActivity.this, RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION));
                mp.prepare();
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 设置系统屏幕亮度
         */
        public void SetBrightness(String values) {

            ContentResolver resolver = getContentResolver();
            // 首先判断当前手机的屏幕的亮度模式
            if (BrightnessTools.isAutoBrightness(resolver)) {
                // 需要把这个模式改成手动模式
                BrightnessTools.stopAutoBrightness(AboutActivity.this);
            }
            double v = Double.parseDouble(values);
            // 获取当前屏幕的亮度值
            int rawBrightness = BrightnessTools.getScreenBrightness(AboutActivity.this);
            // 亮度范围 0~255
            int BrightNessValues = (int) (255 * v);
            BrightnessTools.setBrightness(AboutActivity.this, BrightNessValues);
            BrightnessTools.saveBrightness(resolver, BrightNessValues);
        }


    }

    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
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



}
