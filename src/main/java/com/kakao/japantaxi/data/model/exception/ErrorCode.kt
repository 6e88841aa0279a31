/*
 * Integer error codes held as compile-time constants, so their values are inlined where they are
 * used.
 */
package com.kakao.japantaxi.data.model.exception

object ErrorCode {
    const val COUPON_INVALID_TEMPLATE = 6000
    const val COUPON_INVALID = 6001
    const val PAYMENT_NO_SIGNUP = 4014
    const val PAYMENT_INVALID_CARD = 4061
    const val PAYMENT_TIMEOUT = 4080
    const val BOOKING_COUNT_LIMITED = 4090
    /**
     * The codes fall into a four-digit and a five-digit range and are not listed in numeric order.
     */
    const val NOT_EXIST_BOOKING = 82003
    const val PAYMENT_LOCKED_CARD = 4230
    const val NOT_CHANGEABLE_STATUS = 83024
    const val NOT_CANCEL_ON_PAYMENT = 83028
    const val NOT_MATCH_RIDER_ID = 83021
    const val UNPAYMENT_EXIST = 83027
}
