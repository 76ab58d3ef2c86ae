/*
 * Picks which ad entries the shell shows and refreshes ad data for later launches. entryGame
 * stores the picture folder, starts a background fetch whose decoded reply is cached under
 * "entity" in the "LShell" preferences, then hands control to the configured main activity.
 * Running dealNetData with draw_from "2" queues PicDownloadTask jobs for pictures not yet on disk.
 * On a later launch, getShowDrawble re-parses the cached reply without downloading, swaps each
 * unusable or already-installed entry for a local asset entry filled by init, and returns null
 * when too few entries remain for the ad type.
 */
package com.alrarix.Shell.ShellUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.alrarix.Shell.ShellMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理逻辑工具类
 * 
 */
public class ShellManageUtil {
	/**
	 * Lazily created by getInstance.
	 */
	private static ShellManageUtil instance = null;
	/**
	 * Set by entryGame to the app files directory plus "download/Pic/" with a trailing separator,
	 * so a file name can be appended directly; it stays "" until entryGame runs.
	 */
	public static String pic_downPath = "";
	/**
	 * Comes from init, or is opened on demand as the private "LShell" preferences;
	 * getInstallPgName and setInstallPgName do nothing useful while it is null.
	 */
	private SharedPreferences sp = null;
	private ExecutorService cachedThreadPool;
	/**
	 * Four-grid fallback entries read from asset config by init; each has drawable source "0",
	 * meaning the icon is an asset path.
	 */
	private List<ShellEntityUtil> assetsAdList = new ArrayList<ShellEntityUtil>();
	/**
	 * Full-screen fallback entries; init clears this and adds exactly one entry, from the "fullAd"
	 * config key.
	 */
	private List<ShellEntityUtil> fullAssets = new ArrayList<ShellEntityUtil>();

	/** 解析网络数据 */
	private List<ShellEntityUtil> dealNetData(Activity activity,
			String netData, String draw_from) {
		// Picks the list parser from the reply's ad_type. Any missing key or non-numeric ad_type
		// ends up in the catch and returns null. show_type and ad_type are committed to
		// preferences before the switch, so they are kept even when the list parsing later fails.
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "www.adhost.example");
		List<ShellEntityUtil> adList = null;
		String isShow;
		String types;
		String audit;
		String adTypeString;
		try {
			JSONObject data = new JSONObject(netData);
			isShow = data.getString("show_type");
			types = data.getString("types");
			audit = data.getString("audit");
			adTypeString = data.getString("ad_type");
			int adType = Integer.parseInt(adTypeString);
			if (sp == null)
				sp = activity.getSharedPreferences("LShell",
						Context.MODE_PRIVATE);
			// 保存广告类型
			sp.edit()
					.putString("ad_type",
							data.getString("ad_type"))
					.commit();
			sp.edit().putString("isShow", isShow).commit();
			if (ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil", "isShow: " + isShow + " showType: "
						+ types + " as: " + audit + " adType: " + adType);
			// Values 0 to 5 and any unlisted value read the "appwall" object as a four-grid; 6 to
			// 10 read the "ad_content" array.
			switch (adType) {

			default:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				adList = getfive(activity,
						data.getString("appwall"),
						draw_from);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				adList = getFull(activity,
						data
								.getString("ad_content"),
						adType, draw_from);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return adList;
	}

	/**
	 * 收集四宫格Assets数据
	 * */
	private void getAssetsList(String[] adStrings) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getAssetsList");
		ShellEntityUtil entityUtil;
		String[] parts;
		String icon;
		String url;
		String pgName;
		try {
			// An entry with no comma makes parts[1] throw, which ends the loop, but entries added
			// before it stay in the list.
			for (int i = 0; i < adStrings.length; i++) {
				entityUtil = new ShellEntityUtil();
				parts = adStrings[i].split(",");

				icon = parts[0].substring(parts[0].indexOf("=")+1);
				url = parts[1].substring(parts[1].indexOf("=")+1);
				pgName = parts[1].substring(parts[1]
						.lastIndexOf("=")+1);

				entityUtil.setIcon(icon);
				entityUtil.setPgName(pgName);
				entityUtil.setGgleUrl(url);
				entityUtil.setDrawableFrom("0");
				assetsAdList.add(entityUtil);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 依据广告类型获取广告所需个数
	 * */
	private int getCount4ad(int adType, String showType) {
		// showType does not affect the result. Only 7 (ten entries) and 6 or 8 (one entry) differ
		// from the default of four.
		int num;
		switch (adType) {
		case -1:
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			num = 4;
			break;
		case 6:
			num = 1;
			break;
		case 7:
			num = 10;
			break;
		case 8:
			num = 1;
			break;
		case 9:
		case 10:
			num = 4;
			break;
		default:
			num = 4;
			break;
		}
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getCount4ad: " + num);
		return num;
	}

	/**
	 * 全插屏 banner 数据
	 * */
	@SuppressLint("NewApi")
	private List<ShellEntityUtil> getFull(Activity activity,
			String adContent, int adType, String draw_from) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getFull");
		List<ShellEntityUtil> adList = null;
		JSONArray ads;
		String drawPic;
		try {
			ads = new JSONArray(adContent);
			adList = new ArrayList<ShellEntityUtil>();
			// The loop stops at the end of the array or once the list is full. Type 6 is allowed
			// to collect up to 4 entries even though its required count is 1.
			final int num = getCount4ad(adType, "");
			for (int i = 0; i < ads.length() && adList.size() < (adType == 6?4:num); i++) {
				JSONObject adObj = (JSONObject) ads.get(i);
				drawPic = adObj.getString("pic");
				String adOfficialUrl = adObj.getString("click");
				String pgName;
				// The package name is the text between the first '=' and the first '&', or the end
				// of the string, e.g. "...?id=com.a&ref=x" gives "com.a". If an '&' comes before
				// the first '=', substring throws and the whole method returns null.
				int endIndex = adOfficialUrl.length();
				if (adOfficialUrl.indexOf("&") != -1)
					endIndex = adOfficialUrl.indexOf("&");
				pgName = adOfficialUrl.substring(adOfficialUrl.indexOf("=")+1,
						endIndex);
				// Apps already on the device are left out, so no ad points to an installed
				// package.
				if (!isPackageInstall(activity, pgName,""))
				{
					ShellEntityUtil entityUtil = new ShellEntityUtil();
					entityUtil.setIcon(drawPic);
					entityUtil.setPgName(pgName);
					entityUtil.setGgleUrl(adOfficialUrl);
					entityUtil.setDrawableFrom("1");

					adList.add(entityUtil);
					// Only the network refresh path (draw_from "2") downloads pictures; the
					// display path passes "1" and relies on files fetched earlier.
					if (draw_from.equals("2")) {
						// 检测当前目录
						File file_dir = new File(pic_downPath);
						if (!file_dir.exists())
							if (file_dir.isDirectory()) {
								file_dir.mkdir();
							}
						// 初始化下载文件
						File down_dir = new File(pic_downPath
								+ entityUtil.getdrawableName());
						if (ShellMainActivity.allowShowLog.equals("true"))
							Log.i("ShellManageUtil", "pic download location:"
									+ down_dir.getAbsolutePath());
						if (down_dir.exists()) {
							if (ShellMainActivity.allowShowLog.equals("true"))
								Log.i("ShellManageUtil", "pic alreay exist!");

							// The entry is already in the list, so this skips only the download
							// for a picture already on disk.
							continue;
						}
						PicDownloadTask task = new PicDownloadTask();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							task.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									entityUtil);
						} else {
							task.execute(entityUtil);
						}
					}
				}
			}
			// An empty result is reported as null, which callers take as a signal to use local
			// assets.
			if (adList.size() <= 0)
				adList = null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return adList;
	}

	public static ShellManageUtil getInstance() {
		// Checks once without the lock and again inside it, so concurrent first calls create at
		// most one instance between them.
		if (instance == null)
			synchronized (ShellManageUtil.class) {
				if (instance == null)
					instance = new ShellManageUtil();
			}

		return instance;
	}

	/** 获取手机所有非系统App包名 */
	private List<String> getPackageNames(Context context, String unused) {
		List<String> packageNames = new ArrayList<String>();
		for (PackageInfo packageInfo : context.getPackageManager()
				.getInstalledPackages(0)) {
			// Keeps only packages without FLAG_SYSTEM, so preinstalled system apps are never
			// matched by sendInstallPgName.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
				packageNames.add(packageInfo.packageName);
		}
		return packageNames;
	}

	/* 强制从网络获取广告数据并保存在本地 */
	private void getShellDataFromNet(final Activity activity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "www.adhost.example");
		// Runs on a new thread so the network request does not block entryGame, which goes on to
		// start the next activity right away.
		Thread task = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 保存图片的目录
					File fileDir = new File(pic_downPath);
					// Creates the whole picture path at once, unlike the single-level checks in
					// the parsers.
					if (!fileDir.exists())
						fileDir.mkdirs();
					String requestString = "json&group=8&"
							+ ShellNetparameterUtil.netParam(activity);
					String encodedRequest = ShellEncryptUtil.encode(requestString);
					String fromHttpData = ShellNetUtil.typePost(
							"http://adserver.example/jymg/ad?",
							encodedRequest ,"");
					String netData = ShellEncryptUtil.decodeValue(fromHttpData);
					// An empty or null decoded reply is not stored, so the last good cached data
					// stays in place for getShowDrawble.
					if (sp != null) {
						if (netData != null && !netData.equals(""))
							sp.edit().putString("entity", netData).commit();

					} else {
						sp = activity.getSharedPreferences("LShell",
								Context.MODE_PRIVATE);
						if (netData != null && !netData.equals(""))
							sp.edit().putString("entity", netData).commit();
					}
					if (ShellMainActivity.allowShowLog.equals("true")) {
						Log.i("ShellManageUtil", "get_params: " + encodedRequest);
						Log.i("ShellManageUtil", "fromHttpData: "
								+ fromHttpData);
						Log.i("ShellManageUtil", "netData: " + netData);

					}
					// The returned list is dropped; this call matters only for saving ad_type and
					// show_type and for starting picture downloads, since draw_from is "2".
					dealNetData(activity, netData, "2");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		task.start();
	}

	/**4宫格数据*/
	@SuppressLint("NewApi")
	private List<ShellEntityUtil> getfive(Activity activity,
			String appwall, String draw_from) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getfive: ");
		JSONObject wall;
		List<ShellEntityUtil> adList = null;
		try {
			// "pic" and "click" are parallel comma-separated lists; the loop stops at the shorter
			// list or after four entries, whichever comes first.
			wall = new JSONObject(appwall);
			adList = new ArrayList<ShellEntityUtil>();
			String drawPic = wall.getString("pic");
			String clicks = wall.getString("click");
			String pgName;
			int i;
			String[] drawPics = drawPic.split(",");
			String[] adOfficialUrls = clicks.split(",");
			for(i = 0; i < drawPics.length && i < adOfficialUrls.length && adList.size() < 4; i++)
			{
				int endIndex = adOfficialUrls[i].length();
				if (adOfficialUrls[i].indexOf("&") != -1)
					endIndex = adOfficialUrls[i].indexOf("&");
				pgName = adOfficialUrls[i].substring(adOfficialUrls[i].indexOf("=")+1,
						endIndex);
				if (!isPackageInstall(activity, pgName,""))
				{
					ShellEntityUtil entityUtil = new ShellEntityUtil();
					entityUtil.setIcon(drawPics[i]);
					entityUtil.setGgleUrl(adOfficialUrls[i]);
					entityUtil.setPgName(pgName);
					entityUtil.setDrawableFrom("1");
					adList.add(entityUtil);
					if (draw_from.equals("2")) {
						// 检测当前目录
						File file_dir = new File(pic_downPath);
						if (!file_dir.exists())
							if (file_dir.isDirectory()) {
								file_dir.mkdir();
							}
						// 初始化下载文件
						File down_dir = new File(pic_downPath
								+ entityUtil.getdrawableName());
						if (ShellMainActivity.allowShowLog.equals("true"))
							Log.i("ShellManageUtil", "pic download location:"
									+ down_dir.getAbsolutePath());
						if (down_dir.exists()) {
							if (ShellMainActivity.allowShowLog.equals("true"))
								Log.i("ShellManageUtil", "pic alreay exist!");

							continue;
						}
						PicDownloadTask task = new PicDownloadTask();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							task.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									entityUtil);
						} else {
							task.execute(entityUtil);
						}
					}
				}
			}
			if (adList.size() <= 0)
				adList = null;
			
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return adList;
	}
	

	/**
	 * Compares canonical paths, which resolves ".." and links. The trailing separator keeps a
	 * sibling such as "/x/Picture/a" from passing for a base of "/x/Pic". An IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(String baseDir, File file) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 and returns the byte count. Neither stream
	 * is closed here; the caller owns them.
	 */
	private long copyStream(InputStream in,
			OutputStream out, String unused)
			throws IOException {
		byte[] buffer = new byte[1024];
		// 总字节数
		long tSum = 0L;
		while (true) {
			int count = in.read(buffer);
			if (count == -1) {
				break;
			}
			out.write(buffer, 0, count);
			tSum += count;
		}
		// 返回文件总字节数
		return tSum;
	}

	/**
	 * 判断文件是否是图片
	 * */
	private boolean isDrawable(String path) {
		// Also deletes a file that exists but cannot be decoded, for example a partial download,
		// so the next refresh fetches it again.
		boolean isPic = false;
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "isDrawable");

		File file = new File(path);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(
					file.getAbsolutePath(), null);
			if (bitmap != null) {
				isPic = true;
			} else
				file.delete();
		}
		return isPic;
	}

	/**
	 * 发送安装App信息
	 * */
	private void sendInstallPgName(Activity activity) {
		// Reports the stored package name only when that app is now installed as a non-system
		// package; with nothing stored, no request is sent.
		String installPgName = getInstallPgName();
		List<String> pgNames = getPackageNames(activity, "");
		if (!installPgName.equals("")) {
			for (String pgName : pgNames) {
				if (installPgName.equals(pgName))
					ShellNetUtil.sendInstall(activity, pgName,"");
			}
		}
	}

	/**
	 * Parses the same "key=value,key=value" layout as getAssetsList but has no catch, so a
	 * malformed "fullAd" value throws out of init.
	 */
	private void setAssetsFull(String adString) {
		ShellEntityUtil entityUtil = new ShellEntityUtil();
		String[] parts = adString.split(",");
		String icon = parts[0].substring(parts[0].indexOf("=")+1);
		String url = parts[1].substring(parts[1].indexOf("=")+1);
		String pgName = parts[1].substring(parts[1]
				.lastIndexOf("=")+1);
		entityUtil.setIcon(icon);
		entityUtil.setPgName(pgName);
		entityUtil.setGgleUrl(url);
		entityUtil.setDrawableFrom("0");
		fullAssets.add(entityUtil);
	}

	/**
	 * 进入游戏
	 * */
	public void entryGame(Activity activity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "entryGame");
		// This must be set before the background fetch starts, because the fetch thread and its
		// download tasks build file paths from it.
		pic_downPath = activity.getFilesDir() + File.separator
				+ "download" + File.separator + "Pic" + File.separator;
		getShellDataFromNet(activity);
		try {
			// The next activity's class comes from the "mainActivity" config key. NEW_TASK is set
			// before ShellMainActivity.exit() closes the shell, while the fetch thread keeps
			// running.
			String className = ReadAssetsUtil.getShellData(activity,
					"mainActivity", "");
			Intent intent = new Intent();
			intent.setClassName(activity, className);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			ShellMainActivity.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对应drawable 0是本地Assets 其他为已下载的文件
	 * */
	public Drawable getDrawable(Activity activity, String path , String from) {
		Drawable bd = null;
		// "0" means path names an asset. Any other value means a downloaded file, which is deleted
		// if it cannot be decoded, the same as in isDrawable.
		if(from.equals("0"))
		{
			bd = ReadAssetsUtil.getImageFromAssetsFile(activity,path);
		}
		else
		{
			if (ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil", "getDrawable");
			File file = new File(path);
			if (file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(
						file.getAbsolutePath(), null);
				if (bitmap != null) {
					bd = new BitmapDrawable(bitmap);
				} else {
					file.delete();
				}
			}
		}
		return bd;
		
	}

	/**
	 * 获取安装App信息
	 * */
	public String getInstallPgName() {
		// Returns "" when preferences are not yet available or nothing was stored.
		if (sp != null)
			return sp.getString("installPgName", "");
		return "";
	}

	/**
	 * 展示广告
	 * */
	public List<ShellEntityUtil> getShowDrawble(Activity activity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getShowDrawble");
		// Opened here so the method also works when init has not supplied preferences.
		if (sp == null)
			sp = activity.getSharedPreferences("LShell",
					Context.MODE_PRIVATE);
		List<ShellEntityUtil> finalDrawList = null;
		try {
			int i = 0;
			// The first launch (isFirstStart is cleared later by isFirstShow) shows firstShowType.
			String adType = ReadAssetsUtil.getShellData(activity,
					sp.getBoolean("isFirstStart", true) ? "firstShowType" : "ad_type", "1");
			finalDrawList = new ArrayList<ShellEntityUtil>();
			List<ShellEntityUtil> netList = null;
			String entityString = sp.getString("entity", "");
			// A cached network reply is parsed first; missing or unparsable data falls back to
			// local asset entries.
			if (entityString != null && !entityString.equals("")) {
				// 处理网络数据
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "www.adhost.example");
				// draw_from "1" parses without starting downloads, so only pictures already saved
				// are usable on this pass.
				netList = dealNetData(activity, entityString,"1");
				if (netList == null) {
					if (ShellMainActivity.allowShowLog.equals("true"))
						Log.i("ShellManageUtil", "www.adhost.example");
					// The ad type here is the config value chosen above, not the ad_type inside
					// the cached reply, so the fallback and the final count follow the config.
					if (adType.equals("6")) {
						// 全屏或banner，只取第一个可用的
						if (fullAssets != null && fullAssets.size() > 0) {
							for (ShellEntityUtil assetAd : fullAssets) {
								if (isPackageInstall(activity,
										assetAd.getPgName(),"")
										|| finalDrawList
												.contains(assetAd)) {
									continue;
								} else {
									finalDrawList.add(assetAd);
									break;
								}
							}
						} 
					} else {
						// Adds every uninstalled four-grid asset entry, not just one.
						if (assetsAdList != null && assetsAdList.size() > 0) {
							if (ShellMainActivity.allowShowLog.equals("true"))
								Log.i("ShellManageUtil",
										"assetsAdList != null ");
							for (ShellEntityUtil assetAd : assetsAdList) {
								if (!isPackageInstall(activity,
										assetAd.getPgName(),"")
										&& !finalDrawList
												.contains(assetAd)) {
									finalDrawList.add(assetAd);
								}
							}
						}
					}
				} else {
					i = 0;
					// Each network entry is kept or replaced by at most one local entry, so the
					// list never grows beyond the parsed list's length.
					while (i < netList.size()) {
						ShellEntityUtil entityUtil = netList
								.get(i);
						String pckString = entityUtil.getPgName();
						String drawableString = entityUtil.getdrawableName();
						// Matches the folder set in entryGame, so the check works even before
						// entryGame has set pic_downPath on this run.
						String picDir = activity.getFilesDir()+File.separator+"download"+ File.separator +"Pic"+File.separator;
						File file = new File( picDir + drawableString);
						// 图片不可用或应用已安装时，用本地数据中第一个可用的替代
						if (!isInsideDir(picDir, file) ||
								!isDrawable(file.getAbsolutePath()) ||
								isPackageInstall(activity, pckString,""))
						{
							// 全屏获取广告
							if (adType.equals("6")) {
								for (ShellEntityUtil assetAd : fullAssets) {
									if (isPackageInstall(activity,
											assetAd.getPgName(),"")
											|| finalDrawList
													.contains(assetAd)) {
										continue;
									} else {
										finalDrawList.add(assetAd);
										break;
									}
								}
							} else {
								for (ShellEntityUtil assetAd : assetsAdList) {
									if (isPackageInstall(activity,
											assetAd.getPgName(),"")
											|| finalDrawList
													.contains(assetAd)) {
										continue;
									} else {
										finalDrawList.add(assetAd);
										break;
									}
								}
							}
							
						} else {
							finalDrawList.add(entityUtil);
						}
						i++;
					}
				}
			} else {
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "www.adhost.example");
				if (adType.equals("6")) {
					if (fullAssets != null && fullAssets.size() > 0) {
						for (ShellEntityUtil assetAd : fullAssets) {
							if (isPackageInstall(activity,
									assetAd.getPgName(),"")
									|| finalDrawList
											.contains(assetAd)) {
								continue;
							} else {
								finalDrawList.add(assetAd);
								break;
							}
						}
					}
				} else {
					if (assetsAdList != null && assetsAdList.size() > 0) {
						if (ShellMainActivity.allowShowLog.equals("true"))
							Log.i("ShellManageUtil", "assetsAdList != null ");
						for (ShellEntityUtil assetAd : assetsAdList) {
							if (isPackageInstall(activity,
									assetAd.getPgName(),"")
									|| finalDrawList
											.contains(assetAd)) {
								continue;
							} else {
								finalDrawList.add(assetAd);
							}
						}
					}
				}
			}
			// Example: type "1" needs four entries, so a list of three becomes null, while type
			// "6" needs one. A non-numeric config value throws here and the method returns null.
			int num = getCount4ad(Integer.parseInt(adType), "");
			if(finalDrawList.size() < num)
			{
				if(ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "newList.size() < num");
				finalDrawList = null;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return finalDrawList;
	}

	/*** 数据初始化 **/
	public void init(Activity activity, SharedPreferences preferences) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "init");
		// The preferences must be set before sendInstallPgName, which reads the stored package
		// name through them.
		cachedThreadPool = Executors.newCachedThreadPool();
		sp = preferences;
		// 发送安装应用信息
		sendInstallPgName(activity);
		// Clearing first keeps repeated init calls from duplicating the asset entries.
		fullAssets.clear();
		assetsAdList.clear();
		setAssetsFull(ReadAssetsUtil.getShellData(activity, "fullAd", ""));
		getAssetsList(new String[] {
				ReadAssetsUtil.getShellData(activity, "fourAdOne", ""),
				ReadAssetsUtil.getShellData(activity, "fourAdTwo", ""),
				ReadAssetsUtil.getShellData(activity, "fourAdThree", ""),
				ReadAssetsUtil.getShellData(activity, "fourAdFour", "") });
	}

	/**
	 * 判断是否是第一次打开应用
	 * */
	public boolean isFirstShow(Activity activity, SharedPreferences preferences) {
		// Returns true only on the first call per install and clears the flag in the same step.
		// getShowDrawble reads the same flag, so calling it first makes that launch use
		// "firstShowType".
		if (preferences.getBoolean("isFirstStart", true)) {
			preferences.edit().putBoolean("isFirstStart", false)
					.commit();
			return true;
		} else
			return false;
	}

	public boolean isPackageInstall(Activity activity,
			String packageName, String unused) {
		try {
			// A missing package makes getPackageInfo throw, which is caught; any Exception or
			// Error here yields false.
			if (activity.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES) != null)
				return true;
			else
			return false;
		} catch (Exception e) {
		} catch (Error e) {
		}
		return false;
	}

	public void setInstallPgName(String pgname) {
		// Has no effect until preferences are available through init or getShowDrawble.
		if (sp != null)
			sp.edit().putString("installPgName", pgname).commit();
	}

	/**
	 * Downloads one entry's icon URL into the picture folder; the result is always null, and
	 * nothing runs after completion.
	 */
	private class PicDownloadTask extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... params) {
			if(ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil","doInBackground: ");
			ShellEntityUtil entityUtil = (ShellEntityUtil) params[0];
			if (pic_downPath.equals("")){
				if(ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic_downPath is null");
			}
			File file = new File(pic_downPath
					+ entityUtil.getdrawableName());
			// A drawable name that resolves outside the picture folder is not written at all.
			if (!isInsideDir(pic_downPath, file)) {
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic download fail!");
				return null;
			}

			OutputStream out = null;
			InputStream in = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(
						entityUtil.getIcon()).openConnection();
				in = connection.getInputStream();
				// Opening the stream truncates any existing file at this path.
				out = new FileOutputStream(file);
				copyStream(in, out, "");
				in.close();
				out.close();
				connection.disconnect();
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic download finish!");

			} catch (Exception ep) {
				ep.printStackTrace();
				// Closes whatever was opened before the failure; a partly written file may remain,
				// and isDrawable deletes it later when it fails to decode.
				try {
					if (in != null)
						in.close();

					if (out != null)
						out.close();

					if (connection != null)
						connection.disconnect();

				} catch (Exception ep2) {
					ep2.printStackTrace();
				}
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic download fail!");
			}
			return null;
		}
	}

}
