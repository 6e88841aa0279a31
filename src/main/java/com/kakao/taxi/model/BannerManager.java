package com.kakao.taxi.model;

import org.json.JSONObject;

/**
 * Holds the start-up properties the server sends (banner and notice texts).
 */
public enum BannerManager {
    INSTANCE;

    private JSONObject properties = new JSONObject();

    /**
     * A null object keeps the properties held so far.
     */
    public void fill(JSONObject json) {
        if (json != null) {
            properties = json;
        }
    }

    public String getCardMsg() {
        return properties.optString("card_msg", null);
    }

    public String getLuxuryCustomerCenterInfo() {
        return properties.optString("luxury_customer_center_info", "");
    }

    public String getNewTermDescription() {
        return properties.optString("new_term_description", null);
    }

    /** The last notice time the server names (ms), 0 when none. */
    public long lastNoticeTime;

    /** How often a luxury call's surge price is polled, in ms (default 30 s). */
    public long getPricingUpdateInterval() {
        return properties.optLong("pricing_update_interval", 30000L);
    }

    /** The accuracy (m) a location fix must reach to be used. */
    public int getGpsAccuracyLimit() {
        return properties.optInt("gps_accuracy_limit", 100);
    }

    public boolean isChuseokThemeOn() {
        return properties.optBoolean("chuseok_theme_on", false);
    }

    public boolean isChristmasThemeOn() {
        return properties.optBoolean("christmas_theme_on", false);
    }

    public boolean isNewyeardayThemeOn() {
        return properties.optBoolean("newyearday_theme_on", false);
    }

    public String getTryEventMessage() {
        return properties.optString("try_event_message", null);
    }

    /**
     * A banner the server sends for one screen of a call ("waiting", "rating"): its image, colour
     * and where a tap leads (an app by id and scheme, else a web page).
     */
    public static class BannerInfo {
        public String icon_url;
        public String bg_color;
        public String and_scheme;
        public String app_id;
        public String referrer;
        public String web_url;

        static BannerInfo createFromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            BannerInfo info = new BannerInfo();
            info.icon_url = json.optString("icon_url", null);
            info.bg_color = json.optString("bg_color", null);
            info.and_scheme = json.optString("and_scheme", null);
            info.app_id = json.optString("app_id", null);
            info.referrer = json.optString("referrer", null);
            info.web_url = json.optString("web_url", null);
            return info;
        }
    }

    /** The banner for the named screen ("banners" → name), or null when there is none. */
    public BannerInfo getBannerInfo(String screen) {
        JSONObject banners = properties.optJSONObject("banners");
        return banners == null ? null : BannerInfo.createFromJson(banners.optJSONObject(screen));
    }

    /** The latest app version the server names ("latest_version"), or null. */
    public String getLatestAppVersion() {
        return properties.optString("latest_version", null);
    }

    /** The family apps listed in the menu ("family_apps"), or null when there are none. */
    public FamilyAppList getFamilyAppList() {
        return FamilyAppList.createFromJson(properties.optJSONObject("family_apps"));
    }

    /** One app of the family: its name, icon, package, link scheme and store referrer. */
    public static class FamilyApp {
        public String app_name;
        public String icon_url;
        public String app_id;
        public String and_scheme;
        public String referrer;

        static FamilyApp createFromJson(JSONObject json) {
            FamilyApp app = new FamilyApp();
            app.app_name = json.optString("app_name", "");
            app.icon_url = json.optString("icon_url", null);
            app.app_id = json.optString("app_id", null);
            app.and_scheme = json.optString("and_scheme", null);
            app.referrer = json.optString("referrer", null);
            return app;
        }
    }

    public static class FamilyAppList {
        public java.util.List<FamilyApp> app_install_info = new java.util.ArrayList<FamilyApp>();

        static FamilyAppList createFromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            FamilyAppList list = new FamilyAppList();
            org.json.JSONArray apps = json.optJSONArray("app_install_info");
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject app = apps.optJSONObject(i);
                if (app != null) {
                    list.app_install_info.add(FamilyApp.createFromJson(app));
                }
            }
            return list;
        }
    }
}
