// Stand-in for the Tencent X5 SDK's CookieSyncManager: the system CookieManager syncs by itself, sync() flushes it.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
	private static final CookieSyncManager sInstance = new CookieSyncManager();

	public static CookieSyncManager createInstance(Context context) {
		return sInstance;
	}

	public static CookieSyncManager getInstance() {
		return sInstance;
	}

	public void startSync() {
	}

	public void sync() {
		android.webkit.CookieManager.getInstance().flush();
	}
}
