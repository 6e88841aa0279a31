package com.kakao.taxi.push;

/**
 * Why a push of kind UNKNOWN was sent (the driver approaching, a location update).
 */
public enum PushSendType {
    UNKNOWN, APPROACH, LOCATION;

    public static PushSendType toPushSendType(String value) {
        for (PushSendType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
