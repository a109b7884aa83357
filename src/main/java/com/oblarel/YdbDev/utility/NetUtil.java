package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtil {

	private static ConnectivityManager manager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = manager(context).getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	// 网络可用：当前网络已连上
	public static boolean detect(Context context) {
		NetworkInfo info = manager(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 当前用的是wifi
	public static boolean isWIFIEnabled(Context context) {
		return activeIs(context, ConnectivityManager.TYPE_WIFI);
	}

	// 当前用的是移动数据
	public static boolean isNetEnabled(Context context) {
		return activeIs(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean activeIs(Context context, int type) {
		NetworkInfo info = manager(context).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean isWifiContected(Context context) {
		return connected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isNetContected(Context context) {
		return connected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean connected(Context context, int type) {
		NetworkInfo info = manager(context).getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	// 移动网络制式
	public static String NetType(Context context) {
		switch (manager(context).getActiveNetworkInfo().getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return "3g";
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			return "4g";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5g";
		default:
			return "unknown";
		}
	}
}
