package com.oblarel.YdbDev.filedir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class CopyFileOperate {

	public static boolean copyFile(String from, String to) {
		File src = new File(from);
		if (!src.isFile()) {
			return false;
		}
		new File(to).getAbsoluteFile().getParentFile().mkdirs();
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 文件大小，如 "1.5KB"
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576d) + "MB";
		}
		return df.format(size / 1073741824d) + "GB";
	}
}
