/*
 * Sealed coupon failures; unlike the booking ones, message defaults to null, so a caller may pass
 * only the cause.
 */
package com.kakao.japantaxi.data.model.exception

sealed class CouponDataException : DataException() {
    class InvalidTemplateException(
        override val cause: Throwable?,
        override val message: String? = null
    ) : CouponDataException()

    class InvalidCouponException(
        override val cause: Throwable?,
        override val message: String? = null
    ) : CouponDataException()
}
