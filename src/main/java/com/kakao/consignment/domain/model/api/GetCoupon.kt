/*
 * Bundles a coupon list with an optional default coupon id and payment type.
 */
package com.kakao.consignment.domain.model.api

data class GetCoupon(val coupons: List<ConsignCoupon>, val defaultCouponId: String?, val paymentType: String?)
