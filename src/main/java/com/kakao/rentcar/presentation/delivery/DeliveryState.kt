package com.kakao.rentcar.presentation.delivery

import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.PersistState
import java.time.ZonedDateTime

/**
 * @property selectedSearchAddress 선택한 주소
 * @property timePolicy 위치별 예정 가능 수령 및 반납시간 정보
 * @property updateTimePolicyAsync 위치별 예정 가능 수령 및 반납시간 async
 * @property pickupDatetime 수령일시
 * @property dropOffDatetime 반납일시
 * @property driverMinAge 운전자연령
 * @property inventoryCarFilter 차량상세검색필터
 */
data class DeliveryState(
    @PersistState val selectedSearchAddress: SearchAddress? = null,
    @PersistState val timePolicy: LocationInfo.TimePolicy? = null,
    val updateTimePolicyAsync: Async<LocationInfo.TimePolicy> = Uninitialized,

    @PersistState val pickupDatetime: ZonedDateTime? = null,
    @PersistState val dropOffDatetime: ZonedDateTime? = null,

    @PersistState val driverMinAge: DriverMinAge? = null,

    @PersistState val inventoryCarFilter: InventoryCarFilter? = null,
) : MavericksState {
    // 수령일시, 반납일시, 운전자연령이 모두 있으면 차량 선택 단계로 바로 넘어감
    val isSkipToCarSelect = (pickupDatetime != null && dropOffDatetime != null && driverMinAge != null)
}
