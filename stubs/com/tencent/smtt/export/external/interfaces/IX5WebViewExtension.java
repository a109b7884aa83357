// Stand-in for the Tencent X5 SDK's IX5WebViewExtension (only an X5 core has one; see WebView.getX5WebViewExtension).
package com.tencent.smtt.export.external.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
	Object invokeMiscMethod(String method, Bundle data);
}
