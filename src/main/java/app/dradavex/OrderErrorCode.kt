/*
 * Names order-related error conditions by their numeric code, read through the code property. The
 * declaration order does not follow numeric order.
 */
package app.dradavex

enum class OrderErrorCode(code: Int) {

    INVALID_LOCATION(173007),
    MATCHED_ORDER(173008),
    ORDER_CANCEL_FEE_ERROR(173009),
    CANCELED_ORDER(173013),
    NON_CANCELABLE_ORDER(173014),

    REORDER_PAYMENT_ERROR(178000),

    DELIVERY_UNAVAILABLE(182000),

    UNAVAILABLE_NUMBER(178008),

    INVALID_RESERVATION_TIME(173012)
    ;

    val code = code
}
