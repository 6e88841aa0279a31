package com.kakao.rentcar.presentation.delivery

import com.kakao.rentcar.domain.entity.LocationValidationInfo
import com.kakao.rentcar.domain.entity.QuickPickupLocations
import com.kakao.rentcar.domain.entity.SearchAddress
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * 나의 위치 검색에 대한 정보
 *
 * @property locationValidationInfo 차량을 받아가거나 되돌려 줄 수 없는 장소 정보
 * @property quickPickupLocations 서비스에서 위치 및 시간 선택을 빠르게 접근할 수 있도록 제공하는 픽업 장소
 * @property getAddressFromLatLngAsync 위도경도를 주소로 변환한 정보 Async
 */
data class LocationInfoState(
    val locationValidationInfo: LocationValidationInfo? = null,
    val locationValidationInfoAsync: Async<LocationValidationInfo> = Uninitialized,
    val quickPickupLocations: QuickPickupLocations? = null,
    val quickPickupLocationsAsync: Async<QuickPickupLocations> = Uninitialized,
    val getAddressFromLatLngAsync: Async<SearchAddress> = Uninitialized,
) : MavericksState
