package com.oblarel.YdbDev.filebrowse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocketHttpRequester {

	// multipart/form-data 提交参数和文件，返回 msg(正文)、Content-Type、code
	public static Map<String, String> post(String path, Map<String, String> params, FormFile[] files)
			throws IOException {
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (FormFile f : files) {
			if (f == null) {
				continue;
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.parameterName
					+ "\"; filename=\"" + f.fileName + "\"\r\nContent-Type: " + f.contentType + "\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(f.file);
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes());
		}
		out.write(("--" + boundary + "--\r\n").getBytes());
		out.close();

		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
			in.close();
		}
		String type = conn.getContentType();
		conn.disconnect();
		Map<String, String> result = new HashMap<String, String>();
		result.put("msg", body.toString("UTF-8"));
		result.put("Content-Type", type == null ? "" : type);
		result.put("code", String.valueOf(code));
		return result;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
