package com.games.gp.sdks.ad.channel.sprinkle.util;

import android.content.Context;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.HttpClientUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the ad images once into the app's cache; callers run it off the main thread.
 */
public class ImageDownloader {
	private static ImageDownloader instance = null;
	private final File dir;

	private ImageDownloader(Context context) {
		// Kept in the cache dir, so the system may remove the files, and hasPic then reports
		// false.
		dir = new File(context.getCacheDir(), "sprinkle");
	}

	public static synchronized ImageDownloader getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds no activity.
			instance = new ImageDownloader(context.getApplicationContext());
		}
		return instance;
	}

	public File getPicFile(String url) {
		// Named by the url's last segment: two urls with the same file name share one file.
		return new File(dir, FileUtil.getFileNameFromDownloadUrl(url));
	}

	public boolean hasPic(String url) {
		return url != null && getPicFile(url).isFile();
	}

	/**
	 * Written under a temporary name first, so a broken download never counts as a picture.
	 */
	public void getPic(String url) {
		// A picture already on disk is not downloaded again.
		if (url == null || hasPic(url)) {
			return;
		}
		File part = new File(dir, FileUtil.getFileNameFromDownloadUrl(url) + ".part");
		try {
			byte[] data = HttpClientUtil.getBytes(url);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(part);
			out.write(data);
			out.close();
			part.renameTo(getPicFile(url));
		} catch (Exception e) {
			Logger.printStackTrace(e);
			// On any failure, the partial file is removed and the next call tries again.
			part.delete();
		}
	}
}
