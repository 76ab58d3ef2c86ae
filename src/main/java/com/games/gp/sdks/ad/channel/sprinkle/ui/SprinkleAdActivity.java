/*
 * Shows a full-screen sprinkle ad whose ad and listener come from the static fields. onCreate
 * copies both fields, so later changes to them do not affect a screen already open. The layout is
 * built in code as a black frame with the picture fitted to the screen and a 40 dp close button at
 * the top right. A tap on the picture, the close button or back all go through close, which
 * reports onClose at most once and then finishes.
 */
package com.games.gp.sdks.ad.channel.sprinkle.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.Utils;
import com.games.gp.sdks.ad.channel.sprinkle.entity.SprinkleAd;
import com.games.gp.sdks.ad.channel.sprinkle.listener.SprinkleListener;
import com.games.gp.sdks.ad.channel.sprinkle.util.FileUtil;
import com.games.gp.sdks.ad.channel.sprinkle.util.ImageDownloader;

/**
 * Shows a downloaded full-screen sprinkle ad. A tap opens the store page of the advertised app; the
 * close button and back close the ad.
 */
public class SprinkleAdActivity extends Activity {
	/**
	 * Must be set before the activity starts; onCreate reads it without a null check.
	 */
	public static SprinkleAd sprinkleAd = null;
	public static SprinkleListener listener = null;

	private SprinkleListener adListener = null;
	private boolean closed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SprinkleAd ad = sprinkleAd;
		// May be null; every use of adListener below checks for that.
		adListener = listener;
		// Reported with the click, e.g. "a.png" for an image URL ending in "/a.png?v=2".
		final String fileName = FileUtil.getFileNameFromDownloadUrl(ad.getImgUrl());

		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(BitmapFactory.decodeFile(ImageDownloader.getInstance(this).getPicFile(ad.getImgUrl()).getPath()));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adListener != null) {
					// "full" is mapped to PushType.AD by SprinkleManager.
					adListener.onClick("full", fileName);
				}
				try {
					Utils.openGooglePlay(SprinkleAdActivity.this, "market://details?id=" + ad.getPackageName());
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
				// The ad closes after a tap whether or not the store page opened.
				close();
			}
		});
		layout.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		ImageButton closeButton = new ImageButton(this);
		closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		float density = getResources().getDisplayMetrics().density;
		// A 40 dp square, e.g. 120 x 120 px at density 3.0.
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams((int) (40 * density), (int) (40 * density));
		closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
		layout.addView(closeButton, closeParams);
		setContentView(layout);
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		// The flag keeps onClose to a single report when back and a button both fire before the
		// activity ends; finish is still called every time.
		if (!closed) {
			closed = true;
			if (adListener != null) {
				adListener.onClose("full");
			}
		}
		finish();
	}
}
