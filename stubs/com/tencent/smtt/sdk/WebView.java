// Stand-in for the Tencent X5 SDK's WebView without its X5 core: a FrameLayout holding a system web view
// that every call is handed on to; the X5-style clients are called from the system clients' callbacks.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.FrameLayout;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends FrameLayout {

	public static class HitTestResult {
		public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
		public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

		private final android.webkit.WebView.HitTestResult mResult;

		HitTestResult(android.webkit.WebView.HitTestResult result) {
			mResult = result;
		}

		public int getType() {
			return mResult.getType();
		}

		public String getExtra() {
			return mResult.getExtra();
		}
	}

	private final android.webkit.WebView mWebView;
	private final WebSettings mSettings;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWebView = new android.webkit.WebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSettings = new WebSettings(mWebView.getSettings());
	}

	// the system web view takes calls on the main thread only
	private void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	public void loadUrl(final String url) {
		onMain(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(url);
			}
		});
	}

	public void stopLoading() {
		onMain(new Runnable() {
			@Override
			public void run() {
				mWebView.stopLoading();
			}
		});
	}

	public void reload() {
		mWebView.reload();
	}

	public boolean canGoBack() {
		return mWebView.canGoBack();
	}

	public void goBack() {
		mWebView.goBack();
	}

	public String getUrl() {
		return mWebView.getUrl();
	}

	public int getProgress() {
		return mWebView.getProgress();
	}

	public void clearHistory() {
		mWebView.clearHistory();
	}

	public void clearCache(boolean includeDiskFiles) {
		mWebView.clearCache(includeDiskFiles);
	}

	public void addJavascriptInterface(Object object, String name) {
		mWebView.addJavascriptInterface(object, name);
	}

	public void removeJavascriptInterface(String name) {
		mWebView.removeJavascriptInterface(name);
	}

	public WebSettings getSettings() {
		return mSettings;
	}

	public HitTestResult getHitTestResult() {
		return new HitTestResult(mWebView.getHitTestResult());
	}

	public void setDownloadListener(DownloadListener listener) {
		mWebView.setDownloadListener(listener);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		mWebView.setOnLongClickListener(l);
	}

	// null: no X5 core
	public IX5WebViewExtension getX5WebViewExtension() {
		return null;
	}

	public android.webkit.WebView getView() {
		return mWebView;
	}

	/**
	 * Only these five events reach the X5-style client. Others, such as onLoadResource or
	 * shouldInterceptRequest, never call it here, while X5 hands them to its WebViewClient.
	 */
	public void setWebViewClient(final WebViewClient client) {
		mWebView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
				client.onPageStarted(WebView.this, url, favicon);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
					String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
					SslError error) {
				client.onReceivedSslError(WebView.this, new SslErrorHandler() {
					@Override
					public void proceed() {
						handler.proceed();
					}

					@Override
					public void cancel() {
						handler.cancel();
					}
				}, error);
			}
		});
	}

	/**
	 * onJsConfirm, onJsPrompt and onConsoleMessage are not handed on, so those go to the system's
	 * default handling, whereas X5 passes them to its WebChromeClient.
	 */
	public void setWebChromeClient(final WebChromeClient client) {
		mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(WebView.this, newProgress);
			}

			@Override
			public void onReceivedTitle(android.webkit.WebView view, String title) {
				client.onReceivedTitle(WebView.this, title);
			}

			@Override
			public boolean onJsAlert(android.webkit.WebView view, String url, String message,
					final android.webkit.JsResult result) {
				return client.onJsAlert(WebView.this, url, message, new JsResult() {
					@Override
					public void confirm() {
						result.confirm();
					}
				});
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					final GeolocationPermissions.Callback callback) {
				client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
					@Override
					public void invoke(String origin, boolean allow, boolean retain) {
						callback.invoke(origin, allow, retain);
					}
				});
			}

			// the system asks for Uri[]; the X5 client answers one Uri (or null: none)
			@Override
			public boolean onShowFileChooser(android.webkit.WebView view,
					final android.webkit.ValueCallback<Uri[]> callback, FileChooserParams params) {
				client.openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri uri) {
						callback.onReceiveValue(uri == null ? null : new Uri[] { uri });
					}
				}, TextUtils.join(",", params.getAcceptTypes()), params.isCaptureEnabled() ? "camera" : "");
				return true;
			}

			@Override
			public void onShowCustomView(View view, final CustomViewCallback callback) {
				client.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
					@Override
					public void onCustomViewHidden() {
						callback.onCustomViewHidden();
					}
				});
			}

			@Override
			public void onHideCustomView() {
				client.onHideCustomView();
			}

			@Override
			public View getVideoLoadingProgressView() {
				return client.getVideoLoadingProgressView();
			}
		});
	}
}
