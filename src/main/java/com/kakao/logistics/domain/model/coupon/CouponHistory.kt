/*
 * Plain value for one coupon history entry, holding an id, an availability flag and a status
 * string.
 */
package com.kakao.logistics.domain.model.coupon

data class CouponHistory(val id: Int, val available: Boolean, val status: String)
