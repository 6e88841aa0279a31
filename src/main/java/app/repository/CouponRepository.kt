/*
 * Loads coupons for a coupon and call id and maps them with toGetCoupon.
 */
package app.repository

import com.kakao.wheel.domain.model.api.GetCoupon
import mapper.toGetCoupon

/**
 * The type is written out in full because the data source has the same simple name as this class.
 */
class CouponRepository(private val couponDataSource: app.cache.CouponRepository) {
  suspend fun getCouponList(
      couponId: String?,
      callId: String?
  ): GetCoupon = couponDataSource.getCouponList(couponId, callId).toGetCoupon()
}
