/*
 * Static entry point for ads requested from Unity. initAd stores the Activity and posts an init
 * task that gives every channel one shared play callback and, when the controller has no data,
 * starts a background network load. Show looks up the item configured for a position, applies
 * play-limit, rate and channel checks, then posts the matching AdController call to a Handler on
 * the main looper. The same Handler runs the loading dialog: ShowLoading records the loading
 * channel and type, after 20 s the dialog is replaced by one with a close button, and 10 s later a
 * timeout notifies that channel and hides it. HideLoading cancels the timeout.
 */
package com.games.gp.sdks.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.inf.AdResultCallback;
import com.games.gp.sdks.ad.inf.impl.AdPlayCallbackImpl;
import com.games.gp.sdks.ad.models.PushAdConfig;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.util.DataCenter;
import com.raldalin.core.Adunion4Unity;
import com.raldalin.core.UnityAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class AdSDKApi
{
	/**
	 * Message codes handled by the main-looper Handler from GetHandler.
	 */
	private static final int MSG_SHOW_LOADING = 1;
	private static final int MSG_HIDE_LOADING = 2;
	private static final int MSG_SET_CAN_CLOSE = 3;
	private static final int MSG_LOAD_DATA = 4;
	private static final int MSG_TIME_OUT = 5;
	
	/**
	 * Delays in ms: the wait dialog gains a close button 20 s after it appears and times out 10 s
	 * after that, 30 s in total.
	 */
	public static final int TIME_WAITDIALOG_AUTO_CLOSE = 10000;
	public static final int TIME_WAITDIALOG_CANCELABLE = 20000;
	
	public static String ad_version = "204";
	public static boolean test = false;
	public static boolean needSendShellShowLog = false;
	
	private static Activity mContext = null;
	private static String labLoading = "";
	private static String labClose = "";
	/**
	 * Runs on the main looper after initAd; one AdPlayCallbackImpl instance is shared by every
	 * channel type except Null.
	 */
	private static Runnable run_Init = new Runnable()
	{
		@Override
		public void run() {
			AdPlayCallbackImpl callback = new AdPlayCallbackImpl();
			for (ChannelType type : ChannelType.values()) {
				if(type != ChannelType.Null)
				{
					ChannelManager.GetChannel(type).SetCallback(callback);
				}
			}

			if(!AdController.getInstance().HasData(ShowData.PushType.Null))
			{
				GetHandler().sendEmptyMessage(MSG_LOAD_DATA);
			}
		}
	};
	private static ProgressDialog mDialog = null;
	private static Handler mHander = null;
	private static boolean isInitialized = false;
	private static UnityAdListener mUnityAdListener = null;
	
	public static void DestroyBanner()
	{
		if(BaseChannel.mCurrentBannerChannel != null)
		{
			BaseChannel.mCurrentBannerChannel.DestroyBanner();
		}
	}
	
	/**
	 * Null until initAd has run; the telephony helpers in Utils depend on this value.
	 */
	public static Activity GetContext()
	{
		if(mContext != null)
		{
			return mContext;
		}
		
		return null;
	}
	
	/**
	 * Created lazily on first use and bound to the main looper, so UI work in handleMessage runs
	 * there whatever thread sent the message.
	 */
	private static Handler GetHandler()
	{
		if(mHander == null)
		{
			mHander = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch(msg.what)
					{
					case MSG_SHOW_LOADING:
						{
							// isPlaying stays true while the dialog is up; MSG_HIDE_LOADING and
							// the dismiss listener reset it.
							DataCenter.isPlaying = true;
							mDialog = new ProgressDialog(mContext);
							mDialog.setMessage(labLoading);
							mDialog.setCancelable(false);
							mDialog.setCanceledOnTouchOutside(false);
							mDialog.show();
							
							GetHandler().sendEmptyMessageDelayed(MSG_SET_CAN_CLOSE, TIME_WAITDIALOG_CANCELABLE);
						}
						break;
						
					case MSG_HIDE_LOADING:
						if(mDialog != null)
						{
							mDialog.dismiss();
							mDialog = null;
						}
						DataCenter.isPlaying = false;
						// Dropping the pending MSG_SET_CAN_CLOSE keeps a hidden dialog from coming
						// back later with a close button.
						GetHandler().removeMessages(MSG_SET_CAN_CLOSE);
						GetHandler().removeMessages(MSG_HIDE_LOADING);
						break;
						
					case MSG_SET_CAN_CLOSE:
						{
							if(mDialog !=	null)
							{
								mDialog.dismiss();
							}
							// Replaces the non-cancelable dialog with a new one that has a close
							// button; it still ignores back presses and outside touches.
							mDialog = new ProgressDialog(mContext);
							mDialog.setMessage(labLoading);
							mDialog.setCancelable(false);
							mDialog.setCanceledOnTouchOutside(false);
							mDialog.setButton(DialogInterface.BUTTON_POSITIVE, labClose, new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									mDialog.dismiss();
									// Pressing close leads to the same timeout path as the
									// automatic 10 s expiry: the channel is notified, then the
									// dialog is hidden.
									GetHandler().sendEmptyMessage(MSG_TIME_OUT);
									mDialog = null;
								}
							});
							mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog) {
									// Any dismissal drops queued hide messages and clears
									// isPlaying.
									GetHandler().removeMessages(MSG_HIDE_LOADING);
									
									DataCenter.isPlaying = false;
								}
							});
							mDialog.show();
							
							GetHandler().sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_WAITDIALOG_AUTO_CLOSE);
						}
						break;
					case MSG_LOAD_DATA:
						LoadData();
						break;
					case MSG_TIME_OUT:
						// Notifies the channel and push type recorded by the last ShowLoading
						// call.
						ChannelManager.GetChannel(mCurLoadingChannel).TimeOut(mCurLoadPushType);
						GetHandler().sendEmptyMessage(MSG_HIDE_LOADING);
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		return mHander;
	}
	
	public static boolean HasBannerShow()
	{
		if(BaseChannel.mCurrentBannerChannel == null)
		{
			return false;
		}
		
		return BaseChannel.mCurrentBannerChannel.HasBannerShow();
	}
	
	public static void HideBanner()
	{		
		if(BaseChannel.mCurrentBannerChannel != null)
		{
			BaseChannel.mCurrentBannerChannel.HideBanner();
		}
	}
	
	
	private static ChannelType mCurLoadingChannel = null;
	private static ShowData.PushType mCurLoadPushType = ShowData.PushType.Video;
	
	public static void HideLoading(ChannelType channel, ShowData.PushType type)
	{
		// Returns early only when the channel differs and the type matches; for example, while
		// loading (A, Video), a call with (B, Video) is ignored, but (B, AD) still cancels the
		// timeout, hides the dialog and resets both recorded values to Null.
		if(mCurLoadingChannel != channel && mCurLoadPushType == type)
		{
			return;
		}
		
		GetHandler().removeMessages(MSG_TIME_OUT);
		GetHandler().sendEmptyMessage(MSG_HIDE_LOADING);
		mCurLoadPushType = ShowData.PushType.Null;
		mCurLoadingChannel = ChannelType.Null;
	}
	
	public static void LoadData()
	{
		// Removes queued load requests before starting a new thread for the network load.
		GetHandler().removeMessages(MSG_LOAD_DATA);

		new Thread(new Runnable() {
			@Override
			public void run() {
				AdController.getInstance().loadNetData();
			}
		}).start();
	}
	
	public static void ResumeBanner()
	{
		if(BaseChannel.mCurrentBannerChannel != null)
		{
			BaseChannel.mCurrentBannerChannel.ResumeBanner();
		}
	}
	
	/**
	 * Builds one config, then picks a single outcome: a failure or limit callback, or a posted AD,
	 * video or banner request.
	 */
	public static void Show(int pointIndex, AdResultCallback callBack)
	{
		ReverseItem item = AdController.getInstance().CheckTypeOfPosition(pointIndex);

		Logger.i( "show()");
		PushAdConfig config = new PushAdConfig();
		config.callback = callBack;
		config.position = pointIndex;
		config.isConvertFromVideo = false;
		config.signChannel = ChannelType.Null;
		
		if(item == null)
        {
			// With no item, a non-negative position is refused through OnFail(AD), and a negative
			// one falls back to a plain video.
			if(pointIndex >= 0)
			{
				Logger.e(String.format("位置%d的广告不能显示(服务器控制)", pointIndex));
				if(callBack != null)
				{
					callBack.OnFail(ShowData.PushType.AD.value);
				}
			}
			else
			{
				ShowVideo(config);
			}
        }
		else
		{
			// maxPlayTime of 0 or less means no limit on plays.
			if(item.maxPlayTime > 0 && AdController.getInstance().getPositionTimes(pointIndex) >= item.maxPlayTime)
			{
				if(callBack != null)
				{
					callBack.OnLimit(item.mPushType.value);
				}
			}
			else 
			{
				// An AD item at a negative position is flagged as converted from video before it
				// is shown.
				if(item.mPushType == ShowData.PushType.AD && item.position < 0)
				{
					config.isConvertFromVideo = true;
				}
				
				// The rate is out of 1000: nextInt gives 0 to 999 and the ad is shown only when
				// the draw is below mPushRate, so 300 shows about 30% of the time, 0 never and
				// 1000 always.
				if(item.mPushType == ShowData.PushType.AD && (new Random().nextInt(1000) >= item.mPushRate))
				{
                    if(callBack != null) {
                        Logger.d("概率控制不显示");
                        callBack.OnFail(item.mPushType.value);
                    }
				}
				else
				{
					config.signChannel = item.signChannel;
					// A preferred channel falls back to Null when it lacks this ad type or has
					// reached its error limit.
					if(config.signChannel != ChannelType.Null)
					{
						if(!ChannelManager.GetChannel(config.signChannel).HasAdType(item.mPushType))
						{
							Logger.d(config.signChannel + " 没有 " + item.mPushType + " 广告");
							config.signChannel = ChannelType.Null;
						}
						else
						{
							if(ChannelManager.GetChannel(config.signChannel).IsErrorMax(item.mPushType))
							{
								Logger.d(config.signChannel + " 的 " + item.mPushType + " 广告播放失败次数太多，切换为默认广告");
								config.signChannel = ChannelType.Null;
							}
						}
					}
					
					// When Adunion4Unity.isVip is set, AD and banner requests are dropped with no
					// callback, while videos still play.
					if(item.mPushType == ShowData.PushType.AD)
					{
						if(!Adunion4Unity.isVip) {
							ShowAd(config);
						}
					}
					else if(item.mPushType == ShowData.PushType.Video)
					{
						ShowVideo(config);
					}
					else
					{
						if(!Adunion4Unity.isVip) {
							ShowBanner(pointIndex, callBack);
						}
					}
				}
			}
		}
	}
	
	private static void ShowAd(final PushAdConfig adConfig)
	{
		adConfig.type = ShowData.PushType.AD;
		// Posting with a 1 ms delay moves the controller call onto the main looper after Show
		// returns.
		GetHandler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				AdController.getInstance().showAd(adConfig);
			}
		}, 1);	
	}
	
	public static void ShowBanner(int pointIndex, AdResultCallback callBack)
	{
		// Builds its own config, so callers reach the controller without Show's limit and rate
		// checks.
		final PushAdConfig adConfig = new PushAdConfig();
		adConfig.callback = callBack;
		adConfig.position = pointIndex;
		adConfig.isConvertFromVideo = false;
		adConfig.signChannel = ChannelType.Null;
		adConfig.type = ShowData.PushType.Banner;

		GetHandler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				AdController.getInstance().showBanner(adConfig);
			}
		}, 1);			
	}

	public static void ShowBanner(int pointIndex, String name)
	{
		ShowBanner(pointIndex, CreateNewAdResultCallback(name));
	}
	
	public static void ShowLoading(ChannelType channel, ShowData.PushType type)
	{
		// The recorded channel and type decide which channel MSG_TIME_OUT notifies and which calls
		// HideLoading accepts.
		mCurLoadingChannel = channel;
		mCurLoadPushType = type;
		GetHandler().sendEmptyMessage(MSG_SHOW_LOADING);
	}
	
	private static void ShowVideo(final PushAdConfig adConfig)
	{
		adConfig.type = ShowData.PushType.Video;
		GetHandler().postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				AdController.getInstance().showVideo(adConfig);
			}
		}, 1);
	}
	
	public static void initAd(Activity context)
	{
		// Only the first call takes effect; later Activities are ignored and mContext keeps the
		// first one.
		if(!isInitialized)
		{
			isInitialized = true;
			Logger.initLog(context);
			Logger.i("initAd");
			mContext = context;
			labLoading = "Loading...";
			labClose = "close";
			GetHandler().postDelayed(run_Init, 1);
		}
	}
	
	private static AdResultCallback CreateNewAdResultCallback(final String name)
	{
		// Each callback sends a message with the same name to the named Unity object; OnCD sends
		// "type_pointIndex", so type 1 at 2.0 gives "1_2.0".
		AdResultCallback callback = new AdResultCallback()
		{
			@Override
			public void OnCD(float pointIndex, int type) {
				UnityPlayer.UnitySendMessage(name, "OnCD", type + "_" + pointIndex);
			}

			@Override
			public void OnFail(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnFail", type + "");
			}

			@Override
			public void OnLimit(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnLimit", type + "");
			}

			@Override
			public void OnNoData(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnNoData", type + "");
			}

			@Override
			public void OnPlaying(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnPlaying", type + "");
			}

			@Override
			public void OnSuccess(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnSuccess", type + "");
			}
			
			@Override
			public void OnVIPSkip(int type)
			{	
				UnityPlayer.UnitySendMessage(name, "OnVIPSkip", type + "");
			}
		};
		
		return callback;
	}
	public static void setUnityAdListener(UnityAdListener listener) {
		// Stored only; this class reads it back only through getUnityAdListener.
		mUnityAdListener = listener;
	}

	public static UnityAdListener getUnityAdListener() {
		return mUnityAdListener;
	}
}
