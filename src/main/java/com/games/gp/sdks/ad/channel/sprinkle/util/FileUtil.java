package com.games.gp.sdks.ad.channel.sprinkle.util;

public class FileUtil {
	/**
	 * The last path segment of the url, without its query: "http://h/img/a.png?v=2" gives "a.png".
	 */
	public static String getFileNameFromDownloadUrl(String url) {
		if (url == null) {
			return "";
		}
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		// Without a '/' the whole url is returned; a url ending in '/' gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
