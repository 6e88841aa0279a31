package app.cache

import com.kakao.wheel.domain.model.api.CallOption
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.WheelFareType

/**
 * 호출 입력 상태를 저장하는 스토어 계약.
 */
interface CallOptionStore {

    /** 현재 호출 옵션을 반환한다. */
    fun get(): CallOption

    /**
     * 호출 옵션 값을 갱신한다.
     */
    fun setValue(
        carId: String?,
        fixedFare: Int?,
        origin: LocationRequest?,
        destination: LocationRequest?,
        wayPoints: List<LocationRequest?>?,
        autopayCardKey: String?,
        couponId: String?,
        estimation: FareInfo?,
        pin: String?,
        cardName: CharSequence?,
        couponDiscountValue: Int?,
        bizInfo: CallRequestBizInfo?,
        phoneNumber: String?,
        fareType: WheelFareType?
    )

    /** 출발지 정보를 삭제한다. */
    fun clearOrigin()

    /** 목적지 정보를 삭제한다. */
    fun clearDestination()

    /** 전체 호출 옵션을 초기화한다. */
    fun clearAll()
}
