package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.filebrowse.FormFile;
import com.oblarel.YdbDev.filebrowse.SocketHttpRequester;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.wxpay.HttpUtil;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

/*
 * WeChat login flow, share dialog setup, and a background task that performs
 * HTTP requests requested from the web view and reports results back to it.
 */
public class AboutActivity extends BaseActivity implements  UploadUtil.OnUploadProcessListener  {


	 public static PullableWebView webView;
	 public static  String WX_CODE="";
     RelativeLayout back_layout;

      public static boolean isWXLogin = false;
      String returnDataTypes = "";
      String accessUrls="";
      boolean barcheck;
      public  static String WX_APP_IDS="";
      public static String WX_API_KEYS="";
      final IWXAPI loginmsgApi = WXAPIFactory.createWXAPI(this,null);
   	 String WX_APP_ID;
      ArrayList<String> picPathList;
      String titles;
      String imagelurls;
      String conabstracts;
      String info;
      String imagePath;

	
	private void showShare(String titleM,String imagelurl,String connotes,String shareurl,boolean silent, String platformToShare) {

		ShowShare showShare = new ShowShare(this);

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
		}
		public void getSpeechResult() {				
		}


	private boolean isAlive() {		
		return barcheck;
	}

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


	String appid;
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
				String urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_IDS + "&secret=" + WX_API_KEYS + "&code=" + WX_CODE + "&grant_type=authorization_code";
				String result = HttpUtil.httpsGet(urlStr);
				if (result != null) {
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
					tokenStr = jsonObject.getString("access_token");
					openId = jsonObject.getString("openid");
					String get_user_info_url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + tokenStr + "&openid=" + openId;
					weixin = HttpUtil.httpsGet(get_user_info_url);

				}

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
						unionid = json.getString("unionid");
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
		   	        String [] filestrs= null;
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
		            String ofilehaerder = String.valueOf(callbackId);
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
						    if( jsonObject.has("headers")){
						    	String headers = jsonObject.getString("headers");
				                String headstr = headers.substring(headers.indexOf("{")+1, headers.lastIndexOf("}"));
				    	        String [] headstrs = headstr.split(",");
				                for (int i = 0; i < headstrs.length; i++) {
							    	String [] header = headstrs[i].split(":");
							    	httppost.addHeader(header[0].replaceAll("\"", ""),header[1].replaceAll("\"", ""));
							    }
				    	                 
						    }
						    if( jsonObject.has("report")){
								reportUUID = jsonObject.getString("report");
						    }
						    if( jsonObject.has("returnAll")){
								jsonObject.getString("returnAll");
						   	}
						    if( jsonObject.has("file")){
						    	  String files = jsonObject.getString("file");
						    	  namew=files;
						          String filestr = files.substring(files.indexOf("{")+1, files.lastIndexOf("}"));
						    	  filestrs = filestr.split(",");
						          for (int i = 0; i < filestrs.length; i++) {
							    	 String [] header = filestrs[i].split(":");
							     	 File headerfile = new File(header[1].replaceAll("\"", ""));
							    	 if (headerfile.exists()) {
							    	 	countfilestrs++;
									    Uri uri = Uri.fromFile(headerfile);
									    ContentResolver cR = getApplication().getContentResolver();
									    MimeTypeMap mime = MimeTypeMap.getSingleton();
									    String headercontentType = mime.getExtensionFromMimeType(cR.getType(uri));
									    formFile = new FormFile(header[0].replaceAll("\"", ""), new File(header[1].replaceAll("\"", "")), null, headercontentType);
							    	}
							      }
	   	   		                httppost.addHeader("Content-Type", "multipart/form-data");
						    }else{
							    httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
						    }
						    //数据封装
						    if( jsonObject.has("data")){
						    	  String data = jsonObject.getString("data");
						          String datastr = data.substring(data.indexOf("{")+1, data.lastIndexOf("}"));
						    	  String [] datastrs = datastr.split(",");
						          for (int i = 0; i < datastrs.length; i++) {
							    	 String [] header = datastrs[i].split(":");
							    	 header[1] = header[1].replace("\\\\", "\\");
							    	 pairs.add(new BasicNameValuePair(header[0].replaceAll("\"", ""),header[1].replaceAll("\"", "")));
							    	 map_params.put(header[0], header[1]);
							      }
						    }

                            if(mstype.equalsIgnoreCase("post")){
                            	 try {
									httppost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
			            	    } catch (UnsupportedEncodingException e) {
									e.printStackTrace();
			            	    }
                                if (picPathList.size() > 0) {
   	   		   		            FormFile[] picfiles = new FormFile[filestrs.length];
   	   		   		            for (int mm=0;mm<picPathList.size();mm++){
   	   		   		   		        File picfiled = new File(picPathList.get(mm).toString());
   	   		   		   		        Uri uri = Uri.fromFile(picfiled);
							        ContentResolver cR = getApplication().getContentResolver();
							        MimeTypeMap mime = MimeTypeMap.getSingleton();
							        String headercontentType = mime.getExtensionFromMimeType(cR.getType(uri));
							        formFile = new FormFile(picfiled.getName(), picfiled, null, headercontentType);
							        picfiles[mm]=formFile;
   	   		   		            }
   	   		   		            Map postResult = new HashMap();
   	   		   		            postResult=SocketHttpRequester.post(url, map_params,  picfiles);
                                      strResult = (postResult).get("msg").toString();
                                      ContentType = (postResult).get("Content-Type").toString();
                                      codeval =  Integer.parseInt((postResult).get("code").toString());
  	   		   		          } else {
  	   		   		            try {
  	   		   		            	  HttpResponse httpResponse = new DefaultHttpClient().execute(httppost);
  	   		   		            	  codeval = httpResponse.getStatusLine().getStatusCode();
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
                    		    String respstr = "";
	                    		respmap.put("code", codeval);
	                    		respmap.put("msg",strResults);
	                    		respmap.put("statuscode", codeval);
	                    		String hashjson = hashMapToJson((HashMap)respmap);
	                    		respstr =hashjson;
	                    		respstr = jsonstr+","+respstr ;
                                String myUrl = "javascript:YdbOpen.resultForCallback(" +  callbackId + ",["+respstr+"]);";
                                webView.loadUrl(myUrl);
                                
		             } catch (Exception e) {
		                 e.printStackTrace();
		             }

		             return result.toString();
		         }
		 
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




}
