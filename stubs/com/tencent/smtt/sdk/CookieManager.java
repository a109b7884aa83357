// Stand-in for the Tencent X5 SDK's CookieManager: hands on to the system's.
package com.tencent.smtt.sdk;

public class CookieManager {
	private static final CookieManager sInstance = new CookieManager();

	public static CookieManager getInstance() {
		return sInstance;
	}

	public void setAcceptCookie(boolean accept) {
		android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
	}

	public void removeSessionCookie() {
		android.webkit.CookieManager.getInstance().removeSessionCookies(null);
	}
}
