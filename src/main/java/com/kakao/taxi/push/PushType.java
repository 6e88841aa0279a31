package com.kakao.taxi.push;

/**
 * Kinds of push the server sends about a call.
 */
public enum PushType {
    UNKNOWN, CALL_PROGRESS, DRIVE, DRIVE_COMPLETE, DISPATCH_REPORTED, ARRIVAL, FARE, FARE_TEST, MESSAGE;

    /**
     * The push's "type" value, case-insensitive; unknown or missing values map to UNKNOWN.
     */
    public static PushType toPushType(String value) {
        for (PushType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
