/*
 * Lists coupon states, each paired with its lowercase string value.
 */
package payment4

enum class CouponStatus(val value: String) {
    OK("ok"),
    HOLD("hold"),
    DEL("del"),
    BLIND("blind"),
    DORMANCY("dormancy"),
    EXPIRED("expired"),
    UNKNOWN("unknown"),
}
