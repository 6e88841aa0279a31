/*
 * Wraps the list of order coupon templates built by toCouponTemplateResponse.
 */
package com.kakao.logistics.domain.model.coupon

import com.kakao.logistics.domain.model.order.Order

data class CouponTemplateResponse(val couponTemplates: List<Order.CouponTemplate>)
