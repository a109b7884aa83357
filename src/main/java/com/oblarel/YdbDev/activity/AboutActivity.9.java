package com.oblarel.YdbDev.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.smtt.sdk.WebSettings;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.dbhelper.DataHelper;
import com.oblarel.YdbDev.utility.UploadUtil;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {

	static Context context;
	public static PullableWebView webView;
	static String issReloadPreviousPage = "0";
	String id;
	WebSettings settings;
	String from;
	AlertDialog build;

	/*
	 * Bridge for the web page: dispatches calls to the database, file and
	 * network helpers and reports the results back to the web view.
	 */
	public class Javascript {

		DataHelper db;
		String trgFileabs;
		private Context context;

		public Javascript() {
			db = new DataHelper(AboutActivity.this);
		}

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
				String query_str = Query(callfunction);
				if (query_str !=null) {
					msg = "成功";
				} else {
					msg = "失败";
				}
				String str="javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,data:" + query_str
						+ ",msg:\"" + msg + "\"]);";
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
					String readalltext_str = ReadAllText(callfunction).replace("\n", "");
						if (readalltext_str !=null) {
						msg = "成功";
					} else {
						msg = "失败";
					}
						Log.i("zip",msg+"");
					webView.
							loadUrl("javascript:YdbOpen.resultForCallback("
									+ callbackId
									+ ",[{status:true,content:\""
									+ readalltext_str + "\",msg:\"" + msg + "\"}]);");
				}catch(Exception e){
						Log.i("zip",e+"");

				}

			}else if( name.equals("fileopen")){
				String fileopen_str = FileOpen(callfunction);
				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId
						+ ",[" + fileopen_str + "]);");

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
				String str="javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,path:"
						+ relpath2abspath_str + ",msg:\"" + msg + "\"}]);";

				webView.loadUrl("javascript:YdbOpen.resultForCallback("
						+ callbackId + ",[{status:true,path:\""
						+ relpath2abspath_str + "\",msg:\"" + msg + "\"}]);");

			}else if( name.equals("download")){
				Download(callfunction,callbackId+"");

			}

		}


		public void QQLogin(String pathUrl) {
		}

		public void IsReloadPreviousPage(String isreloadflag) {
			Log.i("issReloadPreviousPage",isreloadflag+"aboutisreloadflag");
			issReloadPreviousPage=isreloadflag;

		}

		public void GetWifiSsid(String DoWithWifiSsid) {
		}

		/**
		 * Shows a dialog for choosing the web view's text size.
		 */
		public void SetFontSize() {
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

	}
}
