package com.oblarel.YdbDev.filedir;

import java.io.File;

public class DeleteDirectory {

	// 递归删除目录及其内容
	public static boolean deleteDir(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		return dir.delete();
	}

	// 删除文件或空目录
	public static boolean doDeleteEmptyDir(String path) {
		return new File(path).delete();
	}
}
