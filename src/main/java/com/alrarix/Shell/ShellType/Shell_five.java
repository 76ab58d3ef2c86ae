/*
 * Builds a promo screen with one large image filling the top half, a two-by-two grid of small
 * images below it and a close button in the top-right corner. initView lays out the views first,
 * then setListener loads their pictures and wires the clicks, then setSmallImgScaleAnim starts a
 * pulse on one top-row image. The large image comes from an assets path set by the "gameDrawable"
 * key. The small images come from the first four promo entries, and each is clicked through a
 * ShellDbListener. Clicks on the large image or the close button go to onClick, which enters the
 * game. Show counts are reported through ShellNetUtil and each listener's sendShowMessage.
 */
package com.alrarix.Shell.ShellType;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrarix.Shell.ShellUtil.ReadAssetsUtil;
import com.alrarix.Shell.ShellUtil.ShellDbListener;
import com.alrarix.Shell.ShellUtil.ShellEntityUtil;
import com.alrarix.Shell.ShellUtil.ShellManageUtil;
import com.alrarix.Shell.ShellUtil.ShellNetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Shell_five extends ShellAdapter implements View.OnClickListener {
	/**
	 * Assigned in initView before getBigGameDrawable and getFourDrawable run, since both build
	 * views with it.
	 */
	private Activity act;
	private RelativeLayout contentView;
	private ImageButton upBigIV, closeBtn;
	private ImageButton downTopSmallLeftIV, downTopSmallRightIV;
	private ImageButton downDownSmallLeftIV, downDownSmallRightIV;
	/**
	 * Holds the buttons in the order top-left, top-right, bottom-left, bottom-right; index i is
	 * paired with showList.get(i).
	 */
	private List<ImageButton> smallImages;

	// 大图在assets中的路径
	private String upBigPath;

	// upView，返回大图的View
	private View getBigGameDrawable() {

		upBigIV = new ImageButton(act);
		// 获取游戏大图
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		// Zero height with weight 1 splits the vertical space equally with the lower grid, which
		// has the same weight, so each gets half.
		params.weight = 1;
		upBigIV.setLayoutParams(params);
		return upBigIV;
	}

	// downView 下部分的View,并把image存入smallimages
	private View getFourDrawable() {
		LinearLayout downView = new LinearLayout(act);
		LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		downParams.weight = 1;
		downView.setLayoutParams(downParams);
		downView.setOrientation(LinearLayout.VERTICAL);

		LinearLayout downTopView = new LinearLayout(act);
		LinearLayout.LayoutParams downTopParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		downTopParams.weight = 1;
		downTopView.setLayoutParams(downTopParams);
		downTopView.setOrientation(LinearLayout.HORIZONTAL);
		downView.addView(downTopView);

		// Recreated on every call, so the list only ever holds the four buttons from the latest
		// build.
		smallImages = new ArrayList<ImageButton>();
		LinearLayout.LayoutParams downParams2 = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.FILL_PARENT);
		// All four buttons share these params: zero width with weight 1 gives each button half of
		// its row.
		downParams2.weight = 1;
		this.downTopSmallLeftIV = new ImageButton(act);
		this.downTopSmallLeftIV.setLayoutParams(downParams2);
		downTopView.addView(downTopSmallLeftIV);
		smallImages.add(downTopSmallLeftIV);

		this.downTopSmallRightIV = new ImageButton(act);
		this.downTopSmallRightIV.setLayoutParams(downParams2);
		downTopView.addView(downTopSmallRightIV);
		smallImages.add(downTopSmallRightIV);

		LinearLayout downTopView2 = new LinearLayout(act);
		LinearLayout.LayoutParams downTopParams2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0);
		downTopParams2.weight = 1;
		downTopView2.setLayoutParams(downTopParams2);
		downTopView2.setOrientation(LinearLayout.HORIZONTAL);
		downView.addView(downTopView2);

		this.downDownSmallLeftIV = new ImageButton(act);
		this.downDownSmallLeftIV.setLayoutParams(downParams2);
		downTopView2.addView(downDownSmallLeftIV);
		smallImages.add(downDownSmallLeftIV);

		this.downDownSmallRightIV = new ImageButton(act);
		this.downDownSmallRightIV.setLayoutParams(downParams2);
		downTopView2.addView(downDownSmallRightIV);
		smallImages.add(downDownSmallRightIV);

		return downView;
	}

	private void setListener(Activity act, List<ShellEntityUtil> showList) {

		// A missing key yields an empty path, and that same value is reported and used to load the
		// asset.
		upBigPath = ReadAssetsUtil.getShellData(act, "gameDrawable", "");
		// 放图
		ShellNetUtil.sendShowNum("0", upBigPath, "");
		Drawable bigDrawable = ReadAssetsUtil.getImageFromAssetsFile(act,
				upBigPath);
		upBigIV.setBackgroundDrawable(bigDrawable);
		upBigIV.setOnClickListener(this);

		// The loop runs four times and indexes showList by the same i, so a list with fewer than
		// four entries throws IndexOutOfBoundsException.
		for (int i = 0; i < smallImages.size(); i++) {
			ImageButton image = smallImages.get(i);
			String picPath = act.getFilesDir() + File.separator + "download"
					+ File.separator + "Pic" + File.separator;
			// get drawableFrom
			String drawableFrom = showList.get(i).getDrawableFrom();
			Drawable drawable;
			// With "0" the entry's icon value is passed as is; otherwise a file path is built,
			// e.g. drawableName "a.png" gives <filesDir>/download/Pic/a.png.
			if (drawableFrom.equals("0")) {
				drawable = ShellManageUtil.getInstance().getDrawable(act,
						showList.get(i).getIcon(), drawableFrom);
			} else {
				drawable = ShellManageUtil.getInstance().getDrawable(act,
						picPath + showList.get(i).getdrawableName(),
						drawableFrom);
			}

			// 放图
			image.setBackgroundDrawable(drawable);
			ShellDbListener listener = new ShellDbListener(image,
					showList.get(i), "6", act);
			image.setOnClickListener(listener);
			// Sent once per small image, right after its click listener is attached.
			listener.sendShowMessage();
		}

		// close按钮的监听
		closeBtn.setOnClickListener(this);
	}

	// 小图片缩放动画
	private void setSmallImgScaleAnim() {
		// Scales from 1.0 to 1.1 about the view's centre, 280 ms each way, reversing forever, so
		// one full pulse takes 560 ms.
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(280);
		Random ran = new Random();
		// nextInt(2) yields 0 or 1, so exactly one of the two top-row images pulses and the bottom
		// row never does.
		int nextInt = ran.nextInt(2);
		if (nextInt == 0) {
			downTopSmallLeftIV.setAnimation(anim);
		} else {
			downTopSmallRightIV.setAnimation(anim);
		}
	}

	// 接口方法实现
	@Override
	public View initView(Activity act, List<ShellEntityUtil> showList) {
		this.act = act;
		contentView = new RelativeLayout(this.act);
		// FrameLayout params are used because the returned view becomes the activity's content.
		FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(rllp);

		LinearLayout relayout = new LinearLayout(this.act);
		RelativeLayout.LayoutParams relayoutLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		relayout.setLayoutParams(relayoutLp);
		relayout.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(relayout);
		// 加大图
		relayout.addView(getBigGameDrawable());
		// 加四个小图
		relayout.addView(getFourDrawable());
		// 加关闭按钮
		closeBtn = new ImageButton(this.act);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtn.setLayoutParams(closeParams);
		closeBtn.setBackgroundDrawable(this.act.getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel));
		contentView.addView(closeBtn);
		// image的设置
		setListener(act, showList);
		setSmallImgScaleAnim();
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Every click, whether on the big image or the close button, reaches the default case and
		// enters the game; only a click on the big image is reported.
		switch (v.getId()) {

		default:
			// Compared by reference, so any view here other than the close button counts as a
			// click on the large image.
			if (v != closeBtn)
				ShellNetUtil.sendClickNum(upBigPath, "click_num", "0", "");
			ShellManageUtil.getInstance().entryGame(act);
			break;
		}
	}

	/**
	 * Left empty; entering the game happens in onClick instead.
	 */
	@Override
	public void getIntoGame() {

	}

}
