package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.HttpDataUtils;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.wxpay.Util;
import com.zf.myzxing.CaptureActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	static Context context;
	public static PullableWebView webView ;
	static String path;
	/* 微信支付信息*/ 
	String WX_APP_ID;//微信开放平台APPID
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    String WX_MCH_ID;//商户号
    String WX_API_KEY;//秘钥
    public static String WX_Outtradeno = "";//订单编号
	public static String WX_attach = "";
   
    Map<String,String> resultunifiedorder;
    String outPathString;
    PayReq req;
    StringBuffer sb;
    static String myPageTitle = null;
    public static boolean isrefresh = false;//判断是静态下拉还是js下拉
    public static String  morebutton  = "1";//右上角更多按钮是否显示
    public static boolean isOpenGps = false;//判断能否打开gps
	String appid;//应用appid
	static List<InfoSort> infosorts=new ArrayList<InfoSort>();
	Handler mHandler;
	String DoWithScans;
	String HeadBars,DrageRefreshs,HeadBarExceptionLists,DragRefreshExceptionLists;
	String menubar,headbar;
	String jsmorebutton;
	boolean isjsmorebutton,ismenuautos,isheadbar;
	boolean isbarcheck,isbarchecked;
	int poses;
	boolean isSetGlobal;
	boolean isbar;
	String BackKeyUseTypes;
	boolean imageviewstate;
	String[] otherparam;
	boolean isbackimage;
	boolean isnewback;
	String refresh;//用于判断返回修改后的下拉
	String backgroundcolors;
	String DoWithSpeechRecognitions;
	String DoWithGPSes;
	
	/*供网页js调用的接口*/
	public class Javascript {

		private Context context; 
			
		/**
		 * 微信登录
		 * @param returnDataType返回数据类型
		 * @param acessUrl获取数据地址
		 */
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
		public void SetAlipayInfo(String ProductName, String Desicript,String Price ,String Outtradeno) {
			
		}
		
		/**
		 * js调用微信支付
		 */
		public void SetWxpayInfo(String ProductName, String Desicript,
				String Price, String Outtradeno, String attach) {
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
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			byte[] buf = null;
			String entity = null;
			try {

				String nonceStr = Util.genNonceStr();

				StringBuffer xml = new StringBuffer();
				xml.append("</xml>");

				List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
				packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
				packageParams.add(new BasicNameValuePair("attach", attach));
				packageParams.add(new BasicNameValuePair("body", ProductName));
				packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
				packageParams.add(new BasicNameValuePair("nonce_str",
						nonceStr));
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
	public void PushMsgConfig(String userid){
		HttpDataUtils.PushMsgConnection(userid, AboutActivity.this);
		}
       
		public void OpenBluetooth() {
		}
	    /*
	     * 获取设备信息
	     */
	    public void GetDeviceInformation(String DoWithDeviceInformation){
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
		  public void  Share(String title,String conabstract,String imageurl,String url) {
			
			  try {
				
	            if(url==null||url.equalsIgnoreCase("")){
	            	url=webView.getUrl();
	            }
	            if(title!=null&&(!title.equalsIgnoreCase(""))){
	            	title=getURLDecoder(title);
	            }
	            else{
	            	title=myPageTitle;
	            }
	            
	           if(conabstract.length()!=0)
	           {
	        	   conabstract=getURLDecoder(conabstract);
	           }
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

		  public void ClearCache() {
			 showDialog(AboutActivity.this,2);
		  }
		  

		  public void Scan() {
				Intent intent = new Intent(AboutActivity.this,CaptureActivity.class);
				startActivity(intent);
			}
		  
		public void GetScan(String DoWithScan) {
			DoWithScans = DoWithScan;
			Intent intent = new Intent(AboutActivity.this,CaptureActivity.class);
			intent.putExtra("DoWithScan", DoWithScan);
			startActivity(intent);
		}
		
          /*
           * 仅仅强制显示与隐藏任务栏
           */
		
			public void SetHeadBar(String IsVisiable){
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
			public void SetReturnButtonMode(String image) {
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
			
			public void ImageViewState(String state) {
				if(state.equalsIgnoreCase("0")){
					imageviewstate = false;
				}else{
					imageviewstate = true;
				}
			}
			
          /*
           * 底部菜单的显示
           */
			public void SetMenuBar(String IsBottomVisiable) {
				menubar = IsBottomVisiable;
				ZitianNewsActivity.getBottomvisible(menubar);
			}
			
			/*
			 * 设置headbar右上角更多按钮
			 */
			public void SetMoreButton(String IsMoreVisiable) {
				isjsmorebutton = true;
				jsmorebutton = IsMoreVisiable;
				ZitianNewsActivity.getimageset(IsMoreVisiable);
				
			}
			
			/*
			 * 设置是否自动隐藏
			 */
			public void MenuBarAutoHide(String ismenuauto) {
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
			public void SetDragRefresh(String IsRefresh) {
				if(IsRefresh.equalsIgnoreCase("0")){
					refresh = "0";//用于判断返回修改后的下拉
					isrefresh = true;
				}else{
					refresh = "1";//用于判断返回修改后的下拉
					isrefresh = false;
				}
			}
	
			public void SetGlobal(String HeadBar, String DrageRefresh,
					String HeadBarExceptionList, String DragRefreshExceptionList,
					String CashTime, String CashTimeUnit,String BackKeyUseType,String ShowCloseButton,String otherparamete) {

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
			public void SetBgColor(String BgColor) {
				backgroundcolors = BgColor;
				mHandler.sendEmptyMessage(7);
				
			}
			
			
			public void SpeechRecognition(String DoWithSpeechRecognition) {
				DoWithSpeechRecognitions = DoWithSpeechRecognition;
				getSpecch();
				
			}
			
			
			public void GetGPS(String DoWithGPS) {
				poses = 0;
				DoWithGPSes = DoWithGPS;
				InitLocation();
			}

			public void GetClientIDOfGetui(String doWithCIDFun){
				
				SharedPreferences sharedPreferences = getSharedPreferences("filename", MODE_PRIVATE);
				//使用getString方法获得value，注意第2个参数是value的默认值
				String puserId = sharedPreferences.getString("clientid", " ");
				webView.loadUrl("javascript:"+doWithCIDFun+"( '" + puserId + " ');");		
			}  
			  /* 右上角的显示顶部弹窗菜单选择事件
			   * 
			   */ 

			 public void ShowTopRightMenu() {
				 
				 ZitianNewsActivity.gettopmenu();
				}
			 
			/*
			 * 设置菜单气泡提示
			 */
			public void PopUp (String index, String count) {

				 String[] info = index.split(",");
				 String[] channge = count.split(",");
				 int pos = 0;
				         for(int i=0;i<info.length;i++){
				             
				             getMap(info[i],channge[i]);
				              
				              int poses = Integer.parseInt(info[i]);
				         if(poses<infosorts.size()){
				        	 ZitianNewsActivity.getqipao(info[i],channge[i]);
				         }
				         else{
				        	 pos++ ;
				        	 if(pos==1){
				        		 Toast.makeText(AboutActivity.this, R.string.Indexnum, Toast.LENGTH_SHORT).show();
				        	 }
				         }
			

			}
			}
			
			 /* js中打开gps定位
			 * 
			 */ 
			public void OpenGPS(String userid) {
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
			public void CloseGPS(){
				if(getResources().getString(R.string.GpsPostUrl).length()!=0){
					isOpenGps = false;
				    getGps("");
				}
					}
			
			
			/*
			 *一键返回到首页监听事件
			 * 
			 */
			public void GoTop(){
				
		        File file = new File(outPathString+"/"+appid+"/www/index.html");
		   	     if (!file.exists())  
		   	     { 
		   	    	path = "file:///android_asset/www/index.html";
		   	     } else {
		   	    	 path = "file:///"+outPathString+"/"+appid+"/www/index.html";
		   	     }
			  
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
			public void GoBack(){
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
	       }

	}
