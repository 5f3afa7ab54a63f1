/*
 * Loads a remote-controlled app configuration and answers feature, ad and popup questions from it.
 * init takes the first config that parses from three sources, in order: the string passed in, the
 * copy cached in the SpHelper store, then an asset file. Each source goes through
 * ASDKConfig.DecryptData and Gson. The singleton holds the parsed CloudConfig and an ad-settings
 * map keyed by position id, so init must run before the getters, isAdShow, requestAdShow or
 * requestPopup return anything beyond their empty defaults. Ad and popup throttling counters live
 * in the same preference file, so they persist across launches.
 */
package com.jalrevan.superclean.model.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pksmo.ASDKConfig;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.IInteractionCallBack;
import com.pksmo.lib_ads.INativeExViews;
import com.jalrevan.superclean.model.config.CloudConfig.AdCfg;
import com.jalrevan.superclean.model.config.CloudConfig.PopupCfg;
import com.jalrevan.superclean.model.config.CloudConfig.PopupCfg.PopupStrategy;
import com.jalrevan.superclean.model.popup.PopupEvent;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.popup.PopupType;
import com.jalrevan.superclean.model.power.ZBatteryManager;

import com.orhanobut.logger.Logger;
import app.cleaner.core.util.SpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ConfigHelper {
    private static final String TAG = "ConfigHelper";
    private static ConfigHelper instance;

    /**
     * Each feature gets its own block of ids, with COMPLETE, RESULT and EXIT at offsets 0, 1 and
     * 2. These ids are looked up against AdCfg.getAd_position_id in adCfgMap.
     */
    public static final int AD_POSITION_SPLASH = 100;
    public static final int AD_POSITION_AF_1 = 101;
    public static final int AD_POSITION_AF_2 = 102;

    public static final int AD_POSITION_WIFI_OPTIMIZE_COMPLETE = 200;
    public static final int AD_POSITION_WIFI_OPTIMIZE_RESULT = 201;
    public static final int AD_POSITION_WIFI_OPTIMIZE_EXIT = 202;

    public static final int AD_POSITION_WIFI_SPEED_COMPLETE = 210;
    public static final int AD_POSITION_WIFI_SPEED_RESULT = 211;
    public static final int AD_POSITION_WIFI_SPEED_EXIT = 212;

    public static final int AD_POSITION_WIFI_ANTI_RUB_COMPLETE = 220;
    public static final int AD_POSITION_WIFI_ANTI_RUB_RESULT = 221;
    public static final int AD_POSITION_WIFI_ANTI_RUB_EXIT = 222;

    public static final int AD_POSITION_CPU_COOL_COMPLETE = 300;
    public static final int AD_POSITION_CPU_COOL_RESULT = 301;
    public static final int AD_POSITION_CPU_COOL_EXIT = 302;

    public static final int AD_POSITION_BOOST_COMPLETE = 310;
    public static final int AD_POSITION_BOOST_RESULT = 311;
    public static final int AD_POSITION_BOOST_EXIT = 312;


    public static final int AD_POSITION_NOTIFY_CLEAN_COMPLETE = 320;
    public static final int AD_POSITION_NOTIFY_CLEAN_RESULT = 321;
    public static final int AD_POSITION_NOTIFY_CLEAN_EXIT = 322;


    public static final int AD_POSITION_SAVE_POWER_COMPLETE = 330;
    public static final int AD_POSITION_SAVE_POWER_RESULT = 331;
    public static final int AD_POSITION_SAVE_POWER_EXIT = 332;

    /**
     * Compared against AdCfg.getAd_type in the requestAdShow switch; only NATIVE, INTERACTION and
     * INTERACTION_VIDEO have a case there.
     */
    public static final String AD_TYPE_NATIVE = "NATIVE";
    public static final String AD_TYPE_INTERACTION = "INTERACTION";
    public static final String AD_TYPE_REWARD_VIDEO = "REWARD_VIDEO";
    public static final String AD_TYPE_INTERACTION_VIDEO = "INTERACTION_VIDEO";
    public static final String AD_TYPE_BANNER = "BANNER";


    //默认配置
    private static final String DEFAULT_CFG_FILE_NAME = "config/app_extra_cfg.dat";
    private static final String SP_CACHE_FILE_CFG = "app_cofig_cache";
    private static final String SP_KEY_CFG = "key_config";
    /**
     * Used as a prefix: the position id is appended, so position 311 counts under
     * "key_ad_interval_count311".
     */
    private static final String SP_KEY_AD_INTERVAL_COUNT = "key_ad_interval_count";
    private static final String SP_KEY_NOTIFY_MENU_ENABLE = "key_is_notify_menu_enable";
    /**
     * The popup keys get the event name and the strategy id appended, so each strategy of each
     * event keeps its own index, interval and daily counters.
     */
    private static final String SP_KEY_POPUP_ENVENT_LAST_INDEX = "key_popup_envent_index";
    private static final String SP_KEY_POPUP_ENVENT_INTERVAL = "key_popup_envent_interval";
    private static final String SP_KEY_POPUP_ENVENT_LAST_DATE = "key_popup_envent_lastdate_times";

    private SpHelper spUtils;

    private ConfigHelper() {
        spUtils = SpHelper.getInstance(SP_CACHE_FILE_CFG);
    }

    /**
     * The instance is created lazily under the class lock; the constructor binds spUtils to the
     * config preference file.
     */
    public static ConfigHelper getInstance() {
        if (null == instance) {
            synchronized (ConfigHelper.class) {
                if (null == instance) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }


    private CloudConfig cloudConfig;
    /**
     * Both flags start true and are checked before any config lookup, so a caller can turn off all
     * popups or ads without changing the cloud config.
     */
    private boolean isPopupEnable = true;
    private boolean isAdEnable = true;
    /**
     * Filled by init with one entry per position id; a later entry with a duplicate id replaces
     * the earlier one. The map is never cleared, so a second init adds to what is already there.
     */
    private Map<Integer, AdCfg> adCfgMap = new HashMap<>();
    private PopupManager.OnPopupListener onPopupListener;

    public void setPopupEnable(boolean isPopupEnable) {
        this.isPopupEnable = isPopupEnable;
    }

    public void setAdEnable(boolean adEnable) {
        isAdEnable = adEnable;
    }

    public void setOnPopupListener(PopupManager.OnPopupListener onPopupListener) {
        this.onPopupListener = onPopupListener;
    }

    /**
     * 解密并解析云控配置
     */
    private CloudConfig parseConfig(Context context, String configStr) {
        // Decryption runs on every parse, so the cache keeps the string in the form it was
        // received in.
        configStr = ASDKConfig.DecryptData(context, configStr);
        Logger.t(TAG).d("云控配置：%s", configStr);
        Gson gson = new Gson();
        try {
            return gson.fromJson(configStr, new TypeToken<CloudConfig>() {
            }.getType());
        } catch (JsonParseException e) {
            // A malformed config counts as missing, so the next source is tried.
            e.printStackTrace();
            // Returning null makes init fall through to the cached copy and then to the asset
            // file.
            return null;
        }
    }

    /**
     * 初始化 获取adCfgMap
     */
    public void init(Context context, String configStr) {
        // 线上配置
        if (!TextUtils.isEmpty(configStr)) {
            Logger.t(TAG).d("获取线上配置");
            cloudConfig = parseConfig(context, configStr);
            if (null != cloudConfig) {
                // Only a string that parsed is cached, so unparseable online data never replaces a
                // working cached copy.
                spUtils.putString(SP_KEY_CFG, configStr);
            }
        }

        // 缓存配置
        if (null == cloudConfig) {
            String cacheCfg = spUtils.getString(SP_KEY_CFG);
            if (!TextUtils.isEmpty(cacheCfg)) {
                Logger.t(TAG).d("获取缓存配置");
                cloudConfig = parseConfig(context, cacheCfg);
            }
        }

        // 默认配置
        if (null == cloudConfig) {
            InputStreamReader inputReader;
            try (InputStream inputStream = context.getAssets().open(DEFAULT_CFG_FILE_NAME)) {
                inputReader = new InputStreamReader(inputStream);
                BufferedReader bufReader = new BufferedReader(inputReader);
                String line;
                StringBuffer result = new StringBuffer("");
                // Lines are appended without separators, so the asset's content reaches
                // DecryptData as a single line.
                while ((line = bufReader.readLine()) != null)
                    result.append(line);

                Logger.t(TAG).d("获取默认配置");
                cloudConfig = parseConfig(context, result.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != cloudConfig) {
            // Persisted so that isNotifyMenuEnable can answer from storage, with true as the
            // default when nothing has been stored.
            spUtils.putBoolean(SP_KEY_NOTIFY_MENU_ENABLE, cloudConfig.isNotify_menu_enable());

            if (cloudConfig.getAd_cfgs() != null) {
                for (AdCfg adCfg : cloudConfig.getAd_cfgs()) {
                    adCfgMap.put(adCfg.getAd_position_id(), adCfg);
                }
            }
        }
    }

    public boolean isAfEnable() {
        return null != cloudConfig && cloudConfig.isAf_page_enable();
    }

    public boolean isHotnewsEnable() {
        return null != cloudConfig && cloudConfig.isHotnews_page_enable();
    }

    public boolean isShareEnable() {
        return null != cloudConfig && cloudConfig.isShare_enable();
    }

    public boolean isExtendMenuEnable() {
        return null != cloudConfig && cloudConfig.isExtend_menu_enable();
    }

    public boolean isNotifyMenuEnable() {
        // Reads through SpHelper.getInstance with the same file name as spUtils, so it sees the
        // value that init stored.
        return SpHelper.getInstance(SP_CACHE_FILE_CFG).getBoolean(SP_KEY_NOTIFY_MENU_ENABLE, true);
    }

    public String getShareUrl() {
        return null != cloudConfig ? cloudConfig.getShare_url() : null;
    }

    public String getFeedbackQQ() {
        return null != cloudConfig ? cloudConfig.getFeedback_qq() : null;
    }

    public String getSpeedTestDwlUrl() {
        return null != cloudConfig ? cloudConfig.getSpeed_test_url() : null;
    }

    public AdCfg getAdCfg(int posId) {
        return adCfgMap.get(posId);
    }

    /**
     * Checking here also advances the shared interval counter. With interval 3, the stored counts
     * go 0→1, 1→2 and 2→3, each returning false; the fourth call sees 3, resets the count to 0 and
     * returns true. A position with no config returns false.
     */
    public boolean isAdShow(int posId) {
        if (!isAdEnable) return false;

        AdCfg adCfg = getAdCfg(posId);
        if (null != adCfg) {
            if (!adCfg.isAd_enable()) {
                return false;
            }
            if (adCfg.getInterval() > 0) {
                String key = SP_KEY_AD_INTERVAL_COUNT + posId;
                int count = SpHelper.getInstance(SP_CACHE_FILE_CFG).getInt(key);
                if (count >= adCfg.getInterval()) {
                    SpHelper.getInstance(SP_CACHE_FILE_CFG).putInt(key, 0);
                    return true;
                } else {
                    SpHelper.getInstance(SP_CACHE_FILE_CFG).putInt(key, ++count);
                }
            } else {
                return true;
            }
        }

        return false;
    }

    public interface OnAdFinishCallback {
        void onAdFinish();

        void onVideoEnd();
    }


    public boolean requestAdShow(Activity context, int posId,
                                 ViewGroup adLayout, boolean isSdk, OnAdFinishCallback adFinishCallback) {
        return requestAdShow(context, posId, null, adLayout, isSdk, adFinishCallback);

    }

    public boolean requestAdShow(Activity context, int posId, AdCfg adCfg,
                                 ViewGroup adLayout, boolean isSdk, OnAdFinishCallback adFinishCallback) {
        // A config passed in by the caller replaces the map lookup, but the counter key still
        // comes from posId.
        if (!isAdEnable) return false;

        // 获取配置
        if (null == adCfg)
            adCfg = getAdCfg(posId);

        if (null != adCfg) {
            String key = SP_KEY_AD_INTERVAL_COUNT + posId;
            if (!adCfg.isAd_enable()) return false;

            // This is the same counter isAdShow uses, so calling both for one position advances it
            // twice per show. With interval 2, the first two calls only count up and return false.
            if (adCfg.getInterval() > 0) {
                int count = SpHelper.getInstance(SP_CACHE_FILE_CFG).getInt(key);
                if (count < adCfg.getInterval()) {
                    SpHelper.getInstance(SP_CACHE_FILE_CFG).putInt(key, ++count);
                    return false;
                }
            }

            // A type with no case here, such as REWARD_VIDEO or BANNER, shows nothing but still
            // resets the counter and returns true.
            switch (adCfg.getAd_type()) {
                case AD_TYPE_NATIVE:
                    // isSdk picks the slot name passed to AdsManager: the plain name or the one
                    // with an "_sdk" suffix.
                    AdsManager.GetInstance().getNativeExAd(isSdk ? "native_sdk" : "native", context, new INativeExViews() {
                        @Override
                        public void OnViewRender(View view, String type) {
                            // The rendered view replaces whatever the container held and makes the
                            // container visible; a null container or view is ignored.
                            if (null != adLayout && null != view) {
                                adLayout.removeAllViews();
                                adLayout.addView(view);
                                adLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
                case AD_TYPE_INTERACTION:
                    // No callback is passed, so adFinishCallback never fires for interaction ads.
                    AdsManager.GetInstance().showInteractionAd(isSdk ? "interaction_sdk" : "interaction", context, 0, 0, null);
                    break;
                case AD_TYPE_INTERACTION_VIDEO:
                    AdsManager.GetInstance().showInteractionVideoAd(isSdk ? "video_sdk" : "video", context, 0, 0, new IInteractionCallBack() {
                        @Override
                        public void OnNoAd(String s) {

                        }

                        @Override
                        public void OnShow(String s) {

                        }

                        @Override
                        public void OnVideoStart(String s) {

                        }

                        @Override
                        public void OnShowFailed(String s) {
                            // A failed show is reported to the caller as a finished ad, the same
                            // as a close; onVideoEnd of the caller's callback is not called from
                            // this method.
                            if (null != adFinishCallback) adFinishCallback.onAdFinish();
                        }

                        @Override
                        public void OnClick(String s) {

                        }

                        @Override
                        public void OnVideoEnd(String s) {

                        }

                        @Override
                        public void OnClose(String s) {
                            if (null != adFinishCallback) adFinishCallback.onAdFinish();
                        }
                    }, false);
                    break;
            }
            // The counter resets once the request is handed to AdsManager, whether or not an ad
            // actually appears.
            SpHelper.getInstance(SP_CACHE_FILE_CFG).putInt(key, 0);
            return true;
        }

        return false;
    }

    /**
     * Walks the strategies matching this event in config order, and every strategy that passes its
     * checks calls onPopup, so one call can fire several popups. It returns false only when popups
     * are disabled or the low-battery check stops the walk; otherwise it returns true even if
     * nothing fired.
     */
    public boolean requestPopup(Context context, PopupEvent popupEvent) {
        if (!isPopupEnable) return false;
        if (null != cloudConfig && null != cloudConfig.getPopup_cfg()) {
            if (!cloudConfig.getPopup_cfg().isPopup_enable()) return false;
        }
        List<CloudConfig.PopupCfg.PopupStrategy> strategyList = getPopupStrategyList(popupEvent);
        for (CloudConfig.PopupCfg.PopupStrategy strategy : strategyList) {
            Logger.t(TAG).d("弹窗：" + popupEvent + "&" + strategy.getPopup_types().size());
            String keyInterval = SP_KEY_POPUP_ENVENT_INTERVAL + popupEvent + strategy.getId();
            String keyLastDate = SP_KEY_POPUP_ENVENT_LAST_DATE + popupEvent + strategy.getId();
            String keyLastIndex = SP_KEY_POPUP_ENVENT_LAST_INDEX + popupEvent + strategy.getId();

            int lastDateTimes = 0;
            String currDate = "";
            // Daily cap: with max_in_day 3 and a stored record of today's date with count 3, the
            // strategy is skipped. A record from another day restarts the count at 0.
            if (strategy.getMax_in_day() > 0) {
                Calendar curCalendar = Calendar.getInstance();
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyyMMdd");
                currDate = mFormatter.format(curCalendar.getTime());
                // 存储格式：日期&当日次数
                String lastDate = spUtils.getString(keyLastDate, currDate + "&0");
                String[] split = lastDate.split("&");
                // A record that does not split into exactly two parts leaves the count at 0 and
                // applies no cap.
                if (split.length == 2) {
                    lastDateTimes = Integer.parseInt(split[1]);
                    if (!TextUtils.equals(currDate, split[0])) {
                        lastDateTimes = 0;
                    } else if (lastDateTimes >= strategy.getMax_in_day()) {
                        // 今日达到最大次数
                        continue;
                    }
                }
            }

            // 距离上次弹窗间隔次数判断
            if (strategy.getInterval() > 0) {
                // Each skipped call increments the count. With interval 2, the first two calls
                // only count up, and the third passes; the count is reset to 0 once the popup
                // fires.
                int currentInterval = spUtils.getInt(keyInterval);
                if (currentInterval < strategy.getInterval()) {
                    spUtils.putInt(keyInterval, ++currentInterval);
                    continue;
                }
            }

            // 距离上次弹窗间隔时间判断
            long curMillis = 0;
            if (strategy.getDelay() > 0) {
                // Without a listener the elapsed value is 0, so any positive delay skips the
                // strategy.
                curMillis = null != onPopupListener ? onPopupListener.onTimeTickDelay(popupEvent) : 0;
                if (curMillis < strategy.getDelay()) continue;
            }

            // 返回低电量异常判断
            if (!strategy.isLow_power_enable() && ZBatteryManager.getInstance().hasPower() && ZBatteryManager.getInstance().getBatteryLevel() < 20) {
                return false;
            }

            PopupType popupType = PopupType.UNKNOWN;
            List<String> popupTypes = strategy.getPopup_types();
            if (null != popupTypes) {
                if (popupTypes.size() > 1) {
                    int index = 0;
                    // ORDER advances from the stored index and wraps around: with three types, a
                    // stored 2 becomes 0. With nothing stored, the default of 0 makes the first
                    // pick index 1. RANDOM picks any index; any other sortord leaves the index at
                    // 0.
                    switch (strategy.getSortord()) {
                        case "ORDER":
                            index = spUtils.getInt(keyLastIndex, index);
                            if (index == popupTypes.size() - 1) {
                                index = 0;
                            } else {
                                index++;
                            }
                            break;
                        case "RANDOM":
                            index = new Random().nextInt(popupTypes.size());
                    }
                    spUtils.putInt(keyLastIndex, index);
                    // Enum valueOf throws IllegalArgumentException for a name that is not a
                    // PopupType constant.
                    popupType = PopupType.valueOf(popupTypes.get(index));
                } else {
                    popupType = PopupType.valueOf(popupTypes.get(0));
                }
            }

            // With no listener set, the strategy's counters are still updated as if the popup had
            // shown.
            if (null != onPopupListener) {
                onPopupListener.onPopup(context, popupEvent, popupType, strategy.getAd_cfg());
            }
            // When max_in_day is not positive, currDate is empty and the count stays 0, so the
            // record becomes "&1".
            spUtils.putString(keyLastDate, currDate + "&" + (lastDateTimes + 1));
            // Only the interval count resets here; the delay check depends entirely on what the
            // listener reports.
            spUtils.putInt(keyInterval, 0);
        }

        return true;
    }


    public PopupCfg getPopupCfg() {
        // Reads cloudConfig directly, so it needs init to have produced a config.
        return cloudConfig.getPopup_cfg();
    }

    /**
     * Matches the event's enum name against each strategy's popup_event string. A missing config,
     * popup_cfg or strategy list gives an empty list, and null strategies are dropped.
     */
    public List<PopupStrategy> getPopupStrategyList(PopupEvent popupEvent) {
        List<PopupStrategy> popupStrategyList = new ArrayList<>();
        if (null != cloudConfig && null != cloudConfig.getPopup_cfg() && null != cloudConfig.getPopup_cfg().getStrategies()) {
            for (PopupCfg.PopupStrategy popupStrategy : cloudConfig.getPopup_cfg().getStrategies()) {
                if (null != popupStrategy && popupEvent.name().equals(popupStrategy.getPopup_event())) {
                    popupStrategyList.add(popupStrategy);
                }
            }
        }
        return popupStrategyList;
    }

}
