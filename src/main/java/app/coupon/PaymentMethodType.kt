/*
 * Payment method kinds with string values; T_POINT's value omits the underscore.
 */
package app.coupon

enum class PaymentMethodType(val value: String) {
    CARD("CARD"),
    T_POINT("TPOINT"),
    COUPON("COUPON"),
    PHONE("PHONE"),
    FAMILY_SHARE("FAMILY_SHARE"),
    TCARD("TCARD");


}
