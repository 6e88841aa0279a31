package com.kakao.taxi.model;

/**
 * Base of the models the old app builds from server JSON.
 */
public class ApiModel {

    /** The string under the key; null when the object is null, the key is missing or its value is null. */
    protected static String getString(org.json.JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
