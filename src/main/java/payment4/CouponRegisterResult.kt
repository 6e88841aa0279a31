package payment4

import java.time.ZonedDateTime

// 쿠폰 등록 결과
data class CouponRegisterResult(
    val id: String,
    val couponName: String,
    val expiredAt: ZonedDateTime,
    val discountInfo: String,
    val condition: String?,
    val available: Boolean,
    val discountAmount: Long?,
    val payAmount: Long?,
    val amount: Long?,
    val discountType: DiscountType,
    val rateMaxAmount: Long,
    val useMinAmount: Long,
    val useMaxAmount: Long,
    val serviceTypes: List<CouponRegisterServiceType>,
    val templateServiceCouponId: String,
)
