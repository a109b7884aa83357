package com.oblarel.YdbDev.filedir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class ReadFromFile {

	// 读出整个文件，文件不存在时返回 null
	public static String read(String path, String enc) throws IOException {
		if (!new File(path).isFile()) {
			return null;
		}
		Reader reader = new InputStreamReader(new FileInputStream(path), enc);
		StringBuilder sb = new StringBuilder();
		try {
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	// 追加写入，文件不存在时创建
	public static boolean write(String path, String text, String enc) {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), enc);
			try {
				writer.write(text);
			} finally {
				writer.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
