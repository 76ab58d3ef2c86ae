package com.alrarix.Shell.ShellType;

import android.app.Activity;
import android.view.View;

import com.alrarix.Shell.ShellUtil.ShellEntityUtil;

import java.util.List;

/**
 * A layout of the shell: builds its view from the promos to show.
 */
public abstract class ShellAdapter {

	/**
	 * showList is the promos to show; the returned view is the layout's root.
	 */
	public abstract View initView(Activity act, List<ShellEntityUtil> showList);

	public abstract void getIntoGame();
}
