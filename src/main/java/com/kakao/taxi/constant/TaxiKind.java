package com.kakao.taxi.constant;

/**
 * Kinds of taxi the server names: 일반 (normal) and 고급 (luxury).
 */
public enum TaxiKind {
    UNKNOWN("unknown"),
    일반("normal"),
    고급("luxury");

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
}
