package app.booking.model

/**
 * Ordinals follow declaration order, so reordering changes any ordinal-based storage or
 * comparison.
 */
enum class BillingErrorCode {
    LIMIT_EXCESS,

    /**
     * 잔액부족
     */
    LOW_BALANCE,

    UNAVAILABLE_CARD,

    BILLING_ERROR,

    /**
     * 카드 연결이 해지된 경우
     */
    REVOKED_CONNECTION
}
