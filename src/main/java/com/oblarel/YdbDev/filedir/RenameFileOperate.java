package com.oblarel.YdbDev.filedir;

import java.io.File;

public class RenameFileOperate {

	public static boolean renameDirectory(String from, String to) {
		File src = new File(from);
		File dest = new File(to);
		return src.isDirectory() && !dest.exists() && src.renameTo(dest);
	}

	public static boolean renameFile(String from, String to) {
		File src = new File(from);
		File dest = new File(to);
		return src.isFile() && !dest.exists() && src.renameTo(dest);
	}
}
