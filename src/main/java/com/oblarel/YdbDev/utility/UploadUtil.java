package com.oblarel.YdbDev.utility;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

// 文件上传（multipart/form-data），进度和结果在主线程回调
public class UploadUtil {
	private static UploadUtil uploadUtil;
	private static int requestTime;
	private OnUploadProcessListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	// 上次上传耗时（秒）
	public static int getRequestTime() {
		return requestTime;
	}

	public void uploadFile(final String filePath, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(filePath, fileKey, requestURL, params);
			}
		}).start();
	}

	private void upload(String filePath, String fileKey, String requestURL, Map<String, String> params) {
		File file = new File(filePath);
		long start = System.currentTimeMillis();
		String boundary = UUID.randomUUID().toString();
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
					.append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
		}
		sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileKey)
				.append("\"; filename=\"").append(file.getName())
				.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		try {
			InputStream in = new FileInputStream(file);
			byte[] head = sb.toString().getBytes("UTF-8");
			byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
			int size = (int) file.length();
			report(0, size, null);
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setFixedLengthStreamingMode(head.length + size + tail.length);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(head);
			byte[] buf = new byte[8192];
			int n, sent = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sent += n;
				report(1, sent, null);
			}
			in.close();
			out.write(tail);
			out.close();
			int code = conn.getResponseCode();
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			if (code / 100 != 2) {
				report(2, code, "上传失败 " + code);
			} else {
				// 成功时消息是服务器的回答
				in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				in.close();
				report(2, code, body.toString("UTF-8"));
			}
			conn.disconnect();
		} catch (IOException e) {
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			report(2, 0, "上传失败 " + e.getMessage());
		}
	}

	// what: 0 开始（文件大小），1 进度（已发字节），2 完成（响应码，消息）
	private void report(final int what, final int arg, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (what == 0) {
					listener.initUpload(arg);
				} else if (what == 1) {
					listener.onUploadProcess(arg);
				} else {
					listener.onUploadDone(arg, message);
				}
			}
		});
	}

	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}
}
