// Stand-in for afinal's FinalHttp: download() fetches a URL into a file with HttpURLConnection off the main
// thread (resume: asks for the rest with Range and appends) and reports to the callback on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a new thread; when resuming it asks with Range for the bytes past
 * the file's length and appends only on a 206 reply. Progress (each second and at the end),
 * success and failure are posted to the main thread and dropped once the returned handler is
 * stopped.
 */
public class FinalHttp {
	private static final int RATE = 1000; // ms between onLoading calls, afinal's default

	private final Handler main = new Handler(Looper.getMainLooper());

	public HttpHandler<File> download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					long current = isResume && file.exists() ? file.length() : 0;
					conn = (HttpURLConnection) new URL(url).openConnection();
					if (current > 0) {
						conn.setRequestProperty("Range", "bytes=" + current + "-");
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						fail(handler, callBack, new IOException(code + " " + conn.getResponseMessage()), code);
						return;
					}
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						current = 0; // the server sends it all again
					}
					long length = conn.getContentLengthLong();
					long count = length < 0 ? -1 : current + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, current > 0);
					byte[] buf = new byte[8192];
					long last = 0;
					try {
						for (int n; !handler.isStop() && (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
							current += n;
							if (SystemClock.uptimeMillis() - last >= RATE) {
								last = SystemClock.uptimeMillis();
								loading(handler, callBack, count, current);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					loading(handler, callBack, count, current);
					main.post(new Runnable() {
						public void run() {
							if (!handler.isStop()) {
								callBack.onSuccess(file);
							}
						}
					});
				} catch (IOException e) {
					fail(handler, callBack, e, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
		return handler;
	}

	private void loading(final HttpHandler<File> handler, final AjaxCallBack<File> callBack, final long count,
			final long current) {
		main.post(new Runnable() {
			public void run() {
				if (!handler.isStop()) {
					// length unknown (-1): the count is what has come so far
					callBack.onLoading(count < 0 ? current : count, current);
				}
			}
		});
	}

	private void fail(final HttpHandler<File> handler, final AjaxCallBack<File> callBack, final Throwable t,
			final int errorNo) {
		main.post(new Runnable() {
			public void run() {
				if (!handler.isStop()) {
					callBack.onFailure(t, errorNo, t.getMessage());
				}
			}
		});
	}
}
