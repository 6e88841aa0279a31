/*
 * Decides which coupon to use from the user's force-coupon state, falling back to the optimal
 * coupon passed in. Off and unsupported states give no coupon, and the non-forced state gives the
 * optimal one. A forced coupon is kept only if its id matches a cached coupon whose payment types
 * include one the provider allows for the given params.
 */
package app.logistics.usecase

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.coupon.getPaymentTypeList
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import payment4.Coupon2

/**
 * 기본 세팅 쿠폰 타입과 쿠폰 목록 로직을 기반으로 자동으로 최종 사용할 쿠폰이 무엇인지 판단합니다.
 */
class ResolveForceCoupon(
    private val getCachedCouponDtoList: CachedCouponLoader,
    private val getAvailableCouponType: CouponFareCodeProvider,
) {
    /**
     * True when at least one of the coupon's payment types is among the available types; an empty
     * list gives false.
     */
    private fun matchesPaymentType(couponTypeParams: CouponTypeParams, paymentTypeList: List<String>): Boolean {
        val availableCouponTypes = getAvailableCouponType(couponTypeParams)
        return paymentTypeList.any { it in availableCouponTypes }
    }

    /**
     * Ids are compared as strings, because the DTO id is converted with toString before matching.
     */
    private fun isCouponApplicable(
        couponList: List<CouponDto>,
        couponId: String,
        couponTypeParams: CouponTypeParams,
    ): Boolean = couponList.any { couponDto ->
        couponDto.id.toString() == couponId && matchesPaymentType(couponTypeParams, couponDto.getPaymentTypeList())
    }

    /**
     * The cached list is loaded before the state is checked, even for states that never use it. A
     * null forced coupon, or one with a null id, falls back to optimalCoupon.
     */
    suspend operator fun invoke(
        userForceCouponState: UserForceCouponState,
        couponTypeParams: CouponTypeParams,
        optimalCoupon: Coupon2?,
    ): Coupon2? {
        val couponDtoList = getCachedCouponDtoList()
        return when (userForceCouponState) {
            is UserForceCouponState.OffCoupon -> null
            is UserForceCouponState.NotSupport -> null
            is UserForceCouponState.NotForceCoupon -> optimalCoupon
            is UserForceCouponState.ForceCoupon ->
                userForceCouponState.forceCoupon?.let { fCoupon ->
                    if (fCoupon.id?.let { isCouponApplicable(couponDtoList, it, couponTypeParams) } == true) {
                        fCoupon
                    } else {
                        optimalCoupon
                    }
                } ?: optimalCoupon
        }
    }
}
