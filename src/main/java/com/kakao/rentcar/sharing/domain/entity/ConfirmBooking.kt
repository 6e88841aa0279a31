/*
 * Gathers what a booking confirmation needs: the car, a start station and optional end station,
 * insurance, coupons, agreements and partner, plus fare data from either FareInfo or
 * EstimatedTripInfo. The two derived properties at the end read the cancel policy URL and the
 * surging rate from whichever fare source is present, checking FareInfo first, so a FareInfo value
 * wins when both are set.
 */
package com.kakao.rentcar.sharing.domain.entity

import payment4.Coupon2

data class ConfirmBooking(
    val car: Car,
    val startStation: Station,
    val endStation: Station?,
    val returnedStations: List<Station>?,
    val returnWarning: ReturnWaring?,
    val hasFuelWarning: Boolean?,
    val insurance: Insurance,
    val fareInfo: FareInfo?,
    val estimatedTripInfo: EstimatedTripInfo?,
    val couponInfos: List<CouponInfo>,
    val agreements: List<Agreement>,
    val partner: Partner
) {
    data class Car(
        val id: String,
        val name: String,
        val modelYear: Int,
        val fuelType: String,
        val fuelRemainingPercentage: Float,
        val imageUrl: String?,
        val type: Type,
        val comment: String?
    ) {
        enum class Type {
            OD_RF, OD_ROUND, UNKNOWN
        }

        /**
         * True only for OD_ROUND; OD_RF and UNKNOWN both give false.
         */
        fun isRoundType(): Boolean = (type == Type.OD_ROUND)
    }

    data class ReturnWaring(val message: String, val detailedMessage: String)

    data class FareInfo(
        val minutes: Int,
        val maxFare: Int,
        val minFare: Int,
        val surgingRate: Float,
        val fareGuideUrl: String,
        val cancelPolicyUrl: String,
        val discountComments: List<String>?
    )

    data class EstimatedTripInfo(
        val fare: Int,
        val travelMinutes: Int,
        val surgingRate: Float,
        val fareGuideUrl: String,
        val cancelPolicyUrl: String,
        val discountComments: List<String>?
    )

    data class CouponInfo(
        val coupon: Coupon2,
        val payAmount: Long
    )

    data class Agreement(
        val message: String,
        val url: String,
        val required: Boolean,
        val agreed: Boolean
    )

    data class Insurance(val indemnificationFee: Int)

    /**
     * Falls back to an empty string when both fare sources are null, so the result is never null.
     */
    val cancelPolicyUrl
        get() = when {
            fareInfo != null -> fareInfo.cancelPolicyUrl
            estimatedTripInfo != null -> estimatedTripInfo.cancelPolicyUrl
            else -> ""
        }

    /**
     * Inferred as Float?, so callers must handle null when neither fare source is set.
     */
    val surgingRate
        get() = when {
            fareInfo != null -> fareInfo.surgingRate
            estimatedTripInfo != null -> estimatedTripInfo.surgingRate
            else -> null
        }
}
