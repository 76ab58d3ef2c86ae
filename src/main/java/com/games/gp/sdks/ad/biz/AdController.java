/*
 * Picks and dispatches interstitial (AD), Video and Banner plays from a server-supplied ad
 * configuration, keeping per-day play counts in shared preferences through DataCenter. loadNetData
 * parses server or test JSON into one ShowData per type, cover entries and server control values,
 * then posts MSG_DATA_COMPLETED so ChannelManager starts its channels. showAd, showBanner and
 * showVideo register the caller's PushAdConfig under its type and position and post MSG_PLAY or
 * MSG_NO_DATA to a main-looper Handler, where TryShowAd asks getNextShowChannel for a channel and
 * calls its show method. Channels report back through OnPlaySuccess and OnPlayFailed, which find
 * the registered config again so its callback runs on the main thread. All state sits in one
 * lazily created singleton.
 */
package com.games.gp.sdks.ad.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.BaseChannel;
import com.games.gp.sdks.ad.channel.ChannelManager;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.AdInfo;
import com.games.gp.sdks.ad.models.PushAdConfig;
import com.games.gp.sdks.ad.models.ReverseItem;
import com.games.gp.sdks.ad.models.ShowData;
import com.games.gp.sdks.ad.models.ShowData.PopType;
import com.games.gp.sdks.ad.models.ShowData.PushType;
import com.games.gp.sdks.ad.net.ADNet;
import com.games.gp.sdks.ad.util.DataCenter;
import com.games.gp.sdks.ad.util.JsonUtils;
import com.games.gp.sdks.ad.util.ReadTestData;
import com.raldalin.core.Adunion4Unity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdController {
    /**
     * Result of channel selection: channel stays ChannelType.Null when nothing can play, and hasAD
     * then tells TryShowAd whether the type had ad entries at all (MSG_PLAY_MAX_LIMIT) or none
     * (MSG_NO_DATA); getNextShowChannel overwrites the default true with false before deciding.
     */
    private class PushData {
        public ChannelType channel;
        public boolean hasAD = true;
    }

    private static AdController instance = null;
    /**
     * Cover entries keyed by ad position, filled from "coverParam"; a later entry for the same
     * position replaces the earlier one, and reloads add to the map without clearing it.
     */
    private HashMap<Integer, ReverseItem> ReverseList = new HashMap<Integer, ReverseItem>();
    /**
     * Stays null until the first AddData; holds one ShowData per PushType, and a later ShowData of
     * the same type replaces the earlier one.
     */
    private HashMap<PushType, ShowData> Datas = null;
    /**
     * Registered show requests keyed by the type's string form, "_" and the position; a newer
     * request for the same key overwrites the older one, so result callbacks reach the most recent
     * caller.
     */
    private HashMap<String, PushAdConfig> mConfigMap = new HashMap<String,
            PushAdConfig>();
    /**
     * Re-entry guard for loadNetData, cleared in its finally block whatever the outcome.
     */
    private boolean isLoadingData = false;
    /**
     * Set by loadNetData as soon as a parsed response has a "status" field; once true, MSG_NO_DATA
     * stops triggering AdSDKApi.LoadData.
     */
    private boolean isServerNoConfig = false;


    /**
     * Cooldown in milliseconds, taken from the AD entry's "ad_cd" (seconds) times 1000.
     */
    private long ReverseBannerCD = 0;
    /**
     * Time of the last successful AD play that was converted from a video; stays 0 until one
     * happens.
     */
    private long lastReverseBanner = 0;

    private static final int MSG_NO_DATA = 1;
    private static final int MSG_PLAY = 2;
    private static final int MSG_DATA_COMPLETED = 4;
    private static final int MSG_PLAY_FAILED = 5;
    private static final int MSG_PLAY_SUCCESS = 6;
    private static final int MSG_PLAY_PLAYING = 8;
    private static final int MSG_PLAY_MAX_LIMIT = 9;
    /**
     * Created on first use by GetHandler and bound to the main looper, so every callback and show
     * call it dispatches runs on the main thread.
     */
    private Handler mHandler = null;

    private void AddPushConfig(PushAdConfig config) {
        if (config != null) {
            // Same key format that GetConfig and getPosition rebuild, so all three must stay in
            // step.
            String key = config.type + "_" + config.position;
            mConfigMap.put(key, config);
        }
    }

    private PushAdConfig GetConfig(PushType type, int position) {
        String key = type + "_" + position;
        return mConfigMap.containsKey(key) ? mConfigMap.get(key) : null;
    }

    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // MSG_DATA_COMPLETED is sent empty, so obj is null there; the other cases
                    // check for null because GetConfig returns null when no request was registered
                    // for that type and position.
                    PushAdConfig obj = (PushAdConfig) msg.obj;
                    switch (msg.what) {
                        case MSG_NO_DATA:
                            if (obj != null) {
                                if (obj.callback != null) {
                                    obj.callback.OnNoData(obj.type.value);
                                }
                            }
                            // After reporting no data, a reload is requested only while no
                            // status-bearing response has been seen and Datas holds nothing of any
                            // type (HasData with PushType.Null).
                            if ( !isServerNoConfig && !HasData(PushType.Null)) {
                                AdSDKApi.LoadData();
                            }
                            break;
                        case MSG_PLAY:
                            // Runs here, on the main thread, because show requests only reach
                            // TryShowAd through MSG_PLAY.
                            TryShowAd(obj);
                            break;
                        case MSG_PLAY_FAILED:
                            if (obj != null ) {
                                if (obj.callback != null) {
                                    Logger.d("播放失败");
                                    obj.callback.OnFail(obj.type.value);
                                }
                            }
                            break;
                        case MSG_PLAY_SUCCESS:
                            if (obj != null )  {
                                if (obj.callback != null) {
                                    Logger.d("播放成功");
                                    obj.callback.OnSuccess(obj.type.value);
                                }
                            }
                            break;
                        case MSG_DATA_COMPLETED:

                            ChannelManager.StartInit();
                            break;
                        case MSG_PLAY_PLAYING:
                            if (obj != null ) {
                                if (obj.callback != null) {
                                    obj.callback.OnPlaying(obj.type.value);
                                }
                            }
                            break;
                        case MSG_PLAY_MAX_LIMIT:
                            if (obj != null ) {
                                if (obj.callback != null) {
                                    obj.callback.OnLimit(obj.type.value);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    private void TryShowAd(PushAdConfig obj) {
        if (obj == null) return;
        // A signChannel other than ChannelType.Null limits the choice to that one channel unless
        // it has reached its daily cap.
        PushData data = AdController.getInstance().getNextShowChannel(obj.type, obj.signChannel);
        Logger.d(data.channel.GetName());
        // No playable channel: the outcome goes back through the handler as a new message, so the
        // caller's callback fires on a later main-loop pass.
        if (data.channel == ChannelType.Null) {
            Message msg = new Message();
            msg.obj = obj;
            if (data.hasAD) {
                msg.what = MSG_PLAY_MAX_LIMIT;
                GetHandler().sendMessage(msg);
            } else {
                msg.what = MSG_NO_DATA;
                GetHandler().sendMessage(msg);
            }
        } else {
            // Logged as "Video" for video plays and as "Ad" for everything else, banners included.
            AdController.getInstance().SendLog(data.channel, obj.position, obj.type == PushType.Video ? "Video" : "Ad");
            BaseChannel channel = ChannelManager.GetChannel(data.channel);
            switch (obj.type) {
                case AD:
                    // Interstitials show the loading view only when converted from a video
                    // request; videos always show it.
                    if (obj.isConvertFromVideo) {
                        AdSDKApi.ShowLoading(data.channel, obj.type);
                    }
                    ChannelManager.GetChannel(data.channel).ShowAd(obj.position);
                    break;
                case Video:
                    AdSDKApi.ShowLoading(data.channel, obj.type);
                    channel.ShowVideo(obj.position);
                    break;
                case Banner:
                    ChannelManager.GetChannel(data.channel).ShowBanner(obj.position);
                    break;
                case Null:
                default:
                    break;
            }
        }
    }

    /**
     * Lazy singleton without locking; every later call shares the maps and flags of the first
     * instance.
     */
    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }


    private AdController() {

    }

    public void AddData(ShowData data) {
        if (Datas == null) Datas = new HashMap<PushType, ShowData>();
        // Keyed by the ShowData's own type, so callers do not pass the type separately.
        Datas.put(data.getType(), data);
    }

    /**
     * Returns null when the position has no cover entry from "coverParam".
     */
    public ReverseItem CheckTypeOfPosition(int Pos) {
        return ReverseList.containsKey(Pos) ? ReverseList.get(Pos) : null;
    }

    public HashMap<PushType, ShowData> GetDatas() {
        return Datas;
    }

    public long GetReverseBannerInCD() {
        // Remaining cooldown in milliseconds, negative once elapsed; with a 30000 ms cooldown and
        // a converted play 10000 ms ago it returns 20000, and before any such play
        // lastReverseBanner is 0, so the result is far below zero.
        return ReverseBannerCD - (System.currentTimeMillis() - lastReverseBanner);
    }

    public HashMap<Integer, ReverseItem> GetReverts() {
        return ReverseList;
    }

    /**
     * PushType.Null asks whether any data was loaded at all and is true as soon as Datas has an
     * entry, even one with no AdInfos; any other type needs its own entry with at least one
     * AdInfo.
     */
    public boolean HasData(PushType type) {
        boolean res = true;
        if (Datas == null || Datas.isEmpty())
            return false;
        if (type != PushType.Null) {
            res = Datas.containsKey(type) && Datas.get(type).getAdInfos().size() > 0;
        }
        return res;
    }

    public void OnPlayFailed(PushType type, int position) {
        // config is null when no show request was registered for this type and position; the
        // handler then skips the callback.
        PushAdConfig config = GetConfig(type, position);
        Message msg = new Message();
        msg.what = MSG_PLAY_FAILED;
        msg.obj = config;
        GetHandler().sendMessage(msg);
    }

    public void OnPlaySuccess(PushType type, int position) {
        PushAdConfig config = GetConfig(type, position);
        // Only an interstitial shown in place of a video starts the reverse-banner cooldown read
        // by GetReverseBannerInCD.
        if (config != null && config.type == PushType.AD && config.isConvertFromVideo) {
            lastReverseBanner = System.currentTimeMillis();
        }
        Message msg = new Message();
        msg.what = MSG_PLAY_SUCCESS;
        msg.obj = config;
        GetHandler().sendMessage(msg);
    }

    /**
     * Takes the config directly, since showAd and showVideo call it before any channel is
     * involved.
     */
    public void OnPlaying(PushAdConfig obj) {
        Message msg = new Message();
        msg.what = MSG_PLAY_PLAYING;
        msg.obj = obj;
        GetHandler().sendMessage(msg);
    }


    public void SendLog(ChannelType channel, int position, String shType) {

    }

    public void SendLog(String Id, int position, String shType) {

    }

    /**
     * 添加渠道每个广告类型的播放次数
     *
     * @param channel  广告渠道
     * @param showType 广告类型
     */
    public void addChannelTimes(ChannelType channel, PushType showType, int position) {
        try {
            // The current count comes from getChannelTimes, which first rolls the stored day over
            // to today; the incremented count is then written under "ad_info_" with the channel
            // and type names.
            int times = AdController.getInstance().getChannelTimes(channel, showType);
            String key = channel + "_" + showType.name();
            DataCenter.SetIntToSp("ad_info_" + key, times + 1);
            // 位置添加
            addPositionTimes(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文字广告位置次数 -- 展示
     */
    public int addPositionTimes(int position) {
        // Counts are stored under a key carrying today's date (yyyy-MM-dd), so each day starts
        // from zero and keys for earlier days remain in preferences; exceptions are printed and
        // swallowed.
        try {
            int times =  getPositionTimes(position);
            DataCenter.SetIntToSp("position_" + position + "_"  + new SimpleDateFormat
                    ("yyyy-MM-dd").format(new Date()),
                    times + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getChannelTimes(ChannelType channel, PushType type) {
        int times = 0;
        try {
            // Day rollover: if the stored date for this channel and type is not today, today's
            // date and a count of 0 are written and 0 is returned; exceptions also leave the
            // result at 0.
            String channelName = channel.GetName();
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            String key = channelName + "_" + type.name();
            String lastDate = DataCenter.GetStringFromSp("ad_info_time_" + key, "");
            if (lastDate.equals(date)) {
                times = DataCenter.GetIntFromSp("ad_info_" + key, 0);
            } else {
                DataCenter.SetStringToSp("ad_info_time_" + key, date);
                DataCenter.SetIntToSp("ad_info_" + key, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 获取下个播放渠道
     *
     * @param type 广告类型
     * @return pushData 下个播放的渠道
     */
    public PushData getNextShowChannel(PushType type, ChannelType signChannel) {
        // Starts as "no channel, no ads" so the early return below reports MSG_NO_DATA.
        PushData pushData = new PushData();
        pushData.channel = ChannelType.Null;
        pushData.hasAD = false;
        if (!HasData(type)) {
            return pushData;
        }
        ShowData data = Datas.get(type);
        ArrayList<AdInfo> adInfos = data.getAdInfos();
        // True whenever the type has entries, even if caps or CanPlay rule every one out later.
        pushData.hasAD = adInfos.size() > 0;
        ArrayList<AdInfo> availableAdInfos = new ArrayList<>();
        // If signChannel is among the entries and its count for the day has reached that entry's
        // max, the restriction is dropped and any channel may be chosen; if it is not among the
        // entries, the restriction stays and the filters below match nothing.
        if (signChannel != ChannelType.Null) {
            for (AdInfo info : adInfos) {
                if (info.GetChannel() == signChannel) {
                    int channelTotal = getChannelTimes(signChannel, type);
                    if (channelTotal >= info.getMaxTimes()) {
                        signChannel = ChannelType.Null;
                    }
                    break;
                }
            }

        }
        // Eligible entries in each branch: a non-Null channel, matching the sign restriction,
        // under its daily max, and CanPlay for this type.
        if (data.getPopType() == PopType.概率) {
            int totalRate = 0;
            for (AdInfo info : adInfos) {
                ChannelType channelType = info.GetChannel();
                if (channelType != ChannelType.Null && (
                        (signChannel == ChannelType.Null) || (channelType == signChannel))) {
                    int todayTotal = getChannelTimes(channelType, type);
                    if (todayTotal < info.getMaxTimes() &&
                            ChannelManager.GetChannel(channelType).CanPlay(type)) {
                        totalRate += info.getOrderOrRate();
                        availableAdInfos.add(info);
                    }
                }
            }

            // Weighted draw: with eligible rates 20 and 80, totalRate is 100 and rd falls in
            // 0..99; 0–19 picks the first entry and 20–99 the second. A rate of 0 never wins, and
            // a total of 0 leaves the channel Null.
            if (availableAdInfos.size() > 0 && totalRate > 0) {
                Random random = new Random();
                int rd = random.nextInt(totalRate);
                int index = 0;
                for (AdInfo info : availableAdInfos) {
                    index += info.getOrderOrRate();
                    if (rd < index) {
                        pushData.channel = info.GetChannel();
                        break;
                    }
                }
            }

        } else if (data.getPopType() == PopType.顺序) {
            int maxOrder = 0;
            for (AdInfo info : adInfos) {
                ChannelType channelType = info.GetChannel();
                if (channelType != ChannelType.Null && ((signChannel == ChannelType.Null) || (channelType == signChannel))) {
                    int todayTotal = getChannelTimes(channelType, type);
                    if (todayTotal < info.getMaxTimes() && ChannelManager.GetChannel(channelType).CanPlay(type)) {
                        availableAdInfos.add(info);
                    }
                }
            }
            // Picks the first eligible entry holding the highest getOrderOrRate; with orders 1, 3,
            // 3 the first entry with 3 wins.
            if (availableAdInfos.size() > 0) {
                ArrayList<AdInfo> orderedInfos = new ArrayList<>();
                for (int i = 0; i < availableAdInfos.size(); i++) {
                    AdInfo info = availableAdInfos.get(i);
                    orderedInfos.add(info);
                    maxOrder = Math.max(maxOrder, info.getOrderOrRate());
                }
                for (AdInfo info : orderedInfos) {
                    if (maxOrder == info.getOrderOrRate()) {
                        pushData.channel = info.GetChannel();
                        break;
                    }
                }

            }

        } else {
            // Starting at Integer.MIN_VALUE lets entries with zero or negative weights still be
            // chosen.
            int maxWeight = Integer.MIN_VALUE;
            int maxOrder = Integer.MIN_VALUE;
            for (AdInfo info : adInfos) {
                ChannelType channelType = info.GetChannel();
                if (channelType != ChannelType.Null && ((signChannel == ChannelType.Null) || (channelType == signChannel))) {
                    int todayTotal = getChannelTimes(channelType, type);
                    if (todayTotal < info.getMaxTimes() && ChannelManager.GetChannel(channelType).CanPlay(type)) {
                        maxWeight = Math.max(maxWeight, info.weight);
                        availableAdInfos.add(info);
                    }
                }
            }
            // Highest weight wins, ties go to the highest order, then the winner's weight drops by
            // one so repeated calls rotate: A (weight 2, order 1) and B (weight 2, order 5) give B
            // first, then A. The decrement stays on the AdInfo in Datas until loadNetData replaces
            // that ShowData.
            if (availableAdInfos.size() > 0) {
                ArrayList<AdInfo> resultInfos = new ArrayList<>(); // 满足最大权重的
                for (int i = 0; i < availableAdInfos.size(); i++) {
                    AdInfo info = availableAdInfos.get(i);
                    if (info.weight >= maxWeight) {
                        resultInfos.add(info);
                        maxOrder = Math.max(maxOrder, info.getOrderOrRate());
                    }
                }
                for (AdInfo info : resultInfos) {
                    if (maxOrder == info.getOrderOrRate()) {
                        pushData.channel = info.GetChannel();
                        // 权重减一
                        info.weight = info.weight - 1;
                        break;
                    }
                }
            }
        }
        return pushData;
    }


    public String getPosition(String key) {
        // Looks up a key in the "type_position" form and returns the registered position as text,
        // or "" when absent.
        return mConfigMap.containsKey(key) ? mConfigMap.get(key).position + "" : "";
    }

    /**
     * 文字广告位置次数 -- 展示
     */
    public int getPositionTimes(int position) {
        // Today's count for the position; 0 when nothing is stored or reading fails.
        int times = 0;
        try {
            times = DataCenter.GetIntFromSp("position_" + position + "_"  + new SimpleDateFormat
                            ("yyyy-MM-dd").format(new Date()),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 加载联网数据
     */
    public void loadNetData() {
        // Concurrent or nested calls return at once while a load is in progress.
        if (isLoadingData) {
            Logger.d("正在请求数据中，不需要重复请求...");
            return;
        }
        isLoadingData = true;
        try {
            String jsString = "";
            if (AdSDKApi.test) {
                jsString = ReadTestData.readTestData();
            } else {
                jsString = new ADNet(AdSDKApi.GetContext()).LoadServerAdConfig();
            }
            Logger.e("www.adlog.example" + jsString);

            // An empty response ends the load; the finally block still clears isLoadingData.
            if ("".equals(jsString)) {
                Logger.d("没有获取到服务器数据");
                return;
            }
            JSONObject jsonObject = new JSONObject(jsString);
            if (!jsonObject.has("status")) {
                return;
            }
            // Set before the status check, so a response with status other than 1 also stops later
            // no-data reloads.
            isServerNoConfig = true;
            int status = JsonUtils.LGetInt(jsonObject, "status", 0);
            if (status != 1) {
                return;
            }
            // vip状态
            if (jsonObject.has("is_vip")) {
                Adunion4Unity.isVip = jsonObject.getInt("is_vip") == 1;
            }

            // 服务器控制
            // An empty ad_control comes as "", not as an array, and leaves the control as it is.
            JSONArray control = jsonObject.optJSONArray("ad_control");
            if (control != null) {
                // forceConfigId is reset to -1 whenever an "ad_control" array arrives, even an
                // empty one.
                DataCenter.forceConfigId  = -1;
                for (int i = 0; i < control.length(); i++) {
                    // Each item has the form "prefix@k1=v1|k2=v2", e.g. "x@a=1|b=2" gives a→1 and
                    // b→2; the pipe is escaped because split takes a regex. Keys already in
                    // serverControl keep their value, so the first value wins across items and
                    // reloads. An item lacking "@" or "=" throws, which skips the rest of the
                    // response.
                    String item = control.getString(i);
                    String value = item.split("@")[1];
                    String[] infos = value.split("\\|");
                    for (int j = 0; j < infos.length; j++) {
                        String info = infos[j];
                        String key = info.split("=")[0];
                        String val = info.split("=")[1];
                        if (!DataCenter.serverControl.containsKey(key)) {
                            DataCenter.serverControl.put(key, val);
                        }
                    }
                }
            }

            // 补发协议
            if (jsonObject.has("coverParam")) {
                JSONArray array = jsonObject.optJSONArray("coverParam");
                if (array != null && array.length() > 0) {
                    // Each cover object may yield several ReverseItems, each stored by its own
                    // position.
                    for (int i = 0; i < array.length(); i++) {
                        List<ReverseItem> intervalCoverTypes = ReverseItem.Parse(array
                                .getJSONObject(i));
                        if (intervalCoverTypes == null || intervalCoverTypes.size() == 0)
                            continue;
                        for (int j = 0; j < intervalCoverTypes.size(); j++) {
                            ReverseList.put(intervalCoverTypes.get(j).position,
                                    intervalCoverTypes.get(j));
                        }
                    }
                }
            }
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each object becomes one ShowData; an AD entry also sets the cooldown, e.g.
                    // "ad_cd" 30 gives 30000 ms.
                    ShowData data = new ShowData();
                    JSONObject dataObj = array.getJSONObject(i);
                    Logger.e("parse data:" + dataObj.toString());
                    data.Parse(dataObj);
                    AddData(data);
                    if (data.getType() == PushType.AD) {
                        ReverseBannerCD = JsonUtils.GetInt(dataObj, "ad_cd", 0) * 1000;
                    }
                }
                // Posted to the main handler so ChannelManager.StartInit runs on the main thread,
                // and only when "data" had at least one entry.
                GetHandler().sendEmptyMessage(MSG_DATA_COMPLETED);
            }
        } catch (Exception e) {
            // Any failure is logged; entries parsed before it stay in Datas and ReverseList.
            Logger.printStackTrace(e);
        } finally {
            isLoadingData = false;
        }
    }

    /**
     * 文字广告显示
     */
    public void showAd(PushAdConfig obj) {
        Logger.e("showAd : " + obj.position + "=>" + obj.isConvertFromVideo);
        // Registered before any check so OnPlaySuccess and OnPlayFailed can find this request by
        // type and position.
        AddPushConfig(obj);
        if (DataCenter.isPlaying) {
            OnPlaying(obj);
            return;
        }
        Message msg = new Message();
        msg.obj = obj;
        // Only checks that AD entries exist; daily caps and CanPlay are applied later in
        // TryShowAd, which may still report no data or the limit.
        if (HasData(PushType.AD)) {
            msg.what = MSG_PLAY;
            GetHandler().sendMessage(msg);
        } else {
            msg.what = MSG_NO_DATA;
            GetHandler().sendMessage(msg);
        }
    }

    /**
     * Banner广告显示
     */
    public void showBanner(PushAdConfig obj) {
        Logger.e("showBanner : " + obj.position + "=>" + obj.isConvertFromVideo);
        // Unlike showAd and showVideo, banners do not check DataCenter.isPlaying and are queued
        // even while another ad plays.
        AddPushConfig(obj);
        Message msg = new Message();
        msg.obj = obj;
        if (HasData(PushType.Banner)) {
            msg.what = MSG_PLAY;
            GetHandler().sendMessage(msg);
        } else {
            msg.what = MSG_NO_DATA;
            GetHandler().sendMessage(msg);
        }
    }

    /**
     * 视频广告显示
     */
    public void showVideo(PushAdConfig obj) {
        Logger.e("showVideo : " + obj.position + "=>" + obj.isConvertFromVideo);
        AddPushConfig(obj);

        // While another ad plays, the caller gets OnPlaying instead of a queued play, but the
        // request stays registered for later results.
        if (DataCenter.isPlaying) {
            OnPlaying(obj);
            return;
        }
        Message msg = new Message();
        msg.obj = obj;
        if (HasData(PushType.Video)) {
            msg.what = MSG_PLAY;
            GetHandler().sendMessage(msg);
        } else {
            msg.what = MSG_NO_DATA;
            GetHandler().sendMessage(msg);
        }
    }


}
