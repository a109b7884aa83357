package com.oblarel.YdbDev.filebrowse;

import java.io.File;

// 一个要上传的文件
public class FormFile {
	final String fileName;
	final File file;
	final String parameterName;
	final String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName == null ? "file" : parameterName;
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}
}
