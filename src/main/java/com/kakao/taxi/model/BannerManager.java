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
}
