/*
 * Keeps an SDK's local user records in two properties files, read and written through
 * PropertyUtil: a user data file holding the diamond balance and the ad ids seen, and a
 * per-package count file holding view and click counters. Most lists are stored as one property
 * whose value joins items with "|"; toArrayList, listToString and updatePrefs convert and append
 * to them. The diamond balance is a base value written by updateDiamondNum plus timestamp-tagged
 * add and subtract entries, and getDiamondNum sums them. getInstance must run first, because it
 * sets the static file paths every other method uses.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;

import com.telrelix.PaymentSdkV2.common.Constant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PreferenceUtil {
	
	/**
	 * Both files sit in the same directory and differ only by file name.
	 */
	private static final String USER_DATA_FILE_PATH = "/.joysdk/data/";
	
	private static final String COUNT_DATA_FILE_PATH = "/.joysdk/data/";
	
	private static final String ERROR_ARG_NULL = "\"%s\" argument must be not null";
	
	/**
	 * Created once by getInstance and never replaced, so only the first Context passed in is ever
	 * used.
	 */
	private static PreferenceUtil mInstance = null;

	// 上一个钻石tag的时间, 同一毫秒内的tag顺延, 不会重复.
	private static long mLastTagTime = 0;


	/**
	 * Absolute paths filled in by getInstance; each stays "" if FileUtil.createFile returns null.
	 */
	public static String UserDataAbsPath = "";
	public static String CountDataAbsPath = "";

	/**
	 * The null check on context only matters on the first call, since context is read only to
	 * build the count file name.
	 */
	public static PreferenceUtil getInstance(Context context) {
		if (mInstance == null) {
			if (context == null) {
				throw new IllegalArgumentException(
						String.format(ERROR_ARG_NULL, "Context"));
			}
			
			mInstance = new PreferenceUtil();
			
			File userFile = FileUtil.createFile(USER_DATA_FILE_PATH
					+ Constant.SAVE_DATA_FILE_NAME);
			if (userFile != null) {
				UserDataAbsPath = userFile.getAbsolutePath();
			}
			
			// The count file is named after the host app's package, e.g. "com.a" gives
			// "com.a.properties".
			File countFile = FileUtil.createFile(COUNT_DATA_FILE_PATH
					+ context.getPackageName() + ".properties");
			if (countFile != null) {
				CountDataAbsPath = countFile.getAbsolutePath();
			}	
		}
		
		return mInstance;
	}
	
	/**
	 * 通过properties读取已经广告的tag.
	 * 
	 * @param key
	 *            键值.
	 * @param filePath
	 *            Properties文件路径.
	 * @return Set<String>
	 */
	private Set<String> getPrefs(String key, String filePath) {
		Set<String> prefs = new HashSet<String>();
		// A missing key reads as "", which yields an empty set; the Set also drops duplicate
		// items.
		String pkgs = PropertyUtil.getProperty(key, "", filePath);

		if (!pkgs.trim().equals("")) {
			// The pipe is escaped because split takes a regex; "a||b" yields "a", "", "b", and the
			// empty piece is skipped below.
			String[] pkgArray = pkgs.split("\\|");
			for (int i = 0; i < pkgArray.length; i++) {
				if (!pkgArray[i].equals("")) {
					prefs.add(pkgArray[i]);
				}
			}
		}

		return prefs;
	}


	// 将以"|"分隔的字符串拆分为列表, 忽略空项.
	private ArrayList<String> toArrayList(String pkgs) {
		ArrayList<String> pkgList = new ArrayList<String>();

		if (!pkgs.trim().equals("")) {
			String[] pkgArray = pkgs.split("\\|");
			for (int i = 0; i < pkgArray.length; i++) {
				if (!pkgArray[i].equals("")) {
					pkgList.add(pkgArray[i]);
				}
			}
		}

		return pkgList;
	}

	// 将列表用"|"连接为字符串.
	private String listToString(ArrayList<String> pkgList) {
		// Null and empty lists both give "", so saving an emptied list writes an empty value
		// rather than removing the key.
		if (pkgList == null || pkgList.isEmpty()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < pkgList.size(); j++) {
			sb.append(pkgList.get(j)).append("|");
		}

		// Cuts the trailing separator, e.g. ["a","b"] builds "a|b|" and returns "a|b".
		String pkgs = sb.substring(0, sb.length() - 1);

		return pkgs;
	}

	/**
	 * 更新properties上的广告tag.
	 * 
	 * @param key
	 *            键值.
	 * @param tag
	 *            需要添加的tag.
	 * @param filePath
	 *            Properties文件路径.
	 * @return boolean true为存储成功.
	 */
	private boolean updatePrefs(String key, String tag, String filePath) {
		// Appends tag only if absent, so a duplicate causes no write and still returns true.
		boolean result = true;
		String pkgs = PropertyUtil.getProperty(key, "", filePath);

		ArrayList<String> pkgList = toArrayList(pkgs);

		if (!pkgList.contains(tag)) {
			pkgList.add(tag);
			result = PropertyUtil.saveProperty(key, listToString(pkgList),
					filePath);
		}

		return result;
	}
	
	// ------------------------------------------------------------- 钻石管理
	private String updateSuccessTag(String key) {
		// Tags must be unique because they become key suffixes; if the clock reads 1000 and the
		// last tag was 1000, this tag is 1001. mLastTagTime is static, so the add and subtract
		// lists share one sequence.
		long updateTime = Math.max(System.currentTimeMillis(), mLastTagTime + 1);
		mLastTagTime = updateTime;
		String tag = String.valueOf(updateTime);

		// An empty tag tells addDiamondNum and minDiamondNum that the list write failed and no
		// amount should be stored.
		boolean result = updatePrefs(key, tag, UserDataAbsPath);
		if (result == false) {
			tag = "";
		}

		return tag;
	}
	
	/**
	 * 获取用户增加的钻石的tag列表.
	 * 
	 * @return
	 */
	public ArrayList<String> getAddTagList() {
		String pkgs = PropertyUtil.getProperty(
				Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_ADD_DIAMOND, "", UserDataAbsPath);
		return toArrayList(pkgs);
	}

	/**
	 * 获取用户减少的钻石的tag列表.
	 * 
	 * @return
	 */
	public ArrayList<String> getMinTagList() {
		String pkgs = PropertyUtil.getProperty(
				Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_MIN_DIAMOND, "",
				UserDataAbsPath);

		return toArrayList(pkgs);
	}

	/**
	 * Each tag in the add list points to an amount stored under the add-number prefix plus that
	 * tag; tags with no stored amount count as 0.
	 */
	public int getDiamondIncrement() {
		int increment = 0;

		ArrayList<String> addTagList = getAddTagList();
		if (addTagList != null && !addTagList.isEmpty()) {
			for (int i = 0; i < addTagList.size(); i++) {
				int addnum = getEncryptPrefValue(Constant.PrefKey.PREF_KEY_SUCCESS_ADD_NUM_PRE
						+ addTagList.get(i), UserDataAbsPath);

				increment += addnum;
			}
		}

		ArrayList<String> minTagList = getMinTagList();
		if (minTagList != null && !minTagList.isEmpty()) {
			for (int i = 0; i < minTagList.size(); i++) {
				int minnum = getEncryptPrefValue(Constant.PrefKey.PREF_KEY_SUCCESS_MIN_NUM_PRE + minTagList.get(i),
						UserDataAbsPath);

				increment -= minnum;
			}
		}

		return increment;
	}
	
	/**
	 * 获得当前钻石数量.
	 * 
	 * @return int 钻石数量.
	 */
	public int getDiamondNum() {
		// Base plus increments, e.g. base 10, add entries 5 and 3, subtract entry 2 gives 16.
		int diamondNum = getEncryptPrefValue(
				Constant.PrefKey.PREF_KEY_OF_ENCRYPT_DIAMOND_NUM, UserDataAbsPath);

		diamondNum += getDiamondIncrement();
		return diamondNum;
	}
	
	/**
	 * 增加钻石.
	 * 
	 * @param num
	 *            需要增加的钻石数量.
	 * @param type
	 *            广告类型.
	 */
	public int addDiamondNum(int num, String type, int showTime) {
		// 保存用户钻石数量.
		String addTag = updateSuccessTag(Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_ADD_DIAMOND);
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// The tag is appended to the list before its amount is written, so a tag whose amount
		// write fails still reads as 0 in getDiamondIncrement.
		if (!addTag.equals("")) {
			String encryptNum = EncryptUtil.encryptText(
					Constant.JOY_SDK_ENCRYPT_SEED, String.valueOf(num));

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = format.format(new Date());

			// Both entries share the tag suffix, which removeTagFromProperties relies on to delete
			// them together.
			map.put(Constant.PrefKey.PREF_KEY_SUCCESS_ADD_NUM_PRE + addTag, encryptNum);
			map.put(Constant.PrefKey.PREF_KEY_SUCCESS_ADD_TYPE_TIME_PRE + addTag, type + ","
					+ showTime + "," + date);

			PropertyUtil.saveProperty(map, UserDataAbsPath);
		}

		// Returns num unchanged whether or not anything was saved.
		return num;
	}

	/**
	 * 减少钻石.
	 * 
	 * @param num
	 *            需要减少的钻石数量.
	 */
	public int minDiamondNum(int num) {
		String minTag = updateSuccessTag(Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_MIN_DIAMOND);
		HashMap<Object, Object> map = new HashMap<Object, Object>();

		if (!minTag.equals("")) {
			String encryptNum = EncryptUtil.encryptText(
					Constant.JOY_SDK_ENCRYPT_SEED, String.valueOf(num));

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = format.format(new Date());

			map.put(Constant.PrefKey.PREF_KEY_SUCCESS_MIN_NUM_PRE + minTag, encryptNum);
			// "-1,-1" fills the type and showTime slots that addDiamondNum records, keeping the
			// "type,showTime,date" layout.
			map.put(Constant.PrefKey.PREF_KEY_SUCCESS_MIN_TYPE_TIME_PRE + minTag, "-1,-1" + "," + date);
			PropertyUtil.saveProperty(map, UserDataAbsPath);
		}

		return num;
	}

	/**
	 * 更新保存在文件中的钻石数量.
	 * 
	 * @param num
	 *            钻石数量, 加密后保存.
	 * @return
	 */
	public int updateDiamondNum(int num) {
		// Replaces only the base value; tagged add and subtract entries remain and are still
		// summed by getDiamondNum.
		HashMap<Object, Object> map = new HashMap<Object, Object>();

		map.put(Constant.PrefKey.PREF_KEY_OF_ENCRYPT_DIAMOND_NUM,
				EncryptUtil.encryptText(Constant.JOY_SDK_ENCRYPT_SEED,
						String.valueOf(num)));

		PropertyUtil.saveProperty(map, UserDataAbsPath);

		return num;
	}
	
	//-----------------------------------------------------------------------------------------------
	
	/**
	 * 更新已经下载的广告id.
	 * 
	 * @param id
	 * @return boolean
	 */
	public boolean updateDownloadIds(String id) {
		return updatePrefs(Constant.PrefKey.PREF_KEY_DOWNLOAD_AD_IDS, id,
				UserDataAbsPath);
	}

	/**
	 * 更新插屏广告的id.
	 * 
	 * @param id
	 * @return boolean
	 */
	public boolean updateLoadingAds(String id, String pkgName) {
		boolean result = true;
		// The non-short-circuit &= runs all three updates even after one fails, and the result is
		// true only if all succeed.
		result &= updatePrefs(Constant.PrefKey.PREF_KEY_LOADING_AD_IDS, id,
				UserDataAbsPath);
		result &= updatePrefs(Constant.PrefKey.PREF_KEY_LOADING_AD_PACKAGES,
				pkgName, UserDataAbsPath);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

		String date = sf.format(new Date());
		// Each entry is a 10-character "yyyy-MM-dd" date glued directly to the package name, which
		// getLoadingTime relies on.
		result &= updatePrefs(Constant.PrefKey.PREF_KEY_LOADING_AD_TIMES, date
				+ pkgName, UserDataAbsPath);

		return result;
	}

	/**
	 * 更新分享成功的广告id.
	 * 
	 * @param id
	 * @return boolean
	 */
	public boolean updateShareIds(String id) {
		return updatePrefs(Constant.PrefKey.PREF_KEY_SHARE_AD_IDS, id,
				UserDataAbsPath);
	}
	
	/**
	 * 获取已经下载的广告id.
	 * 
	 * @return Set<String>
	 */
	public Set<String> getDownloadSetIds() {
		return getPrefs(Constant.PrefKey.PREF_KEY_DOWNLOAD_AD_IDS,
				UserDataAbsPath);
	}

	/**
	 * 获取已经下载的广告id.
	 * 
	 * @return String
	 */
	public String getDownloadIds() {
		return PropertyUtil.getProperty(Constant.PrefKey.PREF_KEY_DOWNLOAD_AD_IDS,
				"", UserDataAbsPath);
	}

	/**
	 * 获取加载的广告id.
	 * 
	 * @return Set<String>
	 */
	public Set<String> getLoadingSetIds() {
		return getPrefs(Constant.PrefKey.PREF_KEY_LOADING_AD_IDS, UserDataAbsPath);
	}

	/**
	 * 获取加载的广告id.
	 * 
	 * @return String
	 */
	public String getLoadingIds() {
		return PropertyUtil.getProperty(Constant.PrefKey.PREF_KEY_LOADING_AD_IDS,
				"", UserDataAbsPath);
	}

	/**
	 * 获取加载成功的广告包名.
	 * 
	 * @return
	 */
	public String getLoadingPkgs() {
		return PropertyUtil.getProperty(
				Constant.PrefKey.PREF_KEY_LOADING_AD_PACKAGES, "", UserDataAbsPath);
	}

	/**
	 * 获取加载成功的日期.
	 * 
	 * @return
	 */
	public String getLoadingTimes() {
		return PropertyUtil.getProperty(
				Constant.PrefKey.PREF_KEY_LOADING_AD_TIMES, "", UserDataAbsPath);
	}

	/**
	 * 获取加载成功的日期.
	 * 
	 * @return
	 */
	public String getLoadingTime(String pkg) {
		String times = getLoadingTimes();

		String time = "";

		for (String entry : toArrayList(times)) {
			// Matching by length and suffix finds the dated entry, e.g. pkg "com.a" matches a
			// 15-character entry ending in "com.a", and its first 10 characters are returned; ""
			// if none match.
			if (entry.length() == pkg.length() + 10 && entry.endsWith(pkg)) {
				time = entry.substring(0, 10);
				break;
			}
		}

		return time;
	}

	/**
	 * 获取已经分享成功的广告id.
	 * 
	 * @return Set<String>
	 */
	public Set<String> getShareSetIds() {
		return getPrefs(Constant.PrefKey.PREF_KEY_SHARE_AD_IDS, UserDataAbsPath);
	}

	/**
	 * 获取已经分享成功的广告id.
	 * 
	 * @return String
	 */
	public String getShareIds() {
		return PropertyUtil.getProperty(Constant.PrefKey.PREF_KEY_SHARE_AD_IDS,
				"", UserDataAbsPath);
	}
	
	/**
	 * 移除加载已加载成功的广告.
	 * 
	 * @param id
	 * @param pkg
	 * @return
	 */
	public boolean removeLoadingAds(String id, String pkg) {
		boolean result = true;

		// --------------------------------------
		String ids = getLoadingIds();
		String pkgs = getLoadingPkgs();
		String times = getLoadingTimes();
		// If no dated entry exists, time is "" and the removal below looks for pkg alone.
		String time = getLoadingTime(pkg);

		ArrayList<String> idList = toArrayList(ids);
		ArrayList<String> pkgList = toArrayList(pkgs);
		ArrayList<String> timeList = toArrayList(times);

		// ArrayList.remove(Object) drops only the first equal item, which suffices because
		// updatePrefs never stores duplicates.
		idList.remove(id);
		pkgList.remove(pkg);
		timeList.remove(time + pkg);

		ids = listToString(idList);
		pkgs = listToString(pkgList);
		times = listToString(timeList);
		// --------------------------------------

		result &= PropertyUtil.saveProperty(
				Constant.PrefKey.PREF_KEY_LOADING_AD_IDS, ids, UserDataAbsPath);
		// All three keys are written back even if nothing was removed, and &= keeps going after a
		// failed save.
		result &= PropertyUtil.saveProperty(
				Constant.PrefKey.PREF_KEY_LOADING_AD_PACKAGES, pkgs, UserDataAbsPath);
		result &= PropertyUtil.saveProperty(
				Constant.PrefKey.PREF_KEY_LOADING_AD_TIMES, times, UserDataAbsPath);

		return result;
	}

	public String getStringPrefValue(String key, String namePath)
	{
		return PropertyUtil.getProperty(key, "", namePath);
	}
	
	public int getIntPrefValue(String key, String namePath) 
	{
		// A missing key reads as "0", so new counters start at zero.
		return Integer.valueOf(PropertyUtil.getProperty(key, "0", namePath));
	}

	public boolean putIntPrefValue(String key, int value, String namePath)
	{
		return putStringPrefVale(key, String.valueOf(value), namePath);
	}
	
	public boolean putStringPrefVale(String key, String value, String namePath)
	{
		return PropertyUtil.saveProperty(key, value, namePath);
	}

	/**
	 * 从加密后的properties文件中读取数据.
	 * 
	 * @param key
	 *            键值.
	 * @param path
	 *            Properties文件的绝对路径.
	 * @return int 键值对应的值.
	 * @see com.telrelix.PaymentSdkV2.util.PreferenceUtil.{@link #getIntPrefValue(String, String)}
	 */
	public int getEncryptPrefValue(String key, String path) {
		String valueStr = "";
		int value = 0;
		// Missing or empty values skip decryption and return 0; a non-empty result goes through
		// Integer.valueOf.
		valueStr = PropertyUtil.getProperty(key, "", path);
		if (valueStr != null && !valueStr.equals("")) {
			valueStr = EncryptUtil.decryptText(Constant.JOY_SDK_ENCRYPT_SEED, valueStr);
		}

		if (valueStr != null && !valueStr.equals("")) {
			value = Integer.valueOf(valueStr);
		}

		return value;
	}

	/**
	 * 更新计数的list.
	 * 
	 * @param id
	 * @param show
	 *            true show false click
	 * @return
	 */
	public boolean updateCountViews(String id, boolean show) {
		boolean result = true;
		// Registers the id in the count file's id list before bumping the matching show or click
		// counter.
		result &= updatePrefs(Constant.PrefKey.PREF_KEY_VIEW_COUNT, id,
				CountDataAbsPath);

		int count = 0;
		if (show) {
			count = getIntPrefValue(Constant.PrefKey.PREF_KEY_VIEW_SHOW_PRE + id, CountDataAbsPath);
			// Read, increment and write are separate file operations, so each call raises the
			// stored counter by exactly one.
			count++;
			result &= putIntPrefValue(Constant.PrefKey.PREF_KEY_VIEW_SHOW_PRE + id, count, CountDataAbsPath);
		} else {
			count = getIntPrefValue(Constant.PrefKey.PREF_KEY_VIEW_CLICK_PRE + id, CountDataAbsPath);
			count++;

			result &= putIntPrefValue(Constant.PrefKey.PREF_KEY_VIEW_CLICK_PRE + id, count,
					CountDataAbsPath);
		}

		return result;
	}

	/**
	 * 获取计数的id.
	 * 
	 * @param filePath
	 *            Properties文件路径.
	 * @return
	 */
	public String getCountViews(String filePath) {
		return PropertyUtil.getProperty(Constant.PrefKey.PREF_KEY_VIEW_COUNT,
				"", filePath);
	}

	/**
	 * 获取计数的id.
	 * 
	 * @param filePath
	 *            Properties文件路径.
	 * @return
	 */
	public ArrayList<String> getListCountViews(String filePath) {
		String pkgs = PropertyUtil.getProperty(Constant.PrefKey.PREF_KEY_VIEW_COUNT,
				"", filePath);
		return toArrayList(pkgs);
	}

	/**
	 * 清除计数.
	 * 
	 * @param filePath
	 *            Properties文件路径.
	 * @return
	 */
	public boolean clearCountViews(String filePath) {
		// Clears every property in the given file, not only the count keys.
		return PropertyUtil.clearProperty(filePath);
	}
	
	/**
	 * 移除存储在properties上的cp使用的标签.
	 */
	public void removeTagFromProperties() {
		// Deletes each tagged amount and its type/time entry, then the tag list itself; the base
		// value is untouched, so afterwards getDiamondNum returns only what updateDiamondNum last
		// stored.
		ArrayList<String> addTagList = getAddTagList();
		ArrayList<String> minTagList = getMinTagList();

		if (addTagList != null && !addTagList.isEmpty()) {
			for (int i = 0; i < addTagList.size(); i++) {
				PropertyUtil.removeProperty(Constant.PrefKey.PREF_KEY_SUCCESS_ADD_NUM_PRE
						+ addTagList.get(i), UserDataAbsPath);
				
				PropertyUtil.removeProperty(Constant.PrefKey.PREF_KEY_SUCCESS_ADD_TYPE_TIME_PRE
						+ addTagList.get(i), UserDataAbsPath);
			}
			
			// The list key goes last, after every tag it names has been read and its entries
			// removed.
			PropertyUtil.removeProperty(
					Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_ADD_DIAMOND, UserDataAbsPath);
		}

		if (minTagList != null && !minTagList.isEmpty()) {
			for (int i = 0; i < minTagList.size(); i++) {
				PropertyUtil.removeProperty(Constant.PrefKey.PREF_KEY_SUCCESS_MIN_NUM_PRE + minTagList.get(i),
						UserDataAbsPath);
				
				PropertyUtil.removeProperty(Constant.PrefKey.PREF_KEY_SUCCESS_MIN_TYPE_TIME_PRE + minTagList.get(i),
						UserDataAbsPath);
			}
			
			PropertyUtil.removeProperty(
					Constant.PrefKey.PREF_KEY_ADWALL_SUCCESS_MIN_DIAMOND, UserDataAbsPath);
		}
	}

}
