/*
 * Plain public-field holders for the remote app configuration, with no logic of their own. Config
 * is the outer response with channel, version code and a list of per-package entries, each keeping
 * its settings as a raw Gson JsonObject. AppCfg and its nested AdCfg, News and PhoneCase are the
 * typed settings that ConfigManager reads.
 */
package com.yy.only.base.config;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class Config {

    public String channel;
    public String versioncode;
    public ArrayList<Package> apackage;

    public static class Package {

        public String name;
        /**
         * Kept as an untyped JSON tree; the typed form of these settings is AppCfg.
         */
        public JsonObject appcfg;
    }

    public static class AppCfg {

        public AdCfg adcfg;
        public News news;
        public PhoneCase phone_case;
        /**
         * These switches are strings; ConfigManager treats only the exact value "true" as on, so
         * null, "TRUE" or "1" all count as off.
         */
        public String examine;
        public String adswitch;
        public String debug;
        /**
         * A primitive, so it is false when nothing sets it.
         */
        public boolean ringswitch;
    }

    /**
     * ConfigManager treats an ad slot as enabled only when its string here is non-null and
     * non-empty.
     */
    public static class AdCfg {

        public String appid;
        public String ad_splash;
        public String ad_splash_native;
        public String ad_list;
        public String ad_native_full_screen_video;
        public String ad_native_reward_video;
        public String ad_exit;
        public String ad_exit_native;
        public String ad_applyafter;
        public String ad_applyafter_native;
        public String ad_secondscreen;
        public String ad_shortcut_native;
        public String ad_lockscreen_notice_native;
        public String ad_banner_native;
        public String ad_viewpager_native;

        public String cm_game_host;
        public String cm_game_appid;
        public String ad_game_full_screen_video;
        public String ad_game_reward_video;
        public String ad_game_banner;
        public String ad_game_interaction;

        public String tt_ad_appid;
    }

    public static class News {

        public String appid;
        public String secret;
        public String column;
        public String block;
        public String choujiang;
        public String notice_news_poptime;
        /**
         * Read as an integer by ConfigManager.getLockScreenInterval.
         */
        public String push_interval;
    }

    public static class PhoneCase {

        public String appid; //微信Id
        public String weapp_origin_id; //小程序原始id
        public boolean share_dialog_switch; //应用列表分享小程序对话框开关
        public boolean after_apply_switch; //应用列表小程序二维码弹窗开关
        public boolean apply_menu_switch; //应用菜单是否显示小程序二维码
    }
}
