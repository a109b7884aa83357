/*
 * Extracts a zip stored in the app's assets into outDir entry by entry, copying through one 8 KB
 * buffer; directory entries only create folders, and with rewrite false a file that already exists
 * is skipped, so files from an earlier extraction stay as they are.
 */
package com.oblarel.YdbDev.utility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZIP {

	// 把 assets 里的 zip 解到 outDir；rewrite 为 false 时已有的文件不覆盖
	public static void unZip(Context context, String assetName, String outDir, boolean rewrite) throws IOException {
		File dir = new File(outDir);
		dir.mkdirs();
		ZipInputStream zin = new ZipInputStream(context.getAssets().open(assetName));
		byte[] buf = new byte[8192];
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			File f = new File(dir, entry.getName());
			if (entry.isDirectory()) {
				f.mkdirs();
				continue;
			}
			if (f.exists() && !rewrite) {
				continue;
			}
			// An entry can name a file before its folder, so the parent folders are created here.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			int n;
			while ((n = zin.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
		}
		zin.close();
	}
}
