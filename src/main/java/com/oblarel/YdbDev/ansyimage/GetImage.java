/*
 * Writes downscaled JPEG copies, at quality 85, of local images into the app's cache directory.
 * First it decodes with the largest power-of-two sample size that keeps both sides at or above the
 * target. Then it scales exactly to fit the target box while keeping the aspect ratio. Each call
 * creates a new temp file.
 */
package com.oblarel.YdbDev.ansyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// 选中图片的缩小 JPEG 副本，放在应用缓存目录
public class GetImage {
	private static final int MAX_SIDE = 1280;
	private Context context;

	public GetImage(Context context) {
		this.context = context;
	}

	// 长边不超过 MAX_SIDE 的副本，失败为 null
	public File DisplayImage(String path) {
		try {
			// Fits the copy inside a 1280×1280 box.
			return copy(path, MAX_SIDE, MAX_SIDE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 缩放到 w×h 以内（保持比例）的副本路径；mode 目前只用 "0"；失败时返回原路径
	public String displayImage(String path, int w, int h, String mode) {
		try {
			// Any failure returns the original path, so callers always get a path; mode is not
			// read.
			return copy(path, w, h).getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		}
	}

	private File copy(String path, int w, int h) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// Both sides must stay at or above the target. For 3000×2000 into 1280×1280: halving gives
		// 1000, which is below 1280, so the sample size stays 1.
		while (opts.outWidth / (opts.inSampleSize * 2) >= w && opts.outHeight / (opts.inSampleSize * 2) >= h) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		// Continuing that example: min(1280/3000, 1280/2000) = 0.4267, giving 1280×853. A file
		// that cannot be decoded makes bm null and throws here.
		float scale = Math.min((float) w / bm.getWidth(), (float) h / bm.getHeight());
		// Images already inside the box are never enlarged.
		if (scale < 1) {
			bm = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
		}
		File file = File.createTempFile("img", ".jpg", context.getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
		out.close();
		return file;
	}
}
