/*
 * Forwards call-option fields to the repository through one operator invoke, so a caller names
 * only the fields it sets and every omitted argument reaches setValue as null.
 */
package app.calloption

import app.repository.CallOptionRepository
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelFareType

class SetCallOption (
    private val callOptionRepository: CallOptionRepository
) {
    /**
     * Values go to setValue by position, so its parameter order must match this list; swapping
     * same-typed ones, such as origin and destination, would still compile.
     */
    operator fun invoke(
        car_id: String? = null,
        fixed_fare: Int? = null,
        origin: LocationRequest? = null,
        destination: LocationRequest? = null,
        wayPoints: List<LocationRequest>? = null,
        autopay_card_key: String? = null,
        coupon_id: String? = null,
        estimation: FareInfo? = null,
        pin: String? = null,
        card_name: CharSequence? = null,
        coupon_discount_value: Int? = null,
        bizInfo: CallRequestBizInfo? = null,
        phoneNumber: String? = null,
        fareType: WheelFareType? = null
    ) = callOptionRepository.setValue(
        car_id,
        fixed_fare,
        origin,
        destination,
        wayPoints,
        autopay_card_key,
        coupon_id,
        estimation,
        pin,
        card_name,
        coupon_discount_value,
        bizInfo,
        phoneNumber,
        fareType
    )
}
