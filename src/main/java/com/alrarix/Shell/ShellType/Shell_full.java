/*
 * Builds a promo screen from only the first promo entry: a full-screen image plus a close button
 * in the top-right corner. Tapping the image goes through a ShellDbListener, and the close button
 * enters the game.
 */
package com.alrarix.Shell.ShellType;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alrarix.Shell.ShellUtil.ShellDbListener;
import com.alrarix.Shell.ShellUtil.ShellEntityUtil;
import com.alrarix.Shell.ShellUtil.ShellManageUtil;

import java.io.File;
import java.util.List;

public class Shell_full extends ShellAdapter {
	private ImageButton img = null;
	private Activity instance;

	@Override
	public View initView(Activity instance, List<ShellEntityUtil> showList) {
		this.instance = instance;
		RelativeLayout contentView = new RelativeLayout(this.instance);
		img = new ImageButton(this.instance);

		// Only entry 0 is read, so an empty list throws IndexOutOfBoundsException here.
		String drawableFrom = showList.get(0).getDrawableFrom();
		String picPath = instance.getFilesDir() + File.separator + "download"
				+ File.separator + "Pic" + File.separator;

		Drawable drawable;
		// The source rule matches Shell_five: "0" passes the icon value, and anything else passes
		// a path under <filesDir>/download/Pic/.
		if (drawableFrom.equals("0")) {
			drawable = ShellManageUtil.getInstance().getDrawable(instance,
					showList.get(0).getIcon(), drawableFrom);
		} else {
			drawable = ShellManageUtil.getInstance().getDrawable(instance,
					picPath + showList.get(0).getdrawableName(), drawableFrom);
		}
		img.setBackgroundDrawable(drawable);
		img.setOnClickListener(new ShellDbListener(img, showList.get(0), "6",
				this.instance));
		// The image fills the layout; the close button is added after it, so it is drawn on top.
		contentView.addView(img, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		ImageButton closeBtn = new ImageButton(this.instance);
		closeBtn.setBackgroundDrawable(this.instance.getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Qualified with Shell_full.this so it reads the outer field rather than a member
				// of the anonymous listener.
				ShellManageUtil.getInstance().entryGame(Shell_full.this.instance);
			}
		});
		contentView.addView(closeBtn, params);
		return contentView;
	}

	@Override
	public void getIntoGame() {

	}

}
