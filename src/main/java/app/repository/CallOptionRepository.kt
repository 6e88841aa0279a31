/*
 * Forwards every read, write and clear of the current call option to the injected CallOptionStore
 * without adding logic of its own. The values themselves are kept in the store, and this class
 * only relays calls to it.
 */
package app.repository

import app.cache.CallOptionStore
import com.kakao.wheel.domain.model.api.CallOption
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelFareType

class CallOptionRepository(
    private val CallOptionDataSource: CallOptionStore
) {
  fun clearAll() = CallOptionDataSource.clearAll()
  fun clearDestination() = CallOptionDataSource.clearDestination()
  fun clearOrigin() = CallOptionDataSource.clearOrigin()
  fun get(): CallOption = CallOptionDataSource.get()
  /**
   * All fourteen values are passed by position in the same order. The store must keep this
   * parameter order: neighbouring parameters share types (origin and destination, autopay_card_key
   * and coupon_id), so a swap would still compile.
   */
  fun setValue(
      car_id: String?,
      fixed_fare: Int?,
      origin: LocationRequest?,
      destination: LocationRequest?,
      wayPoints: List<LocationRequest>?,
      autopay_card_key: String?,
      coupon_id: String?,
      estimation: FareInfo?,
      pin: String?,
      card_name: CharSequence?,
      coupon_discount_value: Int?,
      bizInfo: CallRequestBizInfo?,
      phoneNumber: String?,
      fareType: WheelFareType?
  ) {
    CallOptionDataSource.setValue(car_id,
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
}
