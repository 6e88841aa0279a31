package com.kakao.logistics.domain.model.payment

import payment4.Coupon2

/**
 * State is the subtype itself. ForceCoupon may carry a null coupon, so matching ForceCoupon does
 * not guarantee a coupon.
 */
sealed class UserForceCouponState {
    /**
     * 강제 쿠폰을 지원하지 않는 사용자입니다.
     */
    data object NotSupport : UserForceCouponState()

    /**
     * 강제 쿠폰이 OFF 상태입니다.
     */
    data object OffCoupon : UserForceCouponState()

    /**
     * 강제 쿠폰을 가지고 있지 않은 사용자입니다.
     */
    data object NotForceCoupon : UserForceCouponState()

    /**
     * 강제 쿠폰을 가지고 있는 사용자입니다.
     * @property forceCoupon 강제 쿠폰
     */
    data class ForceCoupon(
        val forceCoupon: Coupon2?,
    ) : UserForceCouponState()
}
