package com.oblarel.YdbDev.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 气泡数字缓存
public class CollectCach {
	static List<Map<String, String>> cache = new ArrayList<Map<String, String>>();

	public static void setCache(Map<String, String> map) {
		cache.add(map);
	}

	public static List<Map<String, String>> getCache(Context context) {
		return cache;
	}
}
