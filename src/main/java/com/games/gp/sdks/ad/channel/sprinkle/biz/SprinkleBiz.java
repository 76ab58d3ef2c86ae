/*
 * Loads cross-promotion ads for a full-screen slot and a banner slot from a remote service, keeps
 * only those whose app is not installed, fetches their images and picks which ad to show next.
 * init stores the context and listener on the singleton and runs the load on a background thread.
 * After that, showAd and showBanner walk the cached lists. Per-day display marks live in the
 * is_today_show_file preferences, keyed by date and image file name. Installed package names
 * collect in package_list_file and go out with the next request. init must run before the other
 * instance methods, because they read mContext.
 */
package com.games.gp.sdks.ad.channel.sprinkle.biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.Tools;
import com.games.gp.sdks.ad.channel.sprinkle.entity.SprinkleAd;
import com.games.gp.sdks.ad.channel.sprinkle.listener.SprinkleListener;
import com.games.gp.sdks.ad.channel.sprinkle.net.SprinkleNet;
import com.games.gp.sdks.ad.channel.sprinkle.ui.SprinkleAdActivity;
import com.games.gp.sdks.ad.channel.sprinkle.util.FileUtil;
import com.games.gp.sdks.ad.channel.sprinkle.util.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SprinkleBiz {
	/**
	 * Shared singleton, created on the first getInstance call.
	 */
	public static SprinkleBiz instance = null;
	/**
	 * Set by init; may be null, in which case every callback is skipped.
	 */
	private SprinkleListener listener = null;
	/**
	 * Full-screen ads from the last load whose app was not installed at load time; null until a
	 * load returns a non-empty full_screen array.
	 */
	private ArrayList<SprinkleAd> fullSprinkleAdList = null;
	private ArrayList<SprinkleAd> bannerSprinkleAdList = null;
	private Context mContext = null;

	/**
	 * Returns false for an unknown package, because the package manager throws for it; the
	 * exception is logged.
	 */
	public static boolean isInstall(Context context, String packageName) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (packageInfo == null) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any orientation value other than landscape, including undefined, returns false.
	 */
	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	private SprinkleBiz() {
	}

	/**
	 * Resets the full-screen rotation once every ad has been skipped. Installed apps are marked
	 * isShow 1 so they stay skipped; every other ad loses today's mark and gets isShow 0. Returns
	 * true when hasPic holds for at least one uninstalled ad, which tells showAd that a retry can
	 * succeed.
	 */
	private boolean refreshAd(Context context) {
		boolean isRefresh = false;
		if (fullSprinkleAdList != null && fullSprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : fullSprinkleAdList) {
				if (Tools.isInstall(context, sprinkleAd.getPackageName())) {
					sprinkleAd.setIsShow(1);
				} else {
					removeTodayShow(FileUtil.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl()));
					// The loop never stops early, so every ad is reset even after the result has
					// turned true.
					isRefresh |= ImageDownloader.getInstance(mContext).hasPic(sprinkleAd.getImgUrl());
					sprinkleAd.setIsShow(0);
				}
			}
		}
		return isRefresh;
	}
	
	/**
	 * Shows the first ad that is not installed, has isShow 0, passes hasPic and has no mark for
	 * today. It marks that ad for today, notifies the listener and starts SprinkleAdActivity.
	 * Returns false when no ad qualifies; isShow is not changed here.
	 */
	private boolean showSprinkleAdList(Context context,
			ArrayList<SprinkleAd> sprinkleAdList) {
		if (sprinkleAdList != null && sprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : sprinkleAdList) {
				if (Tools.isInstall(context, sprinkleAd.getPackageName())
						|| sprinkleAd.getIsShow() != 0
						|| !ImageDownloader.getInstance(mContext).hasPic(
								sprinkleAd.getImgUrl())) {
					continue;
				}
				String fileName = FileUtil.getFileNameFromDownloadUrl(sprinkleAd
						.getImgUrl());
				if (!isTodayShow(fileName)) {
					// The mark is written before the launch, so a second showAd call on the same
					// day moves on to the next ad.
					addTodayShow(fileName);
					
					if (listener != null) {
						listener.onShow("full", fileName);
					}
					
					// The ad and listener are handed over through static fields, which are set
					// before the activity is started.
					SprinkleAdActivity.sprinkleAd = sprinkleAd;
					SprinkleAdActivity.listener = listener;
					Intent intent = new Intent(mContext,SprinkleAdActivity.class);
					mContext.startActivity(intent);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Appends pack to the comma-separated list unless it is already there. Wrapping both sides in
	 * commas matches whole names only. For example, with list "a.b,c.d" and pack "c", the check
	 * compares ",a.b,c.d," against ",c,", finds no match and appends; pack "c.d" is found and
	 * skipped.
	 */
	public void addPackage(Context context,String pack){
		SharedPreferences shared = context.getSharedPreferences("package_list_file", Context.MODE_PRIVATE);
		String packageList = shared.getString("package_list_key", "");
		
		if("".equals(packageList)){
			packageList = pack;
		}else{
			if(!("," + packageList + ",").contains("," + pack + ","))
				packageList += ","+pack;
		}
		
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("package_list_key", packageList);
		editor.commit();
	}

	/**
	 * Marks fileName as shown under key is_today_show_<yyyy-MM-dd>_<fileName>, using the local
	 * date. A new date gives a new key, so the mark stops applying the next day; old keys are not
	 * deleted here.
	 */
	public void addTodayShow(String fileName) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("is_today_show_" + date + "_"
				+ fileName, true);
		editor.commit();
	}

	/**
	 * Counts an ad as a success if hasPic already holds; otherwise it calls getPic and checks
	 * hasPic again. Returns true if at least one ad has its image afterwards, and false for a null
	 * or empty list. It runs on the loader thread through getSprinkleAdList.
	 */
	public boolean downloadImg(ArrayList<SprinkleAd> sprinkleAdList) {
		boolean isGetSuc = false;
		if (sprinkleAdList != null && sprinkleAdList.size() > 0) {
			for (int i = 0; i < sprinkleAdList.size(); i++) {
				if (ImageDownloader.getInstance(mContext).hasPic(
						sprinkleAdList.get(i).getImgUrl())) {
					isGetSuc = true;
				} else {
					ImageDownloader.getInstance(mContext).getPic(
							sprinkleAdList.get(i).getImgUrl());
					if (ImageDownloader.getInstance(mContext).hasPic(
							sprinkleAdList.get(i).getImgUrl())) {
						isGetSuc = true;
					}
				}
			}
		}
		return isGetSuc;
	}

	public ArrayList<SprinkleAd> getBannerSprinkleAdList() {
		return bannerSprinkleAdList;
	}

	public ArrayList<SprinkleAd> getFullSprinkleAdList() {
		return fullSprinkleAdList;
	}

	/**
	 * init must still be called before any method that uses mContext.
	 */
	public static SprinkleBiz getInstance() {
		if (instance == null) {
			instance = new SprinkleBiz();
		}
		return instance;
	}
	
	/**
	 * Returns the list saved by addPackage, or an empty string before anything is saved.
	 */
	public String getPackageList(Context context){
		SharedPreferences shared = context.getSharedPreferences("package_list_file", Context.MODE_PRIVATE);
		return shared.getString("package_list_key", "");
	}
	
	/**
	 * Only status 1 with a data object counts as a load. Any other status fires onLoadDataError,
	 * and a response with no status is ignored. A null response throws on toString and lands in
	 * the catch, which also fires onLoadDataError. Each list is replaced only when its array is
	 * non-empty, and onSuccess fires for that type only when downloadImg reports an image.
	 */
	public void getSprinkleAdList(Context context, boolean isLandScape,String packageList) {
		try {
			JSONObject jsonObject = SprinkleNet.getInstance(context).getSprinkleData(isLandScape, packageList);
			Logger.i(jsonObject.toString());
			if (jsonObject.has("status")) {
				if (jsonObject.getInt("status") == 1
						&& jsonObject.has("data")) {
					JSONObject dataObject = jsonObject
							.getJSONObject("data");
					if (dataObject.has("full_screen")) {
						JSONArray fullSprinkleJSONArray = dataObject
								.getJSONArray("full_screen");
						if (fullSprinkleJSONArray != null
								&& fullSprinkleJSONArray.length() > 0) {
							SprinkleAd sprinkleAd = null;
							ArrayList<SprinkleAd> fullList = new ArrayList<SprinkleAd>();
							for (int i = 0; i < fullSprinkleJSONArray
									.length(); i++) {
								try {
									sprinkleAd = new SprinkleAd(
											fullSprinkleJSONArray
													.getJSONObject(i));
									// Ads for apps already installed are dropped, and their
									// packages are recorded so the next request's package list
									// carries them.
									if(isInstall(mContext, sprinkleAd.getPackageName())){
										addPackage(mContext, sprinkleAd.getPackageName());
									}else{
										fullList.add(sprinkleAd);
									}
									
								} catch (Exception e) {
									// A malformed entry is skipped and the rest of the array is
									// still parsed.
									e.printStackTrace();
								}
							}
							// Assigned only after the whole array is parsed; the list is never
							// built in place.
							fullSprinkleAdList = fullList;
							boolean isDownImg = downloadImg(fullSprinkleAdList);

							if (listener != null && isDownImg)
								listener.onSuccess("full");
						}
					}
					if (dataObject.has("banner_image")) {
						JSONArray bannerSprinkleJSONArray = dataObject
								.getJSONArray("banner_image");
						if (bannerSprinkleJSONArray != null
								&& bannerSprinkleJSONArray.length() > 0) {
							ArrayList<SprinkleAd> bannerList = new ArrayList<SprinkleAd>();
							SprinkleAd sprinkleAd = null;
							for (int i = 0; i < bannerSprinkleJSONArray
									.length(); i++) {
								try {
									sprinkleAd = new SprinkleAd(
											bannerSprinkleJSONArray
													.getJSONObject(i));
									if (isInstall(mContext, sprinkleAd.getPackageName())) {
										addPackage(mContext, sprinkleAd.getPackageName());
									} else {
										bannerList.add(sprinkleAd);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							bannerSprinkleAdList = bannerList;
							boolean isDownImg = downloadImg(bannerSprinkleAdList);

							if (listener != null && isDownImg)
								listener.onSuccess("banner");
						}
					}
				} else {
					if (listener != null)
						listener.onLoadDataError();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.onLoadDataError();
		}
	}

	/**
	 * The load runs on a new thread because the HTTP request and image fetches are called
	 * synchronously. Until it finishes, showAd reports noData and showBanner returns null.
	 */
	public void init(Context context, SprinkleListener listener) {
		this.mContext = context;
		this.listener = listener;
		new Thread() {
			@Override
			public void run() {
				// Orientation is read once here, so a later rotation does not change which ad set
				// was requested.
				getSprinkleAdList(mContext, isLandScape(mContext),getPackageList(mContext));
			}
		}.start();
	}
	
		
	/**
	 * True only if addTodayShow ran for fileName on today's date and removeTodayShow has not
	 * cleared it since.
	 */
	public boolean isTodayShow(String fileName) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());
		return sharedPreferences.getBoolean("is_today_show_"
				+ date + "_" + fileName, false);
	}

	/**
	 * Clears only today's mark, which lets refreshAd and showBanner make an ad eligible again on
	 * the same day.
	 */
	public void removeTodayShow(String fileName) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				"is_today_show_file", Context.MODE_PRIVATE);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String date = simpleDateFormat.format(new Date());

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("is_today_show_" + date + "_"
				+ fileName);
		editor.commit();
	}

	/**
	 * If no full-screen ad qualifies, resets the rotation and tries again. After a reset that
	 * returns true, some uninstalled ad with an image has isShow 0 and no mark for today, so the
	 * retry normally shows it.
	 */
	public void showAd(Context context) {
		if (!showSprinkleAdList(context, fullSprinkleAdList)) {
			if (refreshAd(context)) {
				showAd(context);
			} else {
				if (listener != null)
					listener.noData();
			}
		}
	}
	
	/**
	 * Returns the next eligible banner, marked for today and with isShow 1. When every banner has
	 * been skipped, it resets them the same way refreshAd does and recurses if any uninstalled
	 * banner passes hasPic; otherwise it fires noData. A null list returns null with no callback.
	 */
	public SprinkleAd showBanner(Context context) {
		if (bannerSprinkleAdList != null && bannerSprinkleAdList.size() >= 0) {
			for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
				if (Tools.isInstall(context, sprinkleAd.getPackageName())
						|| sprinkleAd.getIsShow() != 0
						|| !ImageDownloader.getInstance(context)
								.hasPic(sprinkleAd.getImgUrl())) {
					continue;
				}
				String fileName = FileUtil.getFileNameFromDownloadUrl(sprinkleAd
						.getImgUrl());
				if (!isTodayShow(fileName)) {
					addTodayShow(fileName);
					// Unlike the full-screen path, isShow is set here, so this banner stays
					// skipped across days until the next reset.
					sprinkleAd.setIsShow(1);
					if (listener != null) {
						listener.onShow("banner", fileName);
					}
					return sprinkleAd;
				}
			}
			boolean isRefresh = false;
			for (SprinkleAd sprinkleAd : bannerSprinkleAdList) {
				if (Tools.isInstall(context, sprinkleAd.getPackageName())) {
					sprinkleAd.setIsShow(1);
				} else {
					removeTodayShow(FileUtil.getFileNameFromDownloadUrl(sprinkleAd.getImgUrl()));
					isRefresh |= ImageDownloader.getInstance(context).hasPic(sprinkleAd.getImgUrl());
					sprinkleAd.setIsShow(0);
				}
			}
			if(isRefresh) {
				return showBanner(context);
			}
			if (listener != null)
				listener.noData();
		}
		return null;
	}
}
