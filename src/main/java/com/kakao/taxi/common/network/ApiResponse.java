package com.kakao.taxi.common.network;

import org.json.JSONObject;

/**
 * A server answer: the whole JSON body and its status (code and message).
 */
public class ApiResponse {

    public static class ResponseStatus {

        public enum ApiStatusCode {
            OK,
            ACCESS_TOKEN_VALIDATION_FAILED,
            QUOTA_EXCEEDED,
            PAY_NOT_CONNECTED,
            SETTLE_IN_PROGRESS,
            ALREADY_SETTLED_PAYMENT,
            UNPAID,
            MAINTENANCE,
            UPDATE_REQUIRED,
            VERIFY_NEEDED,
            INVALID_COUPON,
            USED_COUPON,
            DUPLICATED_COUPON,
            FAILED_COUPON_ALEADY_SENT,
            UNKNOWN;

            /**
             * Unknown or missing names map to UNKNOWN.
             */
            public static ApiStatusCode fromName(String name) {
                if (name == null || name.isEmpty()) {
                    return UNKNOWN;
                }
                for (ApiStatusCode code : values()) {
                    if (code.name().equalsIgnoreCase(name)) {
                        return code;
                    }
                }
                return UNKNOWN;
            }
        }

        public ApiStatusCode code;
        public String message;
    }

    public final JSONObject json;
    public final ResponseStatus status;

    /**
     * A body without "status" counts as OK.
     */
    public ApiResponse(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        this.status = new ResponseStatus();
        JSONObject statusJson = this.json.optJSONObject("status");
        if (statusJson == null) {
            status.code = ResponseStatus.ApiStatusCode.OK;
        } else {
            status.code = ResponseStatus.ApiStatusCode.fromName(statusJson.optString("code", null));
            status.message = statusJson.optString("message", null);
        }
    }

    public boolean isOK() {
        return status.code == ResponseStatus.ApiStatusCode.OK;
    }

    /**
     * The object under the given key, or null.
     */
    /** The array under the key, null when there is none. */
    public org.json.JSONArray jsonArray(String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public JSONObject json(String key) {
        return json.optJSONObject(key);
    }
}
