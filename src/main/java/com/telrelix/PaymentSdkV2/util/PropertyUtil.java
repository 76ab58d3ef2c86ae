package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Properties;

/**
 * Every read loads the whole file and every write rewrites it. The class lock serialises calls
 * only within this process.
 */
public class PropertyUtil {
	
	private static HashMap<String, SoftReference<Properties>> mPropertyMap = null;
	
	public static synchronized boolean clearProperty(String filePath) {
		Properties p = readPropertyFromSdcard(filePath);
		if (p == null) {
			// A missing file is already clear and counts as success.
			return true;
		}

		if (!p.isEmpty()) {
			p.clear();
		}

		// Saves even an emptied file, so the file remains with only its header.
		return savePropertyToSdcard(p, filePath);
	}
	
	/**
	 * 从SDCard的Properties文件中获取指定的属性值.
	 * 
	 * @param key
	 *            指定的属性键值.
	 * @param defaultValue
	 *            如果没有对应的键值，返回默认值.
	 * @param filePath
	 *            Properties文件路径.
	 * @return String 键值对应的属性值.
	 * @see {@link #getPropertyFromAssets(Context, String, String, String)}
	 * @see {@link #saveProperty(HashMap, String)}
	 * @see {@link #readPropertyFromSdcard(String)}
	 */
	public static synchronized String getProperty(String key, String defaultValue,
			String filePath) {
		String value = null;

		Properties p = readPropertyFromSdcard(filePath);
		// A missing, unreadable or empty file returns the default for every key.
		if (p != null && !p.isEmpty()) {
			value = p.getProperty(key, defaultValue);
			// Values are trimmed, so surrounding whitespace is never returned.
			value = value == null ? null : value.trim();
		} else {
			value = defaultValue;
		}

		return value;
	}
	
	/**
	 * 获得指定Properties文件的键值对.
	 * 
	 * @param context
	 *            Context
	 * @param key
	 *            指定Properties文件的键.
	 * @param defaultValue
	 *            如果没有对应的键值，返回默认值.
	 * @param fileName
	 *            Property文件名.
	 * @return
	 * @see {@link #getProperty(String, String, String)}
	 */
	public static synchronized String getPropertyFromAssets(Context context,
			String key, String defaultValue, String fileName) {
		if (mPropertyMap == null) {
			mPropertyMap = new HashMap<String, SoftReference<Properties>>();
		}

		// Cached per file name. The soft reference may be cleared under memory pressure, and the
		// file is then reloaded from assets.
		SoftReference<Properties> properties = mPropertyMap.get(fileName);

		if (properties == null || properties.get() == null) {
			try (InputStream in = context.getAssets().open(fileName)) {
				Properties p = new Properties();
				p.load(in);
				properties = new SoftReference<Properties>(p);
				mPropertyMap.put(fileName, properties);
			} catch (Exception e) {
				Log.e("Joy_PropertiesUtil",
						"Exception:" + e.getMessage());
				// Any failure to open or parse the asset returns the default, and nothing is
				// cached.
				return defaultValue;
			}
		}

		return properties.get().getProperty(key, defaultValue)
				.trim();
	}


	public static synchronized boolean isEmptyProperty(String filePath) {
		Properties properties = readPropertyFromSdcard(filePath);

		return properties == null || properties.isEmpty();
	}
	
	/**
	 * 从SDCard上读取Properties文件.
	 * 
	 * @param filePath
	 *            Properties文件路径.
	 * @return Properties 读取出来的Properties.
	 * @see {@link #getProperty(String, String, String)}
	 * @see {@link #isEmptyProperty(String)}
	 * @see {@link #removeProperty(Object, String)}
	 * @see {@link #saveProperty(Object, Object, String)}
	 * @see {@link #saveProperty(HashMap, String)}
	 */
	private static synchronized Properties readPropertyFromSdcard(
			String filePath) {
		// Returns null when the file is missing or cannot be read, never an empty Properties.
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(filePath)) {
			properties.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return properties;
	}

	public static synchronized boolean removeProperty(Object key,
			String filePath) {
		Properties p = readPropertyFromSdcard(filePath);
		// A missing file has nothing to remove and counts as success.
		if (p == null) {
			return true;
		}

		p.remove(key);
		return savePropertyToSdcard(p, filePath);
	}

	/**
	 * 保存一组键值对到Properties文件中.
	 * 
	 * @param map
	 *            需要保存的键值对.
	 * @param filePath
	 *            properties文件的所在路径.
	 * @return boolean 存储成功为true.
	 * @see {@link #saveProperty(Object, Object, String)}
	 */
	public static synchronized boolean saveProperty(HashMap<Object, Object> map,
			String filePath) {
		Properties p = readPropertyFromSdcard(filePath);
		// A missing file starts empty and is created by the save.
		if (p == null) {
			p = new Properties();
		}

		if (map != null && !map.isEmpty()) {
			p.putAll(map);
		}

		return savePropertyToSdcard(p, filePath);
	}

	/**
	 * 保存一个键值对到properties文件中.
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @param filePath
	 *            properties文件所在路径
	 * @return boolean true为存储成功.
	 * @see {@link #saveProperty(HashMap, String)}
	 */
	public  static synchronized boolean saveProperty(Object key, Object value,
			String filePath) {
		Properties p = readPropertyFromSdcard(filePath);
		if (p == null) {
			p = new Properties();
		}

		p.put(key, value);
		return savePropertyToSdcard(p, filePath);
	}

	/**
	 * 保存Properties文件到SDCARD上.
	 * 
	 * @param p
	 *            需要输出到SDCARD上的Properties.
	 * @param filePath
	 *            存储的文件路径.
	 * @return boolean 存储成功为true.
	 * @see {@link #clearProperty(String)}
	 * @see {@link #removeProperty(Object, String)}
	 * @see {@link #saveProperty(Object, Object, String)}
	 * @see {@link #saveProperty(HashMap, String)}
	 */
	private static synchronized boolean savePropertyToSdcard(Properties p,
			String filePath) {
		try (OutputStream out = new FileOutputStream(filePath)) {
			// store writes a header comment line and a timestamp before the entries.
			p.store(out, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
