/*
 * Shows the image named by the "path" extra. On confirm, it saves a center crop scaled to exactly
 * the "width" × "height" extras as a JPEG. The resulting path goes into the static imagepicPath,
 * and flag is raised so the caller can read both after this activity finishes. Any other click
 * just finishes and leaves both fields untouched.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;

/** 按页面给的宽高裁剪图片 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to true on confirm even when crop fails, in which case imagepicPath is null. Nothing
	 * here resets it.
	 */
	public static boolean flag = false;
	public static String imagepicPath;
	private Bitmap bitmap;
	private int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		String path = getIntent().getStringExtra("path");
		// The width and height extras must be integer strings; a missing or non-numeric extra
		// throws here.
		width = Integer.parseInt(getIntent().getStringExtra("width"));
		height = Integer.parseInt(getIntent().getStringExtra("height"));
		// 按需缩小解码，至少保留裁剪尺寸
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// Doubles the sample size while halving again still leaves both sides at or above the
		// target. For 4000×3000 with a 500×500 target: 2 gives 2000×1500, 4 gives 1000×750, and 8
		// would give 500×375, so it stops at 4.
		while (opts.outWidth / (opts.inSampleSize * 2) >= width
				&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
		}
		findViewById(R.id.crop_confirm).setOnClickListener(this);
		findViewById(R.id.crop_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_confirm) {
			imagepicPath = crop();
			flag = true;
		}
		finish();
	}

	/** 居中裁成 width:height，再缩放到 width×height，存为jpg */
	private String crop() {
		if (bitmap == null) {
			return null;
		}
		int bw = bitmap.getWidth(), bh = bitmap.getHeight();
		// Starts from the full width with the height set by the ratio. If that height is too tall,
		// it uses the full height instead. For a 1000×750 bitmap and a 500×500 target: ch = 1000,
		// which is more than 750, so ch = 750 and cw = 750, and the crop starts at (125, 0).
		int cw = bw, ch = bw * height / width;
		if (ch > bh) {
			ch = bh;
			cw = bh * width / height;
		}
		Bitmap cut = Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
		Bitmap out = Bitmap.createScaledBitmap(cut, width, height, true);
		File dir = new File(FileManager.getSaveFilePath());
		dir.mkdirs();
		// The millisecond timestamp keeps successive crops from overwriting each other.
		File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			out.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
