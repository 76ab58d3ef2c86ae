/*
 * Runs the SDK's own sprinkle ads as a channel with two types: full-screen (PushType.AD) and
 * banner. Both are fed by one SprinkleBiz data request, started by whichever of InitAd or
 * InitBanner runs first. SprinkleBiz events reach the listener, which posts them to the main
 * thread and maps the type string "banner" to Banner and any other string to AD. Full-screen ads
 * are handed to SprinkleBiz to show. Banners are built here as an ImageView from the cached
 * picture and put into the base channel's banner container. mShowing holds the type of the last
 * show request, so a no-data reply is charged to it.
 */
package com.games.gp.sdks.ad.channel.sprinkle;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.account.Utils;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.channel.sprinkle.biz.SprinkleBiz;
import com.games.gp.sdks.ad.channel.sprinkle.entity.SprinkleAd;
import com.games.gp.sdks.ad.channel.sprinkle.listener.SprinkleListener;
import com.games.gp.sdks.ad.channel.sprinkle.util.FileUtil;
import com.games.gp.sdks.ad.channel.sprinkle.util.ImageDownloader;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.util.DataCenter;

import java.util.List;

/**
 * sprinkle渠道：自有广告的插屏与横幅，数据和图片由 SprinkleBiz 读取
 */
public class SprinkleManager extends BaseChannel {
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static SprinkleManager Instance = new SprinkleManager();
	/**
	 * Bound to the main looper, so everything posted through it runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Never reset, so SprinkleBiz.init runs at most once per process even when both InitAd and
	 * InitBanner are called.
	 */
	private boolean isStarted = false;
	/**
	 * The type of the show under way, so that SprinkleBiz's noData is reported for it.
	 */
	private PushType mShowing = PushType.AD;

	private SprinkleManager() {
	}

	public static SprinkleManager getInstance() {
		return Instance;
	}

	private static PushType typeOf(String type) {
		// Only the exact string "banner" gives Banner; "full", sent by SprinkleAdActivity, and any
		// other value give AD.
		return "banner".equals(type) ? PushType.Banner : PushType.AD;
	}

	/**
	 * SprinkleBiz calls back from its own thread; every event is handed to the main thread.
	 */
	private final SprinkleListener listener = new SprinkleListener() {
		@Override
		public void onShow(final String type, final String fileName) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					sendSprinkleLog(BaseLog.SHOW_SUCCESS, fileName, typeOf(type));
					// Only full-screen shows report OnStart; banners report loaded and completion
					// in showBannerImage instead.
					if (typeOf(type) == PushType.AD) {
						OnStart(PushType.AD);
					}
				}
			});
		}

		@Override
		public void onSuccess(final String type) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					OnLoaded(typeOf(type), BaseLog.AD_LT);
				}
			});
		}

		@Override
		public void noData() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// mShowing is read when the posted runnable runs on the main thread, not when
					// noData was called.
					OnError(mShowing, "no data");
				}
			});
		}

		@Override
		public void onLoadDataError() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A failed data load leaves both types without ads, so both get an error.
					OnError(PushType.AD, "load data error");
					OnError(PushType.Banner, "load data error");
				}
			});
		}

		@Override
		public void onClick(final String type, final String fileName) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					sendSprinkleLog(BaseLog.CLICK_AD, fileName, typeOf(type));
				}
			});
		}

		@Override
		public void onClose(final String type) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Completion is reported before close, as in the Facebook channel.
					OnCompletion(typeOf(type));
					OnClose(typeOf(type));
				}
			});
		}
	};

	@Override
	public ChannelType GetChannel() {
		return ChannelType.sprinkle;
	}

	@Override
	public boolean HasAdType(PushType type) {
		return type == PushType.AD || type == PushType.Banner;
	}

	@Override
	public boolean CanPlay(PushType type) {
		List<SprinkleAd> ads = null;
		if (type == PushType.AD) {
			ads = SprinkleBiz.getInstance().getFullSprinkleAdList();
		} else if (type == PushType.Banner) {
			ads = SprinkleBiz.getInstance().getBannerSprinkleAdList();
		}
		// A null or empty list means there is nothing to show; types other than AD and Banner
		// leave the list null and give false.
		return ads != null && !ads.isEmpty() && !IsErrorMax(type);
	}

	/**
	 * One request fetches both the full-screen ads and the banners.
	 */
	private void start() {
		if (!isStarted) {
			isStarted = true;
			Logger.d("sprinkle 开始初始化");
			SprinkleBiz.getInstance().init(AdSDKApi.GetContext(), listener);
		}
	}

	@Override
	public void InitAd() {
		super.InitAd();
		start();
	}

	@Override
	public void InitBanner() {
		super.InitBanner();
		start();
	}

	@Override
	public void ShowAd(int position) {
		super.ShowAd(position);
		// Set before showAd so that a no-data answer to this show is reported against AD.
		mShowing = PushType.AD;
		sendSprinkleLog(BaseLog.REQ_LOG, "", PushType.AD);
		SprinkleBiz.getInstance().showAd(AdSDKApi.GetContext());
	}

	@Override
	public void ShowBanner(int position) {
		super.ShowBanner(position);
		mShowing = PushType.Banner;
		sendSprinkleLog(BaseLog.REQ_LOG, "", PushType.Banner);
		// Posted, so that it runs after the previous banner channel has cleared the container.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showBannerImage(AdSDKApi.GetContext());
			}
		});
	}

	private void showBannerImage(final Activity activity) {
		final SprinkleAd ad = SprinkleBiz.getInstance().showBanner(activity);
		// SprinkleBiz gives no banner, so nothing is shown and nothing is reported here.
		if (ad == null) {
			return;
		}
		final String fileName = FileUtil.getFileNameFromDownloadUrl(ad.getImgUrl());
		ImageView banner = new ImageView(activity);
		// The picture is read from the cache file named after the last path segment of the image
		// URL.
		banner.setImageBitmap(BitmapFactory.decodeFile(ImageDownloader.getInstance(activity).getPicFile(ad.getImgUrl()).getPath()));
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick("banner", fileName);
				try {
					// The click is reported before this call, so a store page that fails to open
					// is only logged.
					Utils.openGooglePlay(activity, "market://details?id=" + ad.getPackageName());
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			}
		});
		float density = activity.getResources().getDisplayMetrics().density;
		// A 320 x 50 dp banner in pixels; at density 2.0 that is 640 x 100.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density));
		// The bannerPos config value must be an integer string; it defaults to 9 and is turned
		// into a gravity by the base channel.
		params.gravity = getBannerGravity(Integer.parseInt(DataCenter.GetStringFromConfig("bannerPos", "9")));
		FrameLayout container = GetBannerContainer();
		// Clearing the container first keeps at most one banner in it.
		container.removeAllViews();
		container.addView(banner, params);
		OnLoaded(PushType.Banner, BaseLog.AD_LT);
		// Loaded and completion are reported right after the view is added, with no image load to
		// wait for.
		OnCompletion(PushType.Banner);
	}
}
