/*
 * Holds one CallOption for the call being composed and swaps in a new instance on every change
 * instead of mutating it. setValue merges partial updates into the current value. The clear
 * methods rebuild it from constructor defaults, keeping at most origin, destination and waypoints.
 * Readers see the current instance through get.
 */
package app.cache

import com.kakao.wheel.domain.model.api.CallOption
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelFareType

class CallOptionStore2 : CallOptionStore {
    /**
     * Starts as a default CallOption, and clearAll returns it to exactly that state.
     */
    private var callOption: CallOption = CallOption()

    override fun clearAll() {
        callOption = CallOption()
    }

    /**
     * Only origin and waypoints survive; every other field, such as car, fare or coupon, falls
     * back to the CallOption constructor defaults.
     */
    override fun clearDestination() {
        callOption = CallOption(
            origin = callOption.origin,
            destination = null,
            wayPoints = callOption.wayPoints
        )
    }

    /**
     * Mirror of clearDestination: destination and waypoints survive, and all other fields reset to
     * defaults.
     */
    override fun clearOrigin() {
        callOption = CallOption(
            origin = null,
            destination = callOption.destination,
            wayPoints = callOption.wayPoints
        )
    }

    override fun get(): CallOption {
        return callOption
    }

    /**
     * A null argument keeps the current field, so this method cannot blank a single field; the
     * clear methods do that. A non-null wayPoints list replaces the stored one after dropping null
     * entries, so [a, null, b] becomes [a, b], and an empty list clears the waypoints.
     */
    override fun setValue(
        car_id: String?,
        fixed_fare: Int?,
        origin: LocationRequest?,
        destination: LocationRequest?,
        wayPoints: List<LocationRequest?>?,
        autopay_card_key: String?,
        coupon_id: String?,
        estimation: FareInfo?,
        pin: String?,
        card_name: CharSequence?,
        coupon_discount_value: Int?,
        bizInfo: CallRequestBizInfo?,
        phoneNumber: String?,
        fareType: WheelFareType?,
    ) {
        // Set with new or current value
        callOption = CallOption(
            carId = car_id ?: callOption.carId,
            fixedFare = fixed_fare ?: callOption.fixedFare,
            origin = origin ?: callOption.origin,
            destination = destination ?: callOption.destination,
            wayPoints = wayPoints?.filterNotNull() ?: callOption.wayPoints,
            autopayCardKey = autopay_card_key ?: callOption.autopayCardKey,
            couponId = coupon_id ?: callOption.couponId,
            estimation = estimation ?: callOption.estimation,
            pin = pin ?: callOption.pin,
            cardName = card_name ?: callOption.cardName,
            couponDiscountValue = coupon_discount_value ?: callOption.couponDiscountValue,
            bizInfo = bizInfo ?: callOption.bizInfo,
            phoneNumber = phoneNumber ?: callOption.phoneNumber,
            fareType = fareType ?: callOption.fareType
        )
    }
}
