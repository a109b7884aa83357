/*
 * Builds the photo directory path under external storage from the package of the generated R
 * class. It does not create the directory; callers create it with mkdirs.
 */
package com.oblarel.YdbDev.ansyimageutil;

import android.os.Environment;

import com.oblarel.YdbDev.appbywta.R;

public class FileManager {

	// 拍照、裁剪的图片放在 <外部存储>/<包名>/photo（R 在应用包名下）
	public static String getSaveFilePath() {
		return Environment.getExternalStorageDirectory() + "/" + R.class.getPackage().getName() + "/photo";
	}
}
