package com.oblarel.YdbDev.filedir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class CompressUtil {

	// 把文件(或文件夹)加入 zip，默认 DEFLATE 压缩；给了密码时用 AES 加密
	public static boolean AddFilesDeflateComp(List<String> files, String zip, String password) throws ZipException {
		boolean encrypt = password != null && password.length() != 0;
		ZipFile zipFile = new ZipFile(zip, encrypt ? password.toCharArray() : null);
		ZipParameters parameters = new ZipParameters();
		parameters.setEncryptFiles(encrypt);
		parameters.setEncryptionMethod(EncryptionMethod.AES);
		for (String path : files) {
			File f = new File(path);
			if (f.isDirectory()) {
				zipFile.addFolder(f, parameters);
			} else {
				zipFile.addFile(f, parameters);
			}
		}
		return zipFile.getFile().exists();
	}

	// 解压到 dir，返回解出的文件；密码错误时为空
	public static File[] unzip(String zip, String dir, String password) throws ZipException {
		ZipFile zipFile = new ZipFile(zip, password == null ? null : password.toCharArray());
		try {
			zipFile.extractAll(dir);
		} catch (ZipException e) {
			if (e.getType() != ZipException.Type.WRONG_PASSWORD) {
				throw e;
			}
			return new File[0];
		}
		List<File> files = new ArrayList<File>();
		for (FileHeader header : zipFile.getFileHeaders()) {
			if (!header.isDirectory()) {
				files.add(new File(dir, header.getFileName()));
			}
		}
		return files.toArray(new File[files.size()]);
	}
}
