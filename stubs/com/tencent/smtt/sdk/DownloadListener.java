// Stand-in for the Tencent X5 SDK's DownloadListener; the system web view calls it directly.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
