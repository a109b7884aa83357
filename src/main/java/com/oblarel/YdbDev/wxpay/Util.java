/*
 * Helpers for the pay requests: random nonces, timestamps in seconds, an upper-case MD5 signature
 * over name=value pairs plus the key, the pairs as flat XML, and the reply XML read back into a
 * map. Signing and toXml both follow the list's order, so the caller must pass the pairs in the
 * order they are to be signed in.
 */
package com.oblarel.YdbDev.wxpay;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.oblarel.YdbDev.utility.HttpDataUtils;

// 微信支付的签名、XML 和请求
public class Util {

	/**
	 * Sixteen random bytes give 32 upper-case hex digits.
	 */
	public static String genNonceStr() {
		byte[] b = new byte[16];
		new SecureRandom().nextBytes(b);
		return hex(b);
	}

	public static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	// MD5(k=v&...&key=KEY)，大写
	public static String genPackageSign(List<NameValuePair> params, String key) {
		// For the pairs appid=a1 and body=x with key K, the signed text is appid=a1&body=x&key=K;
		// no value is escaped.
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			sb.append(p.getName()).append('=').append(p.getValue()).append('&');
		}
		sb.append("key=").append(key);
		try {
			return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String genAppSign(List<NameValuePair> params, String key) {
		return genPackageSign(params, key);
	}

	public static String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (NameValuePair p : params) {
			sb.append('<').append(p.getName()).append('>')
					.append(p.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(p.getName()).append('>');
		}
		return sb.append("</xml>").toString();
	}

	// <xml> 下各元素 → Map
	public static Map<String, String> decodeXml(String content) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				// Depth 2 is a direct child of the root, so <xml><a>1</a></xml> maps a to 1; after
				// a parse error the pairs read so far are still returned.
				if (ev == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					map.put(parser.getName(), parser.nextText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// POST body，返回应答；没有应答时返回空的
	public static byte[] httpPost(String url, String body) {
		byte[] answer = HttpDataUtils.post(url, "text/xml; charset=UTF-8", body);
		return answer == null ? new byte[0] : answer;
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}
}
