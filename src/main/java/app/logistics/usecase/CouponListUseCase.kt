package app.logistics.usecase

import app.util.StringProvider
import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.coupon.convertToDescription
import com.kakao.logistics.domain.model.coupon.getPaymentTypeList
import com.kakao.logistics.domain.model.coupon.toCoupon
import payment4.Coupon2

/**
 * Retrieve the coupon list.
 *
 * Each coupon is enabled when one of its payment types is available for the
 * given params; enabled coupons are listed first.
 */
class CouponListUseCase(
    private val getCachedCouponDtoList: CachedCouponLoader,
    private val getAvailableCouponType: CouponFareCodeProvider,
    private val resourceProvider: StringProvider,
) {

    /**
     * Fetch raw coupon DTOs from repository (with caching).
     */
    private suspend fun fetchCouponDtos(ignoreCouponCache: Boolean): List<CouponDto> {
        // Coupons are not filtered by availability here, so unavailable ones are listed too.
        return getCachedCouponDtoList(ignoreCouponCache)
    }

    /**
     * Check if a coupon's payment types intersect with the available payment types.
     */
    private fun hasMatchingPaymentType(
        couponTypeParams: CouponTypeParams,
        couponPaymentTypes: List<String>,
    ): Boolean {
        // Queried again for each coupon, because this runs inside the per-DTO map.
        val availablePaymentTypes = getAvailableCouponType(couponTypeParams = couponTypeParams)
        // An empty list on either side gives false, and the coupon is shown disabled.
        return couponPaymentTypes.any { type -> availablePaymentTypes.any { it == type } }
    }


    suspend operator fun invoke(
        couponTypeParams: CouponTypeParams,
        ignoreCouponCache: Boolean = false,
    ): List<Coupon2> {
        val rawDtos = fetchCouponDtos(ignoreCouponCache = ignoreCouponCache)

        return rawDtos
            .map { dto ->
                val enabled = hasMatchingPaymentType(
                    couponTypeParams = couponTypeParams,
                    couponPaymentTypes = dto.getPaymentTypeList(),
                )
                val description = dto.convertToDescription(resourceProvider)
                // Disabled coupons are still returned; they are only sorted after the enabled
                // ones.
                dto.toCoupon(isEnableCoupon = enabled, description = description)
            }
            .sortedWith(EnabledFirstComparator())
    }

    /**
     * Compare coupons by enabled status. Enabled coupons come first.
     */
    class EnabledFirstComparator : Comparator<Coupon2> {
        override fun compare(o1: Coupon2, o2: Coupon2): Int {
            // Negated so that enabled maps to false, which compareValues orders first. sortedWith
            // is stable, so each group keeps its input order.
            return compareValues(!o1.enabled, !o2.enabled)
        }
    }
}
