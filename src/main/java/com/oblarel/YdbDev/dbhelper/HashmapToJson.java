package com.oblarel.YdbDev.dbhelper;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

public class HashmapToJson {

	// [{k:v,…},…]；null 值写成 null
	public static String toJson(List<? extends Map<String, ?>> list) {
		return new JSONArray(list).toString();
	}
}
