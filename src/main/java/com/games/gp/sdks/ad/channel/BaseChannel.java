/*
 * Base class for ad-network channels. It tracks per-ad-type state for one network, runs 30-second
 * initialization timeouts and load timeouts, owns the single full-screen banner container, and
 * turns network events into callbacks and log records. Subclasses report events through hooks such
 * as OnLoaded, OnStart, OnError, OnNoFill and OnCompletion. These hooks update the ChannelStatus
 * for that push type and call the AdPlayCallback set by SetCallback. Banner visibility changes and
 * timeouts go through a per-instance Handler on the main looper, so view work runs on the UI
 * thread. The first OnInitlized call for a push type hands off to ChannelManager.InitNext, so
 * channels of the same type initialize one after another.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.biz.AdController;
import com.games.gp.sdks.ad.inf.AdPlayCallback;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.log.LogApi;
import com.games.gp.sdks.ad.models.ShowData;

import java.util.HashMap;

public abstract class BaseChannel {
    /**
     * Number of load failures before IsErrorMax reports true. OnNoFill jumps the count to 100, so
     * it passes this limit at once.
     */
    protected static final int MAX_FAIL_TIME_ALLOW = 3;
    //视频初始化超时
    private static final int MSG_INTI_VIDEO_TIME_OUT = 1;
    //隐藏BANNER
    private static final int MSG_HIDE_BANNER = 2;
    //显示BANNER
    private static final int MSG_SHOW_BANNER = 3;
    //摧毁BANNER
    private static final int MSG_DESTROY_BANNER = 4;
    //广告读取超时
    private static final int MSG_AD_LOAD_TIMEOUT = 5;
    //视频读取超时
    private static final int MSG_VIDEO_LOAD_TIMEOUT = 6;
    /**
     * Init-timeout message codes for full-screen ads and banners. Like the video one, they are
     * posted 30 seconds after InitAd or InitBanner and cancelled by the first OnInitlized for that
     * type.
     */
    private static final int MSG_INTI_AD_TIME_OUT = 8;
    private static final int MSG_INTI_BANNER_TIME_OUT = 9;
    //BANNER布局
    private static FrameLayout layout = null;
    //当前BANNERF渠道
    public static BaseChannel mCurrentBannerChannel = null;
    private static ChannelType curLoadingForChannel = ChannelType.Null;
    //记录各渠道状态
    private HashMap<ShowData.PushType, ChannelStatus> mStatusMap = new HashMap<>();
    /**
     * Last positions passed to ShowAd, ShowBanner and ShowVideo. getPosition picks one per push
     * type for callbacks and logs, and the init-timeout logs use them too.
     */
    protected int mAdPosition, mBannerPosition, mVideoPosition;
    /**
     * Lazily builds the transparent full-screen FrameLayout shared by every channel and attaches
     * it once to the current activity's content view; later calls reuse it. Each call also makes
     * it visible again, undoing an earlier hide or destroy.
     */
    protected static FrameLayout GetBannerContainer() {
        if (layout == null) {
            final Activity activity = AdSDKApi.GetContext();
            layout = new FrameLayout(activity.getApplicationContext());
            layout.setBackgroundColor(Color.TRANSPARENT);
            activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        layout.setVisibility(View.VISIBLE);
        return layout;
    }
    /**
     * Visibility changes are posted to the main-looper handler rather than done here, so the
     * caller only queues the work.
     */
    public void HideBanner() {
        GetHandler().sendEmptyMessage(MSG_HIDE_BANNER);
    }
    public void ResumeBanner() {
        GetHandler().sendEmptyMessage(MSG_SHOW_BANNER);
    }
    public abstract boolean HasAdType(ShowData.PushType pushType);
    public abstract boolean CanPlay(ShowData.PushType pushType);
    //显示Banner广告
    public void ShowBanner(int position) {
        mBannerPosition = position;
        Logger.d(GetChannel().GetName() + " ShowBanner-" + position);
        // Keeps one channel as banner owner. Calling again on the owner just makes the container
        // visible, while a different owner is first told to destroy its banner. DestroyBanner
        // clears the owner field at once, but the view removal runs later on the main looper; then
        // this channel becomes the owner.
        if (mCurrentBannerChannel != null) {
            if (mCurrentBannerChannel == this) {
                ResumeBanner();
                return;
            }
            mCurrentBannerChannel.DestroyBanner();
        }
        mCurrentBannerChannel = this;
    }
    //显示视频广告
    public void ShowVideo(int position) {
        // Records the position and starts video initialization only when NeedInitialize holds,
        // that is, when no init is running or finished. The base class plays nothing itself.
        curLoadingForChannel = GetChannel();
        mVideoPosition = position;
        Logger.d(GetChannel().GetName() + " ShowVideo-" + position);
        if (NeedInitialize(ShowData.PushType.Video)) {
            InitVideo();
        }
    }
    //初始化视频广告
    public void InitVideo() {
        // Marks video as initializing and schedules an init timeout 30 seconds (30 * 1000 ms) out.
        // If OnInitlized for Video has not run by then, the handler records the timeout and
        // reports a failed init, which moves initialization on to the next video channel.
        GetStatus(ShowData.PushType.Video).mIsIntializing = true;
        Message msg = new Message();
        msg.what = MSG_INTI_VIDEO_TIME_OUT;
        // The handler reads the push type back from arg1 through ShowData.PushType.Parse.
        msg.arg1 = ShowData.PushType.Video.value + 1;
        GetHandler().sendMessageDelayed(msg, 30 * 1000);
        Logger.d(GetChannel().GetName() + " InitVideo");
    }
    /**
     * isWaitForShow means a show was requested before the ad loaded. OnLoaded checks it to replay
     * ShowAd or ShowVideo, and StopWait clears it on start, completion, error, skip, no-fill and
     * load.
     */
    protected void WaitFor(ShowData.PushType pushType) {
        GetStatus(pushType).isWaitForShow = true;
    }
    private boolean IsWait(ShowData.PushType pushType) {
        return GetStatus(pushType).isWaitForShow;
    }
    public void StopWait(ShowData.PushType pushType) {
        GetStatus(pushType).isWaitForShow = false;
    }
    //发送读取广告超时的消息
    public void TimeOut(ShowData.PushType pushType) {
        // Posts the load-timeout message at once, not delayed, and the handler then reports an
        // error with "load-time-out". Banner and other types are ignored.
        switch (pushType) {
            case AD:
                GetHandler().sendEmptyMessage(MSG_AD_LOAD_TIMEOUT);
                break;
            case Video:
                GetHandler().sendEmptyMessage(MSG_VIDEO_LOAD_TIMEOUT);
                break;
            default:
                break;
        }
    }
    public abstract ChannelType GetChannel();
    //获得这个渠道的状态
    public ChannelStatus GetStatus(ShowData.PushType pushType) {
        // Creates the ChannelStatus for a push type on first use, so each type starts not
        // initialized, not waiting and with zero failures.
        ChannelStatus status;
        if (mStatusMap.containsKey(pushType)) {
            status = mStatusMap.get(pushType);
        } else {
            status = new ChannelStatus();
            mStatusMap.put(pushType, status);
        }
        return status;
    }
    //是否已经有广告加载成功并已显示
    public static boolean hasViewShown = false;
    /**
     * Receives onStart, onError, onCompletion and onClose. Every hook checks it for null, so
     * events before SetCallback reach no listener.
     */
    private AdPlayCallback mCallback;
    private Handler mHandler = null;
    /**
     * Created on first use and bound to the main looper, so handleMessage runs on the UI thread.
     * Each channel instance has its own handler, so removeMessages cancels only the timeouts this
     * channel posted.
     */
    private Handler GetHandler() {
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_AD_LOAD_TIMEOUT:
                            // OnError also counts this as a load failure and already clears the
                            // waiting flag.
                            OnError(ShowData.PushType.AD, "load-time-out");
                            StopWait(ShowData.PushType.AD);
                            break;
                        case MSG_VIDEO_LOAD_TIMEOUT:
                            OnError(ShowData.PushType.Video, "load-time-out");
                            StopWait(ShowData.PushType.Video);
                            break;
                        case MSG_DESTROY_BANNER:
                            // Empties and hides the shared container, then lets this channel clear
                            // its own loaded flag.
                            if (layout != null) {
                                layout.removeAllViews();
                                layout.setVisibility(View.GONE);
                            }
                            OnDestroyBanner();
                            break;
                        case MSG_HIDE_BANNER:
                            if (layout != null) layout.setVisibility(View.GONE);
                            break;
                        case MSG_SHOW_BANNER:
                            if (layout != null) layout.setVisibility(View.VISIBLE);
                            break;
                        case MSG_INTI_VIDEO_TIME_OUT:// Video 初始化超时
                            // The three init-timeout branches do the same work with a different
                            // position: mark the timeout, report a failed init and send a timeout
                            // log. The failed init has effect only if OnInitlized had not run yet.
                            final ShowData.PushType pushType = ShowData.PushType.Parse(msg.arg1);
                            GetStatus(pushType).isIntializedTimeout = true;
                            Logger.d("[InitAd]" + GetChannel().GetName() + " > " + pushType.name() + " 初始化超时");
                            OnInitlized(pushType, false);
                            AdController.getInstance().SendLog(GetChannel(), mVideoPosition, pushType.name() + " Init Timeout(30s)");
                            break;
                        case MSG_INTI_AD_TIME_OUT: // AD 初始化超时
                            final ShowData.PushType pushType2 = ShowData.PushType.Parse(msg.arg1);
                            GetStatus(pushType2).isIntializedTimeout = true;
                            Logger.d("[InitAd]" + GetChannel().GetName() + " > " + pushType2.name() + " 初始化超时");
                            OnInitlized(pushType2, false);
                            AdController.getInstance().SendLog(GetChannel(), mAdPosition, pushType2.name() + " Init Timeout(30s)");
                            break;
                        case MSG_INTI_BANNER_TIME_OUT: // Banner 初始化超时
                            final ShowData.PushType pushType3 = ShowData.PushType.Parse(msg.arg1);
                            GetStatus(pushType3).isIntializedTimeout = true;
                            Logger.d("[InitAd]" + GetChannel().GetName() + " > " + pushType3.name() + " 初始化超时");
                            OnInitlized(pushType3, false);
                            AdController.getInstance().SendLog(GetChannel(), mBannerPosition, pushType3.name() + " Init Timeout(30s)");
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        return mHandler;
    }
    /**
     * Each error adds one to the fail count, so with counts 1, 2, 3, IsErrorMax turns true on the
     * third. The failed-init report has effect only if this push type had not yet finished
     * initializing.
     */
    protected void OnError(ShowData.PushType pushType, String error) {
        GetStatus(pushType).loadFailTimes++;
        if (mCallback != null) mCallback.onError(GetChannel(), pushType, error, getPosition(pushType));
        StopWait(pushType);
        OnInitlized(pushType, false);
    }
    public void OnDestroyBanner() {
        isBannerLoaded = false;
    }
    /**
     * A skipped video reaches the callback as an error with message "skip" at the video position,
     * not as a completion.
     */
    protected void OnSkip() {
        if (mCallback != null)
            mCallback.onError(GetChannel(), ShowData.PushType.Video, "skip", mVideoPosition);
        AdController.getInstance().SendLog(GetChannel(), mVideoPosition, GetChannel().GetName() + "_Video_skip");
        StopWait(ShowData.PushType.Video);
    }
    protected void OnVideoComplete(ShowData.PushType pushType, String placementId) {
        sendLog(BaseLog.VIDEO_FINISH, pushType, placementId);
    }
    protected void OnCompletion(ShowData.PushType pushType) {
        if (mCallback != null)
            mCallback.onCompletion(GetChannel(), pushType, getPosition(pushType));
        StopWait(pushType);
    }
    protected void OnStart(ShowData.PushType pushType) {
        // hasViewShown is static, so it reflects the last start or close across all channels.
        hasViewShown = true;
        if (mCallback != null) mCallback.onStart(GetChannel(), pushType);
        // The ad is now on screen, so its pending load timeout is removed and cannot fire an
        // error.
        switch (pushType) {
            case AD:
                GetHandler().removeMessages(MSG_AD_LOAD_TIMEOUT);
                break;
            case Video:
                GetHandler().removeMessages(MSG_VIDEO_LOAD_TIMEOUT);
                break;
            default:
                break;
        }
        StopWait(pushType);
    }
    protected void OnClose(ShowData.PushType pushType) {
        hasViewShown = false;
        if (mCallback != null) mCallback.onClose(GetChannel(), pushType);
    }
    /**
     * Handles a successful load: hides the loading indicator, clears the fail count, reports init
     * success (effective only on the first call per type) and cancels the load timeout. If a show
     * was requested while loading, it re-enters ShowAd or ShowVideo with the saved position.
     * Banner only sets the loaded flag and gets no replay.
     */
    protected void OnLoaded(ShowData.PushType pushType, String placementId) {
        if (pushType == ShowData.PushType.Banner){
            isBannerLoaded = true;
        }
        AdSDKApi.HideLoading(GetChannel(), pushType);
        GetStatus(pushType).loadFailTimes = 0;
        sendLog(BaseLog.LOAD_SUCCESS, pushType, placementId);
        OnInitlized(pushType, true);
        boolean isWaiting = IsWait(pushType);
        switch (pushType) {
            case AD:
                GetHandler().removeMessages(MSG_AD_LOAD_TIMEOUT);
                if (isWaiting) ShowAd(mAdPosition);
                break;
            case Video:
                GetHandler().removeMessages(MSG_VIDEO_LOAD_TIMEOUT);
                if (isWaiting) {
                    ShowVideo(mVideoPosition);
                }
                break;
        }
        // Cleared after the replay, so a later load does not show the ad again.
        StopWait(pushType);
    }
    protected void OnLoadFailed(ShowData.PushType pushType, String placementId) {
        sendLog(BaseLog.LOAD_FAILED, pushType, placementId);
    }
    protected void OnNoFill(ShowData.PushType pushType) {
        // 100 is far above MAX_FAIL_TIME_ALLOW (3), so IsErrorMax reports true right away and
        // stays true until a later OnLoaded resets the count.
        GetStatus(pushType).loadFailTimes = 100;
        StopWait(pushType);
        OnInitlized(pushType, false);
    }
    // 初始化 完成后
    protected void OnInitlized(ShowData.PushType pushType, boolean isSuccess) {
        final ChannelStatus status = GetStatus(pushType);
        Logger.d("[InitAd]" + GetChannel().GetName() + " > " + pushType.name() + " 初始化 " + (isSuccess ? "成功" : "失败"));
        // Only the first result per push type counts. Later calls, such as a load after an init
        // timeout, only log; they neither change the status nor start the next channel again.
        if (!status.mHasInited) {
            status.mHasInited = true;
            status.mIsIntializing = false;
            status.isInitializedSuccess = isSuccess;
            switch (pushType) {
                case AD:
                    GetHandler().removeMessages(MSG_INTI_AD_TIME_OUT);
                    break;
                case Video:
                    GetHandler().removeMessages(MSG_INTI_VIDEO_TIME_OUT);
                    break;
                case Banner:
                    GetHandler().removeMessages(MSG_INTI_BANNER_TIME_OUT);
                    break;
                default:
                    break;
            }
            // Chains initialization: the next queued channel for this push type starts only after
            // this one has succeeded, failed or timed out.
            ChannelManager.InitNext(pushType);
        }
    }
    //检查是否需要初始化
    public boolean NeedInitialize(ShowData.PushType pushType) {
        final ChannelStatus status = GetStatus(pushType);
        // False while an init is in progress and after it has finished either way, so ShowAd and
        // ShowVideo start at most one init per type.
        return !status.mIsIntializing && !status.mHasInited;
    }
    //检查是否失败达到最大限制
    public boolean IsErrorMax(ShowData.PushType pushType) {
        final ChannelStatus status = GetStatus(pushType);
        return status.loadFailTimes >= MAX_FAIL_TIME_ALLOW;
    }
    //初始化广告
    public void InitAd() {
        Logger.d(GetChannel().GetName() + " InitAd");
        // Same scheme as InitVideo: mark the type as initializing and post a 30-second init
        // timeout with the push type carried in arg1.
        GetStatus(ShowData.PushType.AD).mIsIntializing = true;
        Message msg = new Message();
        msg.what = MSG_INTI_AD_TIME_OUT;
        msg.arg1 = ShowData.PushType.AD.value + 1;
        GetHandler().sendMessageDelayed(msg, 30 * 1000);
    }
    //显示广告的方法
    public void ShowAd(int position) {
        // Like ShowVideo, this only records the position and starts initialization if none has
        // begun.
        mAdPosition = position;
        Logger.d(GetChannel().GetName() + " ShowAd-" + position);
        if (NeedInitialize(ShowData.PushType.AD)) {
            InitAd();
        }
    }
    //获取是否已有 Banner 显示
    public boolean HasBannerShow() {
        // True only when this channel has a loaded banner and the shared container exists and is
        // visible. A hide or destroy makes it false once the handler has run.
        return isBannerLoaded && layout != null && layout.getVisibility() == View.VISIBLE;
    }
    //将应通过message交给handler摧毁 banner
    public void DestroyBanner() {
        // The view removal is queued, but the owner field is cleared now so ShowBanner can hand
        // ownership over at once.
        GetHandler().sendEmptyMessage(MSG_DESTROY_BANNER);
        mCurrentBannerChannel = null;
    }
    //初始化Banner
    public void InitBanner() {
        Logger.d(GetChannel().GetName() + " InitBanner");
        // Uses the same 30-second init-timeout scheme as InitAd.
        GetStatus(ShowData.PushType.Banner).mIsIntializing = true;
        Message msg = new Message();
        msg.what = MSG_INTI_BANNER_TIME_OUT;
        msg.arg1 = ShowData.PushType.Banner.value + 1;
        GetHandler().sendMessageDelayed(msg, 30 * 1000);
    }
    public void SetCallback(AdPlayCallback adPlayCallback) {
        mCallback = adPlayCallback;
    }
    //获取位置
    private int getPosition(ShowData.PushType pt) {
        // Returns the stored position for Banner, Video or AD; any other push type yields 0.
        int pos = 0;
        if (pt == ShowData.PushType.Banner) pos = mBannerPosition;
        if (pt == ShowData.PushType.Video) pos = mVideoPosition;
        if (pt == ShowData.PushType.AD) pos = mAdPosition;
        return pos;
    }
    protected void hasShowAd(final ShowData.PushType pushType, final String pid) {
        sendLog(BaseLog.SHOW_SUCCESS, pushType, pid);
    }
    protected void onClicked(final ShowData.PushType pushType, final String pid) {
        sendLog(BaseLog.CLICK_AD, pushType, pid);
    }
    /**
     * Maps a keypad-style position from 1 to 9 onto gravity flags. Any other value, such as 0 or
     * 10, falls back to bottom centre, the same as 8.
     */
    protected int getBannerGravity(int position) {
        /*
         *  1   2   3
		 *  4   5   6
		 *  7   8   9
		 */
        int gr = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        switch (position) {
            case 1:
                gr = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                gr = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 3:
                gr = Gravity.TOP | Gravity.RIGHT;
                break;
            case 4:
                gr = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case 5:
                gr = Gravity.CENTER;
                break;
            case 6:
                gr = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case 7:
                gr = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 8:
                gr = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 9:
                gr = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        return gr;
    }
    /**
     * what is an event code passed through to the log, one of BaseLog's REQ_LOG to VIDEO_FINISH.
     */
    protected void sendLog(final int what, final ShowData.PushType pushType, final String pid) {
        // Only Banner, Video and AD map to an ad type; other push types send an empty type. The
        // position is the one stored for that type, sent as text, so 2 becomes "2".
        String adType = "";
        if (pushType == ShowData.PushType.Banner) adType = BaseLog.AD_BANNER;
        if (pushType == ShowData.PushType.Video) adType = BaseLog.AD_VIDEO;
        if (pushType == ShowData.PushType.AD) adType = BaseLog.AD_FULL;
        BaseLog log = new BaseLog();
        log.setSendType(what);
        log.setAdName(pid);
        log.setAdType(adType);
        log.setPosition(getPosition(pushType) + "");
        LogApi.sendLog(log);
    }
    /**
     * Builds the same record as sendLog, but the ad name is always BaseLog.AD_LT and an image name
     * is added.
     */
    protected void sendSprinkleLog(int what, String imageName, ShowData.PushType pushType) {
        String adType = "";
        if (pushType == ShowData.PushType.Banner) {
            adType = BaseLog.AD_BANNER;
        } else if (pushType == ShowData.PushType.Video) {
            adType = BaseLog.AD_VIDEO;
        } else if (pushType == ShowData.PushType.AD) {
            adType = BaseLog.AD_FULL;
        }
        BaseLog log = new BaseLog();
        log.setSendType(what);
        log.setAdName(BaseLog.AD_LT);
        log.setAdType(adType);
        log.setPosition(getPosition(pushType) + "");
        log.setImageName(imageName);
        LogApi.sendLog(log);
    }
    /**
     * Set by OnLoaded for Banner and cleared by OnDestroyBanner; HasBannerShow requires it.
     */
    private boolean isBannerLoaded = false;
    /**
     * Per-push-type state kept in mStatusMap. As an inner class, each instance belongs to one
     * channel.
     */
    public class ChannelStatus {
        //专为 各 Loaded事件后的播放标识
        public boolean isWaitForShow = false;
        //加载失败次数
        public int loadFailTimes = 0;
        //初始化是否成功
        public boolean isInitializedSuccess = false;
        //是否超时
        public boolean isIntializedTimeout = false;
        //是否初始化
        public boolean mHasInited = false;
        //是否正在初始化
        public boolean mIsIntializing = false;
    }
}
