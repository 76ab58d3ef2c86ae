/*
 * Reads configuration values and images out of the APK's assets. getAssetsTxtData parses an asset
 * as a Properties file and caches it per asset path behind a SoftReference. The garbage collector
 * can drop that parsed table under memory pressure, and the next lookup then re-reads it.
 * getShellData layers a private SharedPreferences store over the fixed shell.txt asset.
 */
package com.alrarix.Shell.ShellUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alrarix.Shell.ShellMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Properties;

public class ReadAssetsUtil {

	/**
	 * Keyed by asset path and created lazily; only the synchronized getAssetsTxtData touches it,
	 * so access is serialized.
	 */
	private static HashMap<String, SoftReference<Properties>> dataMap ;

	/**
	 * @param key   關鍵詞
	 * @param defaultValue 默認值
	 * @param asset  資源文件夾下的文件
	 * @return       讀取key對應的string屬性
	 */
	public synchronized static String getAssetsTxtData(Context act, String key, String defaultValue, String asset, String cha) {
		if (dataMap == null) {
			dataMap = new HashMap<String, SoftReference<Properties>>();
		}
		SoftReference<Properties> ref = dataMap.get(asset);

		// Null here means either the asset was never loaded or the soft reference was cleared, and
		// both cases reload it.
		Properties p = ref == null ? null : ref.get();
		if (p == null) {
			try {
				p = new Properties();
				InputStream ip = act.getAssets().open(asset);
				p.load(ip);
				ip.close();
				ref = new SoftReference<Properties>(p);
				// Only a successful load is cached, so a missing or broken asset is retried on
				// every call.
				dataMap.put(asset, ref);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If the asset failed to open or parse, p is still the empty Properties, so defaultValue is
		// returned; a null defaultValue throws here.
		return p.getProperty(key, defaultValue).trim();
	}

	public static Drawable getImageFromAssetsFile(Context act,String fileName) {
		if(ShellMainActivity.allowShowLog.equals("true")){
			Log.i("ReadAssetsUtil", "getImageFromAssetsFile: "+fileName);
		}
		InputStream in;
		Drawable de = null;
		AssetManager am = act.getResources().getAssets();
		try {
			in = am.open(fileName);
			// decodeStream yields null for undecodable data, which still produces a drawable
			// without a bitmap, whereas an open failure leaves de null.
			Bitmap bm = BitmapFactory.decodeStream(in);
			de = new BitmapDrawable(act.getResources(), bm);
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return de;
	}

	/**
	 * 获取SharedPreference的值,如果未设置去读取Assert中的内容
	 */
	public static String getShellData(Activity context, String key, String defaultValue){
		SharedPreferences sp = context.getSharedPreferences("LShell", Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		// An empty stored value counts as unset, so a preference cannot override an asset value
		// with an empty string.
		if("".equals(value)){
			value = getAssetsTxtData(context, key, defaultValue, "men_shell/shell.txt", "");
		}
		return value;
	}
}
