package com.alrarix.Shell.ShellUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
	private static ShellManageUtil instance = null;
	public static String pic_downPath = "";
	private SharedPreferences sp = null;
	private ExecutorService cachedThreadPool;
	private List<ShellEntityUtil> assetsAdList = new ArrayList<ShellEntityUtil>();
	private List<ShellEntityUtil> fullAssets = new ArrayList<ShellEntityUtil>();

	/** 解析网络数据 */
	private List<ShellEntityUtil> dealNetData(Activity paramActivity,
			String paramString1, String draw_from) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "www.adhost.example");
		List<ShellEntityUtil> localObject1 = null;
		String str3;
		String str1;
		String str2;
		String str4;
		try {
			JSONObject localObject = new JSONObject(paramString1);
			str3 = ((JSONObject) localObject).getString("show_type");
			str1 = ((JSONObject) localObject).getString("types");
			str2 = ((JSONObject) localObject).getString("audit");
			str4 = ((JSONObject) localObject).getString("ad_type");
			int adType = Integer.parseInt(str4);
			if (sp == null)
				sp = paramActivity.getSharedPreferences("LShell",
						Context.MODE_PRIVATE);
			// 保存广告类型
			sp.edit()
					.putString("ad_type",
							((JSONObject) localObject).getString("ad_type"))
					.commit();
			sp.edit().putString("isShow", str3).commit();
			if (ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil", "isShow: " + str3 + " showType: "
						+ str1 + " as: " + str2 + " adType: " + adType);
			switch (adType) {

			default:
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				localObject1 = getfive(paramActivity,
						((JSONObject) localObject).getString("appwall"),
						draw_from);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				localObject1 = getFull(paramActivity,
						((JSONObject) localObject)
								.getString("ad_content"),
						adType, draw_from);
				break;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return localObject1;
	}

	/**
	 * 收集四宫格Assets数据
	 * */
	private void getAssetsList(String[] adStrings) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getAssetsList");
		ShellEntityUtil localShellEntityUtil;
		String[] arrayOfString;
		String str1;
		String str2;
		String str3;
		try {
			for (int i = 0; i < adStrings.length; i++) {
				localShellEntityUtil = new ShellEntityUtil();
				arrayOfString = adStrings[i].split(",");

				str1 = arrayOfString[0].substring(arrayOfString[0].indexOf("=")+1);
				str2 = arrayOfString[1].substring(arrayOfString[1].indexOf("=")+1);
				str3 = arrayOfString[1].substring(arrayOfString[1]
						.lastIndexOf("=")+1);

				localShellEntityUtil.setIcon(str1);
				localShellEntityUtil.setPgName(str3);
				localShellEntityUtil.setGgleUrl(str2);
				localShellEntityUtil.setDrawableFrom("0");
				assetsAdList.add(localShellEntityUtil);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 依据广告类型获取广告所需个数
	 * */
	private int getCount4ad(int adType, String showType) {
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
			String localParameter, int adType, String draw_from) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getFull");
		List<ShellEntityUtil> localArrayList = null;
		JSONArray paramString;
		String drawPic;
		try {
			paramString = new JSONArray(localParameter);
			localArrayList = new ArrayList<ShellEntityUtil>();
			final int num = getCount4ad(adType, "");
			for (int i = 0; i < paramString.length(); i++) {
				JSONObject adObj = (JSONObject) paramString.get(i);
				drawPic = adObj.getString("pic");
				String adOfficialUrl = adObj.getString("click");
				String pgName;
				int endIndex = adOfficialUrl.length();
				if (adOfficialUrl.indexOf("&") != -1)
					endIndex = adOfficialUrl.indexOf("&");
				pgName = adOfficialUrl.substring(adOfficialUrl.indexOf("=")+1,
						endIndex);
				if (!isPackageInstall(activity, pgName,""))
				{
					ShellEntityUtil entityUtil = new ShellEntityUtil();
					entityUtil.setIcon(drawPic);
					entityUtil.setPgName(pgName);
					entityUtil.setGgleUrl(adOfficialUrl);
					entityUtil.setDrawableFrom("1");

					localArrayList.add(entityUtil);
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
						myTask myTask = new myTask();
						if (Build.VERSION.SDK_INT >= 11) {
							myTask.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									entityUtil);
						} else {
							myTask.execute(entityUtil);
						}
					}
					if (localArrayList.size() >= (adType == 6?4:num))
						break;
				}
			}
			if (localArrayList.size() <= 0)
				localArrayList = null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return localArrayList;
	}

	public static ShellManageUtil getInstance() {
		if (instance == null)
			synchronized (ShellManageUtil.class) {
				if (instance == null)
					instance = new ShellManageUtil();
			}

		return instance;
	}

	/** 获取手机所有非系统App包名 */
	private List<String> getPackageNames(Context paramContext, String paramInt) {
		List<String> packageNames = new ArrayList<String>();
		for (PackageInfo packageInfo : paramContext.getPackageManager()
				.getInstalledPackages(0)) {
			if ((packageInfo.applicationInfo.flags & 1) == 0)
				packageNames.add(packageInfo.packageName);
		}
		return packageNames;
	}

	/* 强制从网络获取广告数据并保存在本地 */
	private void getShellDataFromNet(final Activity activity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "www.adhost.example");
		Thread task = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 保存图片的目录
					File fileDir = new File(pic_downPath);
					if (!fileDir.exists())
						fileDir.mkdirs();
					String requestString = "json&group=8&"
							+ ShellNetparameterUtil.netParam(activity);
					String paramString = ShellEncryptUtil.encode(requestString);
					String fromHttpData = ShellNetUtil.typePost(
							"http://adserver.example/jymg/ad?",
							paramString ,"");
					String netData = ShellEncryptUtil.decodeValue(fromHttpData);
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
						Log.i("ShellManageUtil", "get_params: " + paramString);
						Log.i("ShellManageUtil", "fromHttpData: "
								+ fromHttpData);
						Log.i("ShellManageUtil", "netData: " + netData);

					}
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
			String localParameter, String draw_from) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getfive: ");
		JSONObject paramString;
		List<ShellEntityUtil> localArrayList = null;
		try {
			paramString = new JSONObject(localParameter);
			localArrayList = new ArrayList<ShellEntityUtil>();
			String drawPic = paramString.getString("pic");
			String icon = paramString.getString("click");
			String pgName;
			int i;
			String[] drawPics = drawPic.split(",");
			String[] adOfficialUrls = icon.split(",");
			for(i = 0; i < drawPics.length && i < adOfficialUrls.length && localArrayList.size() < 4; i++)
			{
				int endIndex = adOfficialUrls[i].length();
				if (adOfficialUrls[i].indexOf("&") != -1)
					endIndex = adOfficialUrls[i].indexOf("&");
				pgName = adOfficialUrls[i].substring(adOfficialUrls[i].indexOf("=")+1,
						endIndex);
				if (adOfficialUrls.length > i && !isPackageInstall(activity, pgName,""))
				{
					ShellEntityUtil entityUtil = new ShellEntityUtil();
					entityUtil.setIcon(drawPics[i]);
					entityUtil.setGgleUrl(adOfficialUrls[i]);
					entityUtil.setPgName(pgName);
					entityUtil.setDrawableFrom("1");
					localArrayList.add(entityUtil);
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
						myTask myTask = new myTask();
						if (Build.VERSION.SDK_INT >= 11) {
							myTask.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									entityUtil);
						} else {
							myTask.execute(entityUtil);
						}
					}
					if (localArrayList.size() >= 4)
						break;	
				}
			}
			if (localArrayList.size() <= 0)
				localArrayList = null;
			
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return localArrayList;
	}
	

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

	private long int_out(InputStream paramInputStream,
			OutputStream paramOutputStream, String paramString)
			throws IOException {
		byte[] arrayOfByte = new byte[1024];
		// 总字节数
		long tSum = 0L;
		while (true) {
			int localInt = paramInputStream.read(arrayOfByte);
			if (localInt == -1) {
				break;
			}
			paramOutputStream.write(arrayOfByte, 0, localInt);
			tSum += localInt;
		}
		// 返回文件总字节数
		return tSum;
	}

	/**
	 * 判断文件是否是图片
	 * */
	private boolean isDrawable(String paramString) {
		boolean isPic = false;
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "isDrawable");

		File file = new File(paramString);
		if (file.exists()) {
			Bitmap localBitmap = BitmapFactory.decodeFile(
					file.getAbsolutePath(), null);
			if (localBitmap != null) {
				BitmapDrawable bp = new BitmapDrawable(localBitmap);
				isPic = true;
			} else
				file.delete();
		}
		return isPic;
	}

	/**
	 * 发送安装App信息
	 * */
	private void sendInstallPgName(Activity paramActivity) {
		String installPgName = getInstallPgName();
		List<String> pgNames = getPackageNames(paramActivity, "");
		if (!installPgName.equals("")) {
			for (String pgName : pgNames) {
				if (installPgName.equals(pgName))
					ShellNetUtil.sendInstall(paramActivity, pgName,"");
			}
		}
	}

	private void setAssetsFull(String paramString) {
		ShellEntityUtil localShellEntityUtil = new ShellEntityUtil();
		String[] arrayOfString = paramString.split(",");
		String str1 = arrayOfString[0].substring(arrayOfString[0].indexOf("=")+1);
		String str2 = arrayOfString[1].substring(arrayOfString[1].indexOf("=")+1);
		String str3 = arrayOfString[1].substring(arrayOfString[1]
				.lastIndexOf("=")+1);
		localShellEntityUtil.setIcon(str1);
		localShellEntityUtil.setPgName(str3);
		localShellEntityUtil.setGgleUrl(str2);
		localShellEntityUtil.setDrawableFrom("0");
		fullAssets.add(localShellEntityUtil);
	}

	/**
	 * 进入游戏
	 * */
	public void entryGame(Activity paramActivity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "entryGame");
		pic_downPath = paramActivity.getFilesDir() + File.separator
				+ "download" + File.separator + "Pic" + File.separator;
		getShellDataFromNet(paramActivity);
		try {
			String className = ReadAssetsUtil.getShellData(paramActivity,
					"mainActivity", "");
			Intent localIntent = new Intent();
			localIntent.setClassName(paramActivity, className);
			localIntent.setFlags(0x10000000);
			paramActivity.startActivity(localIntent);
			ShellMainActivity.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对应drawable 0是本地Assets 其他为已下载的文件
	 * */
	public Drawable getDrawable(Activity activity, String paramString1 , String from) {
		Drawable bd = null;
		if(from.equals("0"))
		{
			bd = ReadAssetsUtil.getImageFromAssetsFile(activity,paramString1);
		}
		else
		{
			if (ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil", "getDrawable");
			File file = new File(paramString1);
			if (file.exists()) {
				Bitmap localBitmap = BitmapFactory.decodeFile(
						file.getAbsolutePath(), null);
				if (localBitmap != null) {
					BitmapDrawable bp = new BitmapDrawable(localBitmap);
					bd = bp;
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
		if (sp != null)
			return sp.getString("installPgName", "");
		return "";
	}

	/**
	 * 展示广告
	 * */
	public List<ShellEntityUtil> getShowDrawble(Activity paramActivity) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "getShowDrawble");
		if (sp == null)
			sp = paramActivity.getSharedPreferences("LShell",
					Context.MODE_PRIVATE);
		List<ShellEntityUtil> finalDrawList = null;
		try {
			int i = 0;
			// The first launch (isFirstStart is cleared later by isFirstShow) shows firstShowType.
			String adType = ReadAssetsUtil.getShellData(paramActivity,
					sp.getBoolean("isFirstStart", true) ? "firstShowType" : "ad_type", "1");
			finalDrawList = new ArrayList<ShellEntityUtil>();
			List<ShellEntityUtil> netList = null;
			String entityString = sp.getString("entity", "");
			if (entityString != null && !entityString.equals("")) {
				// 处理网络数据
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "www.adhost.example");
				netList = dealNetData(paramActivity, entityString,"1");
				if (netList == null) {
					if (ShellMainActivity.allowShowLog.equals("true"))
						Log.i("ShellManageUtil", "www.adhost.example");
					if (adType.equals("6")) {
						// 全屏或banner，只取第一个可用的
						if (fullAssets != null && fullAssets.size() > 0) {
							for (ShellEntityUtil localShellEntityUtil1 : fullAssets) {
								if (isPackageInstall(paramActivity,
										localShellEntityUtil1.getPgName(),"")
										|| finalDrawList
												.contains(localShellEntityUtil1)) {
									continue;
								} else {
									finalDrawList.add(localShellEntityUtil1);
									break;
								}
							}
						} 
					} else {
						if (assetsAdList != null && assetsAdList.size() > 0) {
							if (ShellMainActivity.allowShowLog.equals("true"))
								Log.i("ShellManageUtil",
										"assetsAdList != null ");
							for (ShellEntityUtil localShellEntityUtil2 : assetsAdList) {
								if (!isPackageInstall(paramActivity,
										localShellEntityUtil2.getPgName(),"")
										&& !finalDrawList
												.contains(localShellEntityUtil2)) {
									finalDrawList.add(localShellEntityUtil2);
								}
							}
						}
					}
				} else {
					i = 0;
					while (i < netList.size()) {
						ShellEntityUtil entityUtil = (ShellEntityUtil) netList
								.get(i);
						String pckString = entityUtil.getPgName();
						String drawableString = entityUtil.getdrawableName();
						String picDir = paramActivity.getFilesDir()+File.separator+"download"+ File.separator +"Pic"+File.separator;
						File file = new File( picDir + drawableString);
						// 图片不可用或应用已安装时，用本地数据中第一个可用的替代
						if (!isInsideDir(picDir, file) ||
								!isDrawable(file.getAbsolutePath()) ||
								isPackageInstall(paramActivity, pckString,""))
						{
							// 全屏获取广告
							if (adType.equals("6")) {
								for (ShellEntityUtil localShellEntityUtil3 : fullAssets) {
									if (isPackageInstall(paramActivity,
											localShellEntityUtil3.getPgName(),"")
											|| finalDrawList
													.contains(localShellEntityUtil3)) {
										continue;
									} else {
										finalDrawList.add(localShellEntityUtil3);
										break;
									}
								}
							} else {
								for (ShellEntityUtil localShellEntityUtil4 : assetsAdList) {
									if (isPackageInstall(paramActivity,
											localShellEntityUtil4.getPgName(),"")
											|| finalDrawList
													.contains(localShellEntityUtil4)) {
										continue;
									} else {
										finalDrawList.add(localShellEntityUtil4);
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
						for (ShellEntityUtil localShellEntityUtil5 : fullAssets) {
							if (isPackageInstall(paramActivity,
									localShellEntityUtil5.getPgName(),"")
									|| finalDrawList
											.contains(localShellEntityUtil5)) {
								continue;
							} else {
								finalDrawList.add(localShellEntityUtil5);
								break;
							}
						}
					}
				} else {
					if (assetsAdList != null && assetsAdList.size() > 0) {
						if (ShellMainActivity.allowShowLog.equals("true"))
							Log.i("ShellManageUtil", "assetsAdList != null ");
						for (ShellEntityUtil localShellEntityUtil6 : assetsAdList) {
							if (isPackageInstall(paramActivity,
									localShellEntityUtil6.getPgName(),"")
									|| finalDrawList
											.contains(localShellEntityUtil6)) {
								continue;
							} else {
								finalDrawList.add(localShellEntityUtil6);
							}
						}
					}
				}
			}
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
	public void init(Activity paramActivity, SharedPreferences paramSharedPreferences) {
		if (ShellMainActivity.allowShowLog.equals("true"))
			Log.i("ShellManageUtil", "init");
		cachedThreadPool = Executors.newCachedThreadPool();
		sp = paramSharedPreferences;
		// 发送安装应用信息
		sendInstallPgName(paramActivity);
		fullAssets.clear();
		assetsAdList.clear();
		setAssetsFull(ReadAssetsUtil.getShellData(paramActivity, "fullAd", ""));
		getAssetsList(new String[] {
				ReadAssetsUtil.getShellData(paramActivity, "fourAdOne", ""),
				ReadAssetsUtil.getShellData(paramActivity, "fourAdTwo", ""),
				ReadAssetsUtil.getShellData(paramActivity, "fourAdThree", ""),
				ReadAssetsUtil.getShellData(paramActivity, "fourAdFour", "") });
	}

	/**
	 * 判断是否是第一次打开应用
	 * */
	public boolean isFirstShow(Activity paramActivity, SharedPreferences paramSharedPreferences) {
		if (paramSharedPreferences.getBoolean("isFirstStart", true)) {
			paramSharedPreferences.edit().putBoolean("isFirstStart", false)
					.commit();
			return true;
		} else
			return false;
	}

	public boolean isPackageInstall(Activity paramActivity,
			String paramString1, String paramString2) {
		try {
			if (paramActivity.getPackageManager().getPackageInfo(paramString1,
					1) != null)
				return true;
			else
			return false;
		} catch (Exception localException) {
		} catch (Error localError) {
		}
		return false;
	}

	public void setInstallPgName(String pgname) {
		if (sp != null)
			sp.edit().putString("installPgName", pgname).commit();
	}

	private class myTask extends AsyncTask<Object, Integer, String> {
		@Override
		protected String doInBackground(Object... paramArrayOfParams) {
			if(ShellMainActivity.allowShowLog.equals("true"))
				Log.i("ShellManageUtil","doInBackground: ");
			ShellEntityUtil localShellEntityUtil = (ShellEntityUtil) paramArrayOfParams[0];
			if (pic_downPath.equals("")){
				if(ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic_downPath is null");
			}
			File localFile = new File(pic_downPath
					+ localShellEntityUtil.getdrawableName());
			if (!isInsideDir(pic_downPath, localFile)) {
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic download fail!");
				return null;
			}

			OutputStream localOutputStream = null;
			InputStream localInputStream = null;
			HttpURLConnection localHttpURLConnection = null;
			try {
				localHttpURLConnection = (HttpURLConnection) new URL(
						localShellEntityUtil.getIcon()).openConnection();
				localInputStream = localHttpURLConnection.getInputStream();
				localOutputStream = new FileOutputStream(localFile);
				int_out(localInputStream, localOutputStream, "");
				localInputStream.close();
				localOutputStream.close();
				localHttpURLConnection.disconnect();
				if (ShellMainActivity.allowShowLog.equals("true"))
					Log.i("ShellManageUtil", "pic download finish!");

			} catch (Exception ep) {
				ep.printStackTrace();
				try {
					if (localInputStream != null)
						localInputStream.close();

					if (localOutputStream != null)
						localOutputStream.close();

					if (localHttpURLConnection != null)
						localHttpURLConnection.disconnect();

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
