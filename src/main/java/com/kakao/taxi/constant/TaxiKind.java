package com.kakao.taxi.constant;

/**
 * Kinds of taxi the server names: 일반 (normal) and 고급 (luxury).
 */
public enum TaxiKind {
    UNKNOWN("unknown"),
    일반("normal"),
    고급("luxury"),
    // Sizes of the normal taxi the old home screen lets the passenger choose.
    중형("medium"),
    대형("large"),
    모범("deluxe");

    private final String value;

    TaxiKind(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unknown or missing values map to UNKNOWN.
     */
    public static TaxiKind toTaxiKind(String value) {
        for (TaxiKind kind : values()) {
            if (kind.value.equalsIgnoreCase(value)) {
                return kind;
            }
        }
        return UNKNOWN;
    }

    public boolean isLuxury() {
        return this == 고급;
    }

    /** The kind's short name as the analytics events carry it. */
    public String getSimpleTitleisLuxury(android.content.Context context) {
        return isLuxury() ? 고급.name() : getSimpleTitle();
    }

    public String getSimpleTitle() {
        return name();
    }
}
