/*
 * Recursive helpers that delete a file or whole directory tree and add up the byte lengths of all
 * files under a directory.
 */
package app.util;

import java.io.File;

public class FileUtils {

	public static void deleteRecursively(File file) {
		if (null == file) {
			return;
		}
		// listFiles is null for a plain file, so the loop is skipped and the file itself is
		// deleted below.
		File[] listFiles = file.listFiles();
		if (listFiles != null) {
			for (File f : listFiles) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteRecursively(f);
					f.delete();
				} else {
					f.delete();
				}
			}
		}
		file.delete();
	}

	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// For a plain file listFiles is null, the loop throws, and the catch makes the result
			// 0.
			File[] fileList = file.listFiles();
			for (File f : fileList) {
				if (f.isDirectory()) {
					size = size + getFolderSize(f);
				} else {
					size = size + f.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
}
