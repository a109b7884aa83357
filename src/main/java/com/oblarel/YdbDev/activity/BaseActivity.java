/*
 * Holds what the launcher and its pages share: the "weburl" extra from the launch intent, the
 * configuration list from Detail.getCache, a pair of transition animations, and a reader that
 * turns XML menu definitions into InfoSort items. ZitianNewsActivity calls initeViews before its
 * own getview, because that getview reads receiveDate. Subclasses override getview and onClick,
 * which do nothing here.
 */
package com.oblarel.YdbDev.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.View;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.InfoSort;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the launcher and the pages: settings, menu items and exit animations.
 */
public class BaseActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * Stays null until initeViews runs, so anything that reads it must run after that call.
	 */
	public List<Map<String, String>> receiveDate;// 配置信息
	public String Weburl;
	public String url;
	/**
	 * These are the defaults that NewAboutActivity passes to overridePendingTransition when it
	 * finishes; a page opened in a new window can replace them through its "R3"/"R4" extras.
	 */
	public int R3 = R.anim.from_right_left_in, R4 = R.anim.from_right_left_out;// 退出动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Weburl = getIntent().getStringExtra("weburl");
	}

	// 菜单项：fromFile 时读解压目录里的 name 文件，否则读 xml 资源
	public List<InfoSort> getXmlInfo(int xml, boolean fromFile, String name) {
		// The list is returned empty when the file is missing or parsing fails before the first
		// item. Items parsed before an exception are kept.
		List<InfoSort> list = new ArrayList<InfoSort>();
		InputStream in = null;
		try {
			XmlPullParser parser;
			if (fromFile) {
				File file = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/zip/"
						+ getString(R.string.appsid) + "/" + name);
				// An empty result is the cue for ZitianNewsActivity to fall back to the bundled
				// XML resource.
				if (!file.exists()) {
					return list;
				}
				in = new FileInputStream(file);
				parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
			} else {
				parser = getResources().getXml(xml);
			}
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// Every start tag that has a name attribute becomes one item, at any nesting
				// depth. RefreshMenu and weburl may come back null when those attributes are
				// absent.
				if (type == XmlPullParser.START_TAG && parser.getAttributeValue(null, "name") != null) {
					InfoSort info = new InfoSort();
					info.setName(parser.getAttributeValue(null, "name"));
					info.setRefreshMenu(parser.getAttributeValue(null, "RefreshMenu"));
					info.setWeburl(parser.getAttributeValue(null, "weburl"));
					list.add(info);
				}
			}
			// Only the file branch opens a stream, so only that branch has anything to close here.
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void getview() {
	}

	// 重新读取配置
	public void initeViews() {
		// Reads the configuration again on every call, replacing the previous list.
		receiveDate = Detail.getCache(this);
	}

	@Override
	public void onClick(View v) {
	}
}
