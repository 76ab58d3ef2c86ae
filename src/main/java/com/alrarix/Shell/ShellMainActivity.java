/*
 * Decides at launch whether to go straight into the game or first show a promo screen. It reads
 * "isShow" from the assets config through ReadAssetsUtil, and any value other than "0" enters the
 * game at once. Otherwise ShellManageUtil supplies the promo list, and a config value picks the
 * layout: "firstShowType" on the first show and "ad_type" after that. A value of 0 builds
 * Shell_five, 6 builds Shell_full, and anything else enters the game. The back key also enters the
 * game.
 */
package com.alrarix.Shell;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.sdkinit.SdkInitializer;
import com.alrarix.Shell.ShellType.ShellAdapter;
import com.alrarix.Shell.ShellType.Shell_five;
import com.alrarix.Shell.ShellType.Shell_full;
import com.alrarix.Shell.ShellUtil.ReadAssetsUtil;
import com.alrarix.Shell.ShellUtil.ShellEntityUtil;
import com.alrarix.Shell.ShellUtil.ShellManageUtil;
import com.savegame.SavesRestoring;

import java.util.List;

import ru.lenovo.banner_2;

public class ShellMainActivity extends Activity {

	private SharedPreferences preferences;
	/**
	 * Set in onCreate so that the static exit() can finish the most recently created activity;
	 * while it is null, exit() does nothing.
	 */
	private static ShellMainActivity instance = null;
	private List<ShellEntityUtil> showList;

	private ShellAdapter adapter;

	public static void exit() {
		if (instance == null) {
			return;
		}
		instance.finish();
	}
	//是否显示log日志
	public static String allowShowLog = "true";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		banner_2.lenovo(this);
		SavesRestoring.DoSmth(this);
		
		super.onCreate(savedInstanceState);

		if (allowShowLog.equals("true")) {
			Log.i("ShellMainActivity", "onCreate");
		}
		// The same preferences object is handed to ShellManageUtil in init and in isFirstShow.
		preferences = getSharedPreferences("LShell", Context.MODE_PRIVATE);
		instance = this;
		// 决定是否终结本壳
		String isAllowShow = ReadAssetsUtil.getShellData(instance, "isShow", "0");
		if (allowShowLog.equals("true")) {
			Log.i("ShellMainActivity", isAllowShow);
		}
		// ShellManageUtil is initialised with this activity before any of its other calls here,
		// including entryGame.
		ShellManageUtil.getInstance().init(this, preferences);
		// A missing "isShow" key defaults to "0", which takes the promo path.
		if (!isAllowShow.equals("0")) {
			if(allowShowLog.equals("true")){
					Log.i("ShellMainActivity", "isAllowShow!=0");
			}
			// 直接进入游戏
			ShellManageUtil.getInstance().entryGame(instance);
		} else {
			showList = ShellManageUtil.getInstance().getShowDrawble(
					ShellMainActivity.this);
			// Too few promos: a null list enters the game and builds no view below.
			if (showList == null) {
				ShellManageUtil.getInstance().entryGame(instance);// 直接进入游戏
			}
			// 从assets中获取配置信息
			int ltAdType = Integer.valueOf(ReadAssetsUtil.getShellData(instance, "ad_type", "2"));
			if (allowShowLog.equals("true")) {
				Log.i("shell", ltAdType+"");
			}
			// 判断是否首次展示
			boolean isFirst = ShellManageUtil.getInstance().isFirstShow(instance, preferences);
			// 首次展示类型
			int ltFirstShowType = Integer.valueOf(ReadAssetsUtil.getShellData(instance, "firstShowType","2"));
			// For example, with firstShowType 6 the first launch shows Shell_full, and later
			// launches use ad_type instead.
			if (showList != null && isFirst) {
				switch (ltFirstShowType) {
				case 0:// 超五
					adapter = new Shell_five();
					setContentView(adapter.initView(ShellMainActivity.this, showList));
					break;

				case 6:// 全屏
					adapter = new Shell_full();
					setContentView(adapter.initView(ShellMainActivity.this,
							showList));
					break;

				default:
					ShellManageUtil.getInstance().entryGame(instance);
					break;
				}
			} else if (showList != null) {
				switch (ltAdType) {
				case 0:// 超五
					adapter = new Shell_five();
					setContentView(adapter.initView(ShellMainActivity.this, showList));
					break;

				case 6:// 全屏
					adapter = new Shell_full();
					setContentView(adapter.initView(ShellMainActivity.this,
							showList));
					break;

				default:
					ShellManageUtil.getInstance().entryGame(instance);
					break;
				}
			}
		}
		// Reached on every path, including after entryGame has already been called.
		SdkInitializer.initialize(this);
	}

	// 退出键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the back key, so it enters the game instead of closing the
		// activity.
		case KeyEvent.KEYCODE_BACK:
			ShellManageUtil.getInstance().entryGame(instance);
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
