package com.oblarel.YdbDev.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.analytics.MobclickAgent;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.audioplayers.AudioParam;
import com.oblarel.YdbDev.audioplayers.AudioPlayer;
import com.oblarel.YdbDev.utility.GetPathFromUri;
import com.oblarel.YdbDev.utility.UploadUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener{

	String filepath;
	static String path;

	File file;
	public static PullableWebView webView;
	RelativeLayout releativeselect;
	ValueCallback<Uri> mUploadMessage;
	private String picPath;
	Uri   resulturi=null;
	private Context mContext;
	GetImage newgetimage;
	String outPathString;
	private AudioPlayer mAudioPlayer;
	String latitude;
	String longitude;
	int R1;
	int R2;
	boolean isSetGlobal;
	
	
	File temps=null;
	String IsCutS;
	String CutWidthS;
	String CutHeightS;
	 String showFunS;
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode !=RESULT_OK) {// 未成功返回时取消选择
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			return;
		}
		else if(resultCode ==RESULT_OK){
			if (requestCode == 2) {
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
			if(picPath != null && (picPath.endsWith(".jpg")||picPath.endsWith(".png")||picPath.endsWith(".jpeg")||picPath.endsWith(".gif")||picPath.endsWith(".bmp"))){	 
				try {
					ExifInterface newexif = new ExifInterface(picPath);
					latitude  = newexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
					longitude  = newexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				} catch (Exception e) {e.printStackTrace();}
				
				if(isupload){
					if(IsCutS.equalsIgnoreCase("1")){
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
						mUploadMessage.onReceiveValue(null);	
					}				
				}
				picPathList.add(picPath);
			}
			else{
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
					Toast.makeText(AboutActivity.this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
					if (mUploadMessage != null) {
						mUploadMessage.onReceiveValue(null);
						mUploadMessage = null;
					}
				}
			}
		}
		
	}

	

	public void startPhotoZoom(Uri uri) { 
		  Intent intent = new Intent(); 
		  intent.putExtra("path", picPath); 
		  intent.putExtra("width",""+CutWidthS); 
		  intent.putExtra("height",""+CutHeightS);
		  intent.putExtra("about","about");
		  intent.setClass(this,CropImageActivity.class); 
		  startActivity(intent);  
	} 
	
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
	
	private Handler mhandlers;
	
	
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = responseCode;
		msg.obj = message;
		mhandlers.sendMessage(msg);

	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.arg1 = uploadSize;
		mhandlers.sendMessage(msg);

	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 4;
		msg.arg1 = fileSize;
		mhandlers.sendMessage(msg);
	}
	String notifyurl;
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
		
		if(istouploads.length()>2){
					
		String stream="";
		try{
			stream = encodeBase64File(path);
			}catch (Exception e) {e.printStackTrace();}
		String strFilePath = outPathString+"/"+appid+"/";	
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
			webView.loadUrl("javascript:"+showFunS+"( '"+path+" ');");	
		}
		else{
		String filekey="file";
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
		Map<String, String> params = new HashMap<String, String>();
		params.put(usernames,usernamevalues);
		params.put(userkeys, userkeyvalues);
		uploadUtil.uploadFile(path,filekey,fileUrl,params);
		}
	}
	public String encodeBase64File(String path) throws Exception {  		  
        File  file = new File(path);  
        FileInputStream inputFile = new FileInputStream(file);  
        byte[] buffer = new byte[(int)file.length()];  
        inputFile.read(buffer);  
        inputFile.close();  
        return Base64.encodeToString( buffer,Base64.DEFAULT);
        }  
	
	boolean iswritetext;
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
		raf.seek(file.length()); 
		raf.write(strContent.getBytes());
    	raf.close(); 
    }
    catch ( Exception e )
    {
    	 iswritetext=false;
         Log.e("TestFile", e + "Error on write File.");
    }}
	
	 String appid;
	 String  istouploads;
	 boolean isupload;
	 String uploadurl;
	
	 String usernames;
	 String userkeys;
	 String usernamevalues;
	 String userkeyvalues;
	 Handler mHandler;
	 
	 ArrayList<String> picPathList;
	 
     String HeadBars;//是否透明黑头
     String DrageRefreshs;//是否加入下拉刷新
     String DragRefreshExceptionLists; //下拉刷新的异常页面
     String HeadBarExceptionLists;   //透明状态栏的异常页面
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnalyticsHome");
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
		            webView.loadUrl(myUrl.toString());				 		
			 		}
	
		 public void addwei(String str) {
				 String strurls="javascript:var myScriptS=document.createElement(\"script\");myScriptS.type=\"text/javascript\";myScriptS.text=\""+str+"\";document.body.appendChild(myScriptS);";
				 Message message=new Message();
				 message.what=14;
				 message.obj=strurls;
				 mHandler.sendMessage(message);
		}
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
			 String strurls="javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.src=\""+str+"\";document.body.appendChild(myScript);";
			 Message message=new Message();
			 message.what=14;
			 message.obj=strurls;
			 mHandler.sendMessage(message);
	}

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
					+"location="+latitude+","+longitude+"&title="+name+"&content="+address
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
			}

		} catch (IOException e) {
			data = null;
			e.printStackTrace();
		}
		Log.i("abouttag",data+"data");
		if (data != null) {
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.prepare();
		}
	}

}
