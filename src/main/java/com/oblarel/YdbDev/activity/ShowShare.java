/*
 * Draws the app icon into an ARGB bitmap and saves it as share_icon.png in the external files
 * directory, or in the cache directory when that is unavailable. Each call overwrites the same
 * file, and the constructor ignores its context.
 */
package com.oblarel.YdbDev.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;

/** 分享用的图片：应用图标 */
public class ShowShare {

	public ShowShare(Context context) {
	}

	/** 把应用图标存为png，返回路径 */
	public String initImagePath(Context context) {
		Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
		// Drawables with no intrinsic size report a value of 0 or below and are drawn at 96 px.
		int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 96;
		int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 96;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, w, h);
		icon.draw(canvas);
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getCacheDir();
		}
		File file = new File(dir, "share_icon.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null when writing fails, so callers must check before sharing.
			return null;
		}
		return file.getAbsolutePath();
	}
}
