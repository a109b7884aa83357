package com.oblarel.YdbDev.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class GetPathFromUri {

	// file: 或 content: uri 对应的文件路径，找不到为 null
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String[] id = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equalsIgnoreCase(id[0])) {
				return Environment.getExternalStorageDirectory() + "/" + id[1];
			}
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				return data(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[] { id[1] });
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return data(context, uri, null, null);
		}
		return null;
	}

	private static String data(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
				selection, args, null);
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
