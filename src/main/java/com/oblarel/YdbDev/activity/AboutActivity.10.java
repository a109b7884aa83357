package com.oblarel.YdbDev.activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.dbhelper.DataHelper;
import com.oblarel.YdbDev.dbhelper.HashmapToJson;
import com.oblarel.YdbDev.filedir.CompressUtil;
import com.oblarel.YdbDev.filedir.CopyFileOperate;
import com.oblarel.YdbDev.filedir.DeleteDirectory;
import com.oblarel.YdbDev.filedir.ReadFromFile;
import com.oblarel.YdbDev.filedir.RenameFileOperate;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.UploadUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
	static Context context;
	public static PullableWebView webView;
	static String myPageTitle = null;
	File file;
	HttpHandler handle;
	String[] temp;
	String YDBtitle;
	String newmypagetitle;

 		public class Javascript {
		DataHelper db = new DataHelper(AboutActivity.this);
		String trgFileabs;
		String sdpath = Environment.getExternalStorageDirectory().toString()+ File.separator+ AboutActivity.this.getPackageName() + File.separator
		+ "zip/" + AboutActivity.this.getResources().getString(R.string.appsid)+ "/";
		private Context context;

		private boolean isInBase(String path) {
			try {
				String base = new File(sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				return target.equals(base) || target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		public void Ajax(String firstArg, String secondArg) {
			MyAsyncTask myAsyncTask = new MyAsyncTask(AboutActivity.this);
			String[] args = {firstArg, secondArg};
			myAsyncTask.execute(args);
		}

		public boolean IsTableExist(String parameter) {
			return db.tabIsExist(parameter);
		}

		public boolean Execute(String parameter) {
			return db.executeSQL(parameter);
		}

		public String Query(String parameter) {
			return db.readSqlInfo(parameter, null);
		}

		public boolean IsOpen(String parameter) {

			return true;
		}

		public boolean Open(String parameter) {
			return true;
		}

		public boolean Close(String parameter) {
			return true;
		}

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

		public boolean CreateDir(String parameter) {
			if (!isInBase(sdpath + (parameter.replace("\"", "").trim()))) {
				return false;
			}
			File file = new File(sdpath + (parameter.replace("\"", "").trim()));

			if (file.exists()) {
				return false;
			} else {

				file.mkdirs();
				return true;

			}

		}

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
				String crestr1 = crestr.substring(0, crestr.lastIndexOf("/"));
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
				writer.write(Default);
				writer.close();
				return true;
			} catch (Exception e) {
				return false;
			}

		}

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

		public boolean DeleteDir(String parameter) {
			String delpath = sdpath + parameter.replace("\"", " ").trim();
			if (!isInBase(delpath)) {
				return false;
			}
			File file = new File(delpath);
			boolean flag = DeleteDirectory.deleteDir(file);
	     	return flag;
		}

		public boolean DeleteFile(String parameter) {
			String delpath = sdpath + parameter.replace("\"", " ").trim();
			if (!isInBase(delpath)) {
				return false;
			}
			boolean flag = DeleteDirectory.doDeleteEmptyDir(delpath);
			return flag;
		}

		public boolean CopyTo(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = CopyFileOperate.copyFile(oldf,newf);
			return flag;
		}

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
			File newdir = new File(newf);
			File newfile = new File(newf);
			boolean success = olddir.renameTo(newfile);
			return success;
		}

		public boolean RenameDir(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = RenameFileOperate.renameDirectory(oldf,newf);
			return flag;
		}

		public boolean RenameFile(String oldPath, String newPath) {
			String oldf = sdpath + oldPath.replace("\"", "").trim();
			String newf = sdpath + newPath.replace("\"", "").trim();
			if (!isInBase(oldf) || !isInBase(newf)) {
				return false;
			}
			boolean flag = RenameFileOperate.renameFile(oldf, newf);
			return flag;
		}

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
			String filepath = sdpath + Path.replace("\"", "").trim();
			if (!isInBase(filepath)) {
				return null;
			}
			File f = new File(filepath);    
			String[] files = f.list();    
			HashMap<String, Object> map_p = new HashMap<String, Object>();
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
			if (filesList != null && filesList.size()>0) {
				result = HashmapToJson.toJson(filesList);
			}
			return result;
		}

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

		public String FileOpen(String parameter) throws JSONException,
				IOException {
			JSONObject jsonObject = new JSONObject(parameter);
			String FilePath = null;
			String FileHand = null;
			String Encoding = "utf-8";
			if (jsonObject.has("filepath")) {
				FilePath = jsonObject.getString("filepath");

			}
			if (jsonObject.has("encoding")) {
				Encoding = jsonObject.getString("encoding");
			}
			String file_path = sdpath + FilePath;
			FileHand = file_path;
			return file_path;
		}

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

		public boolean FileClose(String parameter) {
			return true;
		}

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
			ArrayList<String> arrChoose = new ArrayList<String>();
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
			String tarPath = sdpath + DirName + File.separator + TargetName;
			if (!isInBase(tarPath)) {
				return false;
			}
			boolean flag = CompressUtil.AddFilesDeflateComp(arrChoose, tarPath);
			return flag;

		}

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
			trgFileabs = trgFile;
			File[] files = CompressUtil.unzip(orderZip, trgFile, PassWord);
			if (files.length > 0) {
				return true;
			} else {
				return false;
			}

		}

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
			boolean flag = ReadFromFile.write(filestr, FileContent, Encoding);
			return flag;
		}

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
		
		 public String RelPath2AbsPath(String parameter){
			 String absPath = sdpath
						+ parameter.replace("\"", "").trim();
			 return absPath;
		 }
		 
		 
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
			   trgPath=  trgPath.substring(0,trgPath.lastIndexOf("/")+1);
			   File file = new File(trgPath);
			    if (!file.exists()) {
				   file.mkdirs();
			    }
			   trgPath = trgPath + TrgName.substring(TrgName.lastIndexOf("/")+1,TrgName.length());
			   	File oldFile = new File(trgPath);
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
						   			 String hashjson = hashMapToJson(map);
						   		     String respErr = hashjson;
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
						   			 String hashjson = hashMapToJson(map);
						   		     String respErr = hashjson;
						   		     String respstr2 = "{status:false,fileName:\"" + null +  "\"}, "+respErr;
						   		     webView.loadUrl("javascript:YdbOpen.resultForCallback(" + callbackId + ",[" + respstr2 + "]);");	
			                        }  
			                  });  
			    return callbackId;
		 }
			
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

		public void openImage(String img,String imgurl) {
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);// 在新的界面打开大图.
		}

		// 交给系统浏览器打开链接
		public void OpenWithSafari(String url) {
			try {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(in);
			} catch (Exception e) {

			}
		}
		
		public void IsFixedBottomMenu(String IsFixedBottomMenu){
			if(ZitianNewsActivity.isfix){
				ZitianNewsActivity.getisFixKeyboard(IsFixedBottomMenu);
			}
		}
	}
 }
