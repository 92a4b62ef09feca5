/*
 * Lazily created singleton that holds the current AppCfg and answers feature questions from it.
 * init first loads the last cached config JSON from preferences. It then asks the server for a
 * fresh one; on success it replaces appCfg when the parse gives a result and caches the raw
 * response. Every getter guards against a null appCfg, so it can be called before init or before
 * the response arrives. In that case it returns null, false, "" or 6. Ad checks all chain through
 * isAdEnable, so the review switch and the ad switch gate every slot.
 */
package com.yy.only.base.config;

import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AppUtils2;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    public static final boolean debug = false;
    private static ConfigManager instance;
    /**
     * Null until a cached or fetched config parses; later assignments only replace it with a
     * non-null value, never clear it.
     */
    Config.AppCfg appCfg;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find this app's own package info.
     */
    public void init() throws PackageManager.NameNotFoundException {
        final String channel = AppUtils2.getChannel();
        final String packageName = BaseApplication.getInstance().getPackageName();
        final String versioncode = String.valueOf(BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode);

        // The cache is read before the network call, so the getters already see the last known
        // config while the request is pending.
        final String cacheAppConfig = PreferenceHelper.getString2("PREFERENCE_KEY_APP_CONFIG", "");
        if (!cacheAppConfig.isEmpty()) {
            try {
                final JSONObject response = new JSONObject(cacheAppConfig);
                // A null parse leaves any earlier appCfg in place.
                final Config.AppCfg cfg = ServerApi.parseAppConfig(response);
                if (null != cfg) {
                    appCfg = cfg;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BaseApplication.getInstance().onStart();
        BaseApplication.getInstance().onStop();

        // The request is asynchronous; appCfg changes only later, inside onSuccess.
        ServerApi.getAppConfig(versioncode, channel, packageName, new o<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The raw response is cached below even when this parse returns null.
                final Config.AppCfg cfg = ServerApi.parseAppConfig(response);
                if (null != cfg) {
                    appCfg = cfg;
                }
                //save config
                PreferenceHelper.putString("PREFERENCE_KEY_APP_CONFIG", response.toString());

                BaseApplication.getInstance().onStart();
                BaseApplication.getInstance().onStop();
            }

            @Override
            public void onError(NetroidError error) {
                // On failure appCfg keeps the cached value and nothing is saved.
                error.printStackTrace();
            }
        });
    }

    public Config.AdCfg getAdCfg() {
        // Returns the ad settings only when adswitch is exactly "true"; otherwise null, even if
        // adcfg is present.
        if (null != appCfg && null != appCfg.adswitch && appCfg.adswitch.equals("true")) {
            return appCfg.adcfg;
        } else {
            return null;
        }
    }

    public Config.News getNewsCfg() {
        if (null != appCfg) {
            return appCfg.news;
        } else {
            return null;
        }
    }

    //审核开关
    public boolean getExamineSwitch() {
        return null != appCfg && (null != appCfg.examine && appCfg.examine.equals("true"));
    }

    //判断广告开启的条件:后台配置广告开关打开，且非审核期
    public boolean isAdEnable() {
        // Four conditions must all hold: a config exists, examine is not "true", adswitch is
        // "true", and the app's ad manager reports enabled.
        return null != appCfg && !getExamineSwitch() && (null != appCfg.adswitch && appCfg.adswitch.equals("true")) &&
                BaseApplication.getInstance().getAdManager().isEnabled();
    }

    public boolean isDebugMode() {
        return null != appCfg && (null != appCfg.debug && appCfg.debug.equals("true"));
    }

    //开屏广告
    public boolean isAdSplashEnable() {
        // Each slot check adds to isAdEnable that adcfg exists and the slot's id is non-empty. For
        // example, adswitch "true", examine "false" and ad_splash "" gives false.
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_splash) && !appCfg.adcfg.ad_splash.isEmpty();
    }

    //应用列表广告
    public boolean isAdAppListEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_list) && !appCfg.adcfg.ad_list.isEmpty();
    }

    //应用退出对话框广告
    public boolean isAdExitEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_exit_native) && !appCfg.adcfg.ad_exit_native.isEmpty();
    }

    //应用菜单对话框广告
    public boolean isAdApplyAfterEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_applyafter_native) && !appCfg.adcfg.ad_applyafter_native.isEmpty();
    }

    //第二屏广告
    public boolean isAdSecondScreenEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_secondscreen) && !appCfg.adcfg.ad_secondscreen.isEmpty();
    }

    //桌面快捷方式广告
    public boolean isAdShortcutEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_shortcut_native) && !appCfg.adcfg.ad_shortcut_native.isEmpty();
    }

    //横幅广告
    public boolean isAdBannerEnable() {
        return isAdEnable() && (null != appCfg.adcfg) && (null != appCfg.adcfg.ad_banner_native) && !appCfg.adcfg.ad_banner_native.isEmpty();
    }

    //全屏视频广告
    public boolean isAdFullScreenVideoEnable() {
        return false;
    }

    //激励视频广告
    public boolean isAdRewardVideoEnable() {
        return false;
    }

    public boolean isGameEnable() {
        // Needs a non-empty cm_game_appid and API level 21 or higher in addition to ads being
        // enabled; TextUtils.isEmpty also covers null.
        return isAdEnable()
                && null != appCfg.adcfg
                && !TextUtils.isEmpty(appCfg.adcfg.cm_game_appid)
                && Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Returns "" rather than null when the config, the news block or the value is missing, so
     * callers can use the result directly.
     */
    public String getNewsBlockUrl() {
        if (null != appCfg && (null != appCfg.news) && null != appCfg.news.block) {
            return appCfg.news.block;
        }
        return "";
    }

    public String getNewsColumnUrl() {
        if (null != appCfg && (null != appCfg.news) && null != appCfg.news.column) {
            return appCfg.news.column;
        }
        return "";
    }

    public String getChouJiangUrl() {
        if (null != appCfg && (null != appCfg.news) && null != appCfg.news.choujiang) {
            return appCfg.news.choujiang;
        }
        return "";
    }

    public int getLockScreenInterval() {
        if (null != appCfg && (null != appCfg.news) && null != appCfg.news.push_interval) {
            // A missing or non-numeric push_interval gives the default of 6.
            try {
                // For example, "10" gives 10, while " 10" with a space throws and falls through to
                // 6.
                return Integer.valueOf(appCfg.news.push_interval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 6;
    }

    public boolean isRingSwitch() {
        // False when no config has loaded.
        return null != appCfg && appCfg.ringswitch;
    }

    //应用列表壁纸详情分享小程序
    public boolean isPhoneCaseShareDialogSwitch() {
        // All three phone_case switches also require both mini-program ids to be non-empty, so a
        // switch set to true with a blank id still gives false.
        return isWechatIdValid() && null != appCfg && (null != appCfg.phone_case) && appCfg.phone_case.share_dialog_switch;
    }

    //应用列表壁纸申请后小程序
    public boolean isPhoneCaseAfterApplySwitch() {
        return isWechatIdValid() && null != appCfg && (null != appCfg.phone_case) && appCfg.phone_case.after_apply_switch;
    }

    //应用菜单弹窗小程序
    public boolean isPhoneCaseApplyMenuSwitch() {
        return isWechatIdValid() && null != appCfg && (null != appCfg.phone_case) && appCfg.phone_case.apply_menu_switch;
    }

    public boolean isWechatIdValid() {
        // Both getters return null without a config or phone_case, so this is false until such a
        // config loads.
        return !TextUtils.isEmpty(getWechatAppId()) && !TextUtils.isEmpty(getWeAppOriginId());
    }

    public String getWechatAppId() {
        if (null != appCfg && (null != appCfg.phone_case)) {
            return appCfg.phone_case.appid;
        }
        return null;
    }

    public String getWeAppOriginId() {
        if (null != appCfg && (null != appCfg.phone_case)) {
            return appCfg.phone_case.weapp_origin_id;
        }
        return null;
    }
}
