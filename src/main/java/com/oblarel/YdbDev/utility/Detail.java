package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.oblarel.YdbDev.appbywta.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Detail {
	static List<Map<String, String>> cache = new ArrayList<Map<String, String>>();

	// 应用设置：xml/config.xml 根元素的属性，读一次后缓存
	public static List<Map<String, String>> getCache(Context context) {
		if (cache.isEmpty() && context != null) {
			XmlResourceParser parser = context.getResources().getXml(R.xml.config);
			try {
				int type;
				while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
				}
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				cache.add(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			parser.close();
		}
		return cache;
	}
}
