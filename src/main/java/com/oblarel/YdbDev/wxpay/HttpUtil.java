/*
 * Two HTTP helpers that turn every failure into a fixed return instead of an exception: a GET that
 * yields the UTF-8 body or null, and a form POST through HttpDataUtils that yields the reply or
 * the string "error".
 */
package com.oblarel.YdbDev.wxpay;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.oblarel.YdbDev.utility.HttpDataUtils;

public class HttpUtil {

	// GET，成功返回正文，否则 null
	public static String httpsGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(HttpDataUtils.readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 把微信登录结果提交给网站，返回网站的应答，失败返回 "error"
	public static String httpUrlConnection(String url, String data, String openid, Context context,
			String signKey, String extra, String wxtoken) {
		try {
			// Each value goes through enc, so a null becomes an empty field rather than the text
			// null, and an & or = inside data cannot split the form.
			String form = "openid=" + enc(openid) + "&data=" + enc(data) + "&signkey=" + enc(signKey)
					+ "&extra=" + enc(extra) + "&appid=" + enc(wxtoken);
			byte[] answer = HttpDataUtils.post(url, HttpDataUtils.FORM, form);
			if (answer == null) {
				return "error";
			}
			return new String(answer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
