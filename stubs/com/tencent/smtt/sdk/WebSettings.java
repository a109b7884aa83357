// Stand-in for the Tencent X5 SDK's WebSettings: hands on to the system web view's settings and keeps
// the values the system no longer has (app cache, plugins).
package com.tencent.smtt.sdk;

public class WebSettings {
	public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

	public enum RenderPriority {
		HIGH
	}

	public enum PluginState {
		ON
	}

	// text zoom in percent
	public enum TextSize {
		SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

		final int value;

		TextSize(int value) {
			this.value = value;
		}
	}

	private final android.webkit.WebSettings mSettings;
	private boolean mAppCacheEnabled;
	private PluginState mPluginState;

	WebSettings(android.webkit.WebSettings settings) {
		mSettings = settings;
	}

	/**
	 * The flag is only stored and never reaches the system settings, unlike X5, where
	 * setAppCacheEnabled switches the web view's app cache.
	 */
	public void setAppCacheEnabled(boolean flag) {
		mAppCacheEnabled = flag;
	}

	public void setPluginState(PluginState state) {
		mPluginState = state;
	}

	public void setRenderPriority(RenderPriority priority) {
		mSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
	}

	public void setTextSize(TextSize size) {
		mSettings.setTextZoom(size.value);
	}

	public void setCacheMode(int mode) {
		mSettings.setCacheMode(mode);
	}

	public String getUserAgentString() {
		return mSettings.getUserAgentString();
	}

	public void setUserAgentString(String ua) {
		mSettings.setUserAgentString(ua);
	}

	public void setJavaScriptEnabled(boolean flag) {
		mSettings.setJavaScriptEnabled(flag);
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
		mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
	}

	public void setAllowFileAccess(boolean allow) {
		mSettings.setAllowFileAccess(allow);
	}

	public void setUseWideViewPort(boolean use) {
		mSettings.setUseWideViewPort(use);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		mSettings.setLoadWithOverviewMode(overview);
	}

	public void setSupportZoom(boolean support) {
		mSettings.setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		mSettings.setBuiltInZoomControls(enabled);
	}

	public void setDisplayZoomControls(boolean enabled) {
		mSettings.setDisplayZoomControls(enabled);
	}

	public void setSavePassword(boolean save) {
		mSettings.setSavePassword(save);
	}

	public void setSaveFormData(boolean save) {
		mSettings.setSaveFormData(save);
	}

	public void setDatabaseEnabled(boolean flag) {
		mSettings.setDatabaseEnabled(flag);
	}

	public void setDatabasePath(String path) {
		mSettings.setDatabasePath(path);
	}

	public void setDomStorageEnabled(boolean flag) {
		mSettings.setDomStorageEnabled(flag);
	}

	public void setGeolocationEnabled(boolean flag) {
		mSettings.setGeolocationEnabled(flag);
	}

	public void setGeolocationDatabasePath(String path) {
		mSettings.setGeolocationDatabasePath(path);
	}

	public void setBlockNetworkImage(boolean flag) {
		mSettings.setBlockNetworkImage(flag);
	}

	public void setLoadsImagesAutomatically(boolean flag) {
		mSettings.setLoadsImagesAutomatically(flag);
	}
}
