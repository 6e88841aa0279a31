package com.kakao.rentcar.presentation.delivery

import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.SearchAddress
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import e8.u0_2
import nj0.t_2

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
    @u0_2 val selectedSearchAddress: SearchAddress? = null,
    @u0_2 val timePolicy: LocationInfo.TimePolicy? = null,
    val updateTimePolicyAsync: Async<LocationInfo.TimePolicy> = Uninitialized,

    @u0_2 val pickupDatetime: t_2? = null,
    @u0_2 val dropOffDatetime: t_2? = null,

    @u0_2 val driverMinAge: DriverMinAge? = null,

    @u0_2 val inventoryCarFilter: InventoryCarFilter? = null,
) : MavericksState {
    // 수령일시, 반납일시, 운전자연령이 모두 있으면 차량 선택 단계로 바로 넘어감
    val isSkipToCarSelect = (pickupDatetime != null && dropOffDatetime != null && driverMinAge != null)
}
