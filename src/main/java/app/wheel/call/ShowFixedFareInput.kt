/*
 * Groups the fixed and estimated fares with an optional range, an optional coupon, a point amount
 * and the fare type.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.FixedFareRange
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.WheelFareType

/**
 * Equality compares all six fields, so equal inputs compare equal.
 */
data class ShowFixedFareInput(
    val fixedFare: Int,
    val estimatedFare: Int,
    val fixedFareRange: FixedFareRange?,
    val coupon: WheelCoupon?,
    val tPoint: Int,
    val fareType: WheelFareType
)
