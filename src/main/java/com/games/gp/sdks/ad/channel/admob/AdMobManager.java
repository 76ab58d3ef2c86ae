/*
 * Connects the Mobile Ads SDK to the BaseChannel contract for three ad kinds: interstitial (AD),
 * rewarded video and banner. Each Init method reads the shared app id and a per-kind unit id from
 * DataCenter config, creates the SDK object and attaches a listener that turns SDK events into
 * BaseChannel callbacks such as OnLoaded, OnStart, OnClose and OnError. Loads and banner view
 * creation are posted to a lazily built main-looper Handler, so those SDK calls run on the UI
 * thread. The Show methods rely on the matching Init having created the SDK object. After a close,
 * or after a show that finds nothing loaded, the interstitial and the video request a new ad.
 */
package com.games.gp.sdks.ad.channel.admob;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.log.BaseLog;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.util.DataCenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * admob渠道：插屏、视频、横幅
 */
public class AdMobManager extends BaseChannel {

    /**
     * Message codes read by the switch in GetHandler; each one selects a single load or
     * view-building routine.
     */
    private static final int MSG_LOAD_AD = 1;
    private static final int MSG_LOAD_VIDEO = 2;
    private static final int MSG_LOAD_BANNER=3;
    private static final int MSG_DO_INIT_BANNER=4;

    /**
     * An empty string means the id has not been read yet; the Init methods only read config and
     * build SDK objects while their id is empty, so repeat calls for a kind whose id is set do
     * nothing.
     */
    private String admobId = "";
    private String videoId = "";
    private String interstitialId = "";

    private String bannerId="";
    private AdView bannerView=null;

    private RewardedVideoAd mVideo;
    /**
     * Static so that the static RequestNewInterstitial can reach it.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain an instance.
     */
    private static AdMobManager _instance = null;

    private Handler mHandler=null;


    public static AdMobManager getInstance() {
        if (_instance == null) {
            _instance = new AdMobManager();
        }
        return _instance;
    }

    private AdMobManager() {

    }

    @Override
    public ChannelType GetChannel() {
        return ChannelType.admob;
    }

    @Override
    public boolean CanPlay(ShowData.PushType type) {
        // A kind is playable only when its unit id was read non-empty and IsErrorMax is false for
        // it. Ids start empty, so every kind reports false until its Init has run; types other
        // than these three always report false.
        switch (type) {
            case AD:
                if ("".equals(interstitialId)||IsErrorMax(type)) {
                    return false;
                }
                break;
            case Video:
                if ("".equals(videoId)||IsErrorMax(type)) {
                    return false;
                }
                break;
            case Banner:
                if("".equals(bannerId)||IsErrorMax(type)){
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean HasAdType(ShowData.PushType type) {
        // Reports only what this channel supports, whatever the config holds, unlike CanPlay.
        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
            default:
                return false;

        }
    }

    @Override
    public void InitAd() {
        super.InitAd();
        // admobId is shared by InitAd, InitVideo and InitBanner, so whichever of them first finds
        // it empty calls MobileAds.initialize, and the others skip the call once it holds a value.
        if ("".equals(admobId)) {
            admobId = DataCenter.GetStringFromConfig("admobId", "");
            MobileAds.initialize(AdSDKApi.GetContext(), admobId);
        }
        // Without an app id only the AD kind is reported as failed to initialize; the other kinds
        // report their own failure from their own Init method.
        if ("".equals(admobId)) {
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(ShowData.PushType.AD,false);
        } else {
            if ("".equals(interstitialId)) {
                interstitialId = DataCenter.GetStringFromConfig("admobAd", "");
                Logger.d("AdMob 插屏开始初始化 :" + interstitialId);
                if ("".equals(interstitialId)) {
                    Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
                    OnInitlized(ShowData.PushType.AD,false);
                } else {
                    mInterstitialAd = new InterstitialAd(AdSDKApi.GetContext());
                    mInterstitialAd.setAdUnitId(interstitialId);

                    // Posting moves loadAd onto the main looper instead of running it on the
                    // calling thread.
                    GetHandler().sendEmptyMessage(MSG_LOAD_AD);
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClicked() {
                            onClicked(ShowData.PushType.AD,BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Logger.d(GetChannel().GetName() +" : onAdClosed");
                            // Requests the next interstitial as soon as one closes, so the next
                            // ShowAd can find it loaded; completion is reported before close.
                            GetHandler().sendEmptyMessage(MSG_LOAD_AD);
                            OnCompletion(ShowData.PushType.AD);
                            OnClose(ShowData.PushType.AD);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Logger.d(GetChannel().GetName() +" : onAdFailedToLoad : " + errorCode);
                            super.onAdFailedToLoad(errorCode);
                            // Every load failure is passed on as a generic error plus a
                            // load-failed log, with no separate no-fill case as the video listener
                            // has.
                            OnError(ShowData.PushType.AD, errorCode+"");
                            OnLoadFailed(ShowData.PushType.AD,BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            Logger.d(GetChannel().GetName() +" : onAdLeftApplication");
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdLoaded() {
                            Logger.d(GetChannel().GetName() +" : onAdLoaded");
                            super.onAdLoaded();
                            OnLoaded(ShowData.PushType.AD,BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onAdOpened() {
                            Logger.d(GetChannel().GetName() +" : onAdOpened");
                            super.onAdOpened();
                            // Opening the ad counts both as its start and as a shown impression
                            // for the log.
                            OnStart(ShowData.PushType.AD);
                            hasShowAd(ShowData.PushType.AD,BaseLog.AD_ADMOB);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void InitBanner() {
        super.InitBanner();
        // Follows the same app-id steps as InitAd, but on success it only posts MSG_DO_INIT_BANNER
        // to build the view; no ad is loaded until ShowBanner posts MSG_LOAD_BANNER.
        if("".equals(admobId)){
            admobId=DataCenter.GetStringFromConfig("admobId","");
            MobileAds.initialize(AdSDKApi.GetContext(), admobId);
        }
        if("".equals(admobId)){
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(ShowData.PushType.Banner,false);
        }else{
            if("".equals(bannerId)){
                bannerId= DataCenter.GetStringFromConfig("admobBanner","");
                Logger.d("AdMob B开始初始化 :"+bannerId);
                if("".equals(bannerId)){
                    Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
                    OnInitlized(ShowData.PushType.Banner,false);
                }else{
                    bannerId= DataCenter.GetStringFromConfig("admobBanner","");
                    Logger.d("AdMob 横幅开始初始化 :"+bannerId);
                    if(!"".equals(bannerId)){
                        GetHandler().sendEmptyMessage(MSG_DO_INIT_BANNER);
                     }
                }
            }
        }
    }


    @Override
    public void InitVideo() {
        super.InitVideo();
        if ("".equals(admobId)) {
            admobId = DataCenter.GetStringFromConfig("admobId", "");
            MobileAds.initialize(AdSDKApi.GetContext(), admobId);
        }
        if ("".equals(admobId)) {
            Logger.d("[InitAd]AdMob 插屏没有配置cha.chg");
            OnInitlized(ShowData.PushType.Video, false);
        } else {
            if ("".equals(videoId)) {
                videoId = DataCenter.GetStringFromConfig("admobVideo", "");
                if ("".equals(videoId)) {
                    Logger.d("[InitAd]AdMob 视频没有配置cha.chg");
                    OnInitlized(ShowData.PushType.Video, false);
                } else {
                    Logger.d("AdMob 视频开始初始化 :" + videoId);
                    // The listener is attached before the first load is posted further down.
                    mVideo = MobileAds.getRewardedVideoAdInstance(AdSDKApi.GetContext());
                    mVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                        @Override
                        public void onRewarded(RewardItem item) {
                            // The reward type and amount are only logged; granting the reward is
                            // signalled through OnCompletion and OnVideoComplete.
                            Logger.d("AdMobVideo onRewarded :" + item.getType() + " , " + item.getAmount());
                            OnCompletion(ShowData.PushType.Video);
                            OnVideoComplete(ShowData.PushType.Video, BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            Logger.d("AdMobVideo onRewardedVideoAdClosed");
                            OnClose(ShowData.PushType.Video);
                            // Close is reported whether or not onRewarded fired, so a finished
                            // view shows up as OnCompletion followed by OnClose. The next video is
                            // then loaded.
                            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            Logger.d("AdMobVideo onRewardedVideoAdFailedToLoad : " + errorCode);
                            // No fill is reported through OnNoFill and every other code through
                            // OnError; both paths then log the load failure.
                            if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                                OnNoFill(ShowData.PushType.Video);
                            } else {
                                OnError(ShowData.PushType.Video, errorCode + "");
                            }
                            OnLoadFailed(ShowData.PushType.Video, BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            Logger.d("AdMobVideo onRewardedVideoAdLeftApplication");
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            Logger.d("AdMobVideo onRewardedVideoAdLoaded");
                            OnLoaded(ShowData.PushType.Video, BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            Logger.d("AdMobVideo onRewardedVideoAdOpened");
                            OnStart(ShowData.PushType.Video);
                            hasShowAd(ShowData.PushType.Video, BaseLog.AD_ADMOB);
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            Logger.d("AdMobVideo onRewardedVideoStarted");
                        }
                    });
                    GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
                }
            }
        }
    }

    /**
     * Builds the banner view, attaches its listener, sizes it and adds it to the banner container,
     * without loading an ad. It runs only from the handler, so it always runs on the main looper.
     */
    private  void DoInitBanner() {
        bannerView=new AdView(AdSDKApi.GetContext());
        bannerView.setAdUnitId(bannerId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onClicked(ShowData.PushType.Banner,BaseLog.AD_ADMOB);
            }

            /**
             * Called when an ad is closed.
             */
            @Override
            public void onAdClosed() {
                Logger.d(GetChannel().GetName() +" Banner onAdClosed");
            }

            /**
             * Called when an ad request failed.
             *
             * @param errorCode
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.d(GetChannel().GetName() +" Banner onAdFailedToLoad : "+errorCode);
                OnError(ShowData.PushType.Banner,errorCode+"");
                OnLoadFailed(ShowData.PushType.Banner,BaseLog.AD_ADMOB);
            }

            /**
             * Called when an ad leaves an application (e.g., to go to the browser).
             */
            @Override
            public void onAdLeftApplication() {
                Logger.d(GetChannel().GetName() +" Banner onAdLeftApplication");
            }

            /**
             * Called when an ad opens an overlay that covers the screen.
             */
            @Override
            public void onAdOpened() {
                Logger.d(GetChannel().GetName() +" Banner onAdOpened");
                // Opening an overlay counts as a shown impression for the banner.
                hasShowAd(ShowData.PushType.Banner,BaseLog.AD_ADMOB);
            }

            @Override
            public void onAdLoaded() {
                Logger.d(GetChannel().GetName() +" Banner onAdLoaded");
                OnLoaded(ShowData.PushType.Banner,BaseLog.AD_ADMOB);
                // A banner has no close or reward event, so a successful load is reported as
                // completion.
                OnCompletion(ShowData.PushType.Banner);
            }
        });
        // Converts the standard 320x50 dp banner to pixels; density 2.0 gives 640x100, and density
        // 1.5 gives 480x75, with the int cast dropping any fraction.
        float density=AdSDKApi.GetContext().getResources().getDisplayMetrics().density;
                int w=(int)(320*density);
        int h=(int)(50*density);

        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(w,h);
        // bannerPos defaults to "9" when missing; a non-numeric value makes parseInt throw
        // NumberFormatException. getBannerGravity turns the number into the layout gravity.
        int banner_position=Integer.parseInt(DataCenter.GetStringFromConfig("bannerPos","9"));
        int gravity=getBannerGravity(banner_position);
        layoutParams.gravity=gravity;
        // The ad size is set before the view joins the container and before any loadAd call.
        bannerView.setAdSize(AdSize.BANNER);
        GetBannerContainer().addView(bannerView,layoutParams);
    }

    /**
     * Built on first use and bound to the main looper. The switch runs in dispatchMessage for
     * every message, and unknown codes pass straight to the default dispatch.
     */
    private Handler GetHandler(){
        if(mHandler==null){
            mHandler=new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what){
                        case MSG_LOAD_AD:{
                            RequestNewInterstitial();
                        }
                            break;
                        case MSG_LOAD_VIDEO:{
                            RequestNewVideo();
                        }
                            break;
                        case MSG_LOAD_BANNER:{
                            RequestNewBanner();
                        }break;
                        case MSG_DO_INIT_BANNER:{
                            DoInitBanner();
                        }break;
                    }
                    // Keeps the default Handler dispatch; with no handleMessage override it adds
                    // nothing for these empty messages.
                    super.dispatchMessage(msg);
                }
            };
        }
        return  mHandler;
    }

    @Override
    public void OnDestroyBanner() {
        super.OnDestroyBanner();
        if(bannerView!=null){
            // Clearing the reference lets ShowBanner see that the view is gone and build a new
            // one.
            bannerView.destroy();
            bannerView=null;
        }
    }

    private void RequestNewBanner(){
        AdRequest adRequest=new AdRequest.Builder().build();
        // A load message still queued after OnDestroyBanner finds no view and does nothing.
        if(bannerView!=null){
            bannerView.loadAd(adRequest);
        }
    }

    private static void RequestNewInterstitial() {
        // Every request is a fresh default AdRequest with no targeting added.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void RequestNewVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The rewarded instance takes the unit id with each load call, so videoId is passed here
        // every time.
        mVideo.loadAd(videoId, adRequest);
    }


    @Override
    public void ShowAd(int index) {
        super.ShowAd(index);
        sendLog(BaseLog.REQ_LOG,ShowData.PushType.AD,BaseLog.AD_ADMOB);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            OnError(ShowData.PushType.AD ,"");
            Logger.d("admob插屏还没有加载成功");
            GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD,10);
        }
    }

    @Override
    public void ShowBanner(int index) {
        super.ShowBanner(index);
        sendLog(BaseLog.REQ_LOG,ShowData.PushType.Banner,BaseLog.AD_ADMOB);
        if(bannerView==null){
            // After OnDestroyBanner bannerId is kept, so InitBanner would build no view: build it here.
            if("".equals(bannerId)){
                // With no unit id read yet, InitBanner reads the config and, if an id is found,
                // posts the view-building message itself.
                InitBanner();
            }else{
                GetHandler().sendEmptyMessage(MSG_DO_INIT_BANNER);
            }
        }
        GetHandler().sendEmptyMessageDelayed(MSG_LOAD_BANNER,10);
    }


    @Override
    public void ShowVideo(int index) {
        super.ShowVideo(index);
        sendLog(BaseLog.REQ_LOG,ShowData.PushType.Video,BaseLog.AD_ADMOB);
        // Same flow as ShowAd, but on a miss it also hides the loading indicator for video before
        // it reports the error.
        if (mVideo.isLoaded()) {
            mVideo.show();
        } else {
            Logger.d("admob视频还没有加载成功");
            AdSDKApi.HideLoading(ChannelType.admob, ShowData.PushType.Video);
            OnError(ShowData.PushType.Video, "");
            GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO,10);
        }
    }



    /**
     * Divides by the horizontal dpi over the default 160 rather than by density; with xdpi 320,
     * 480 px gives 480 / 2 = 240, rounded to the nearest int.
     */
    public int px2dp(int px) {
        float xdpi = AdSDKApi.GetContext().getResources().getDisplayMetrics().xdpi;
        return Math.round(px / (xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

}
