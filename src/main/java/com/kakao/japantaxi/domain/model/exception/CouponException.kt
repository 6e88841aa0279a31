/*
 * Coupon errors as a sealed set of DomainException subtypes, each overriding cause and message
 * directly.
 */
package com.kakao.japantaxi.domain.model.exception

sealed class CouponException : DomainException() {
    class InvalidTemplateException(override val cause: Throwable?, override val message: String?) : CouponException()
    class InvalidCouponException(override val cause: Throwable?, override val message: String?) : CouponException()
}
