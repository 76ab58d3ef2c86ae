package com.telrelix.PaymentSdkV2.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Makes the file at path under external storage, with its folders; null when it can't be made.
	 */
	public static File createFile(String path) {
		// path is appended as is, so it needs a leading separator.
		File file = new File(getExternalStorageDirectory() + path);
		try {
			file.getParentFile().mkdirs();
			// An existing file is left as it is and still returned.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
