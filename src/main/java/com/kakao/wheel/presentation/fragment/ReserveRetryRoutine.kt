/*
 * Copies a previous WheelCall's settings back into the fragment's view models for a reservation
 * retry. Business payment and group settings are applied only when a group list is given.
 * Locations, waypoints, ride type and the scheduled time, converted to the system default zone,
 * come from the call in every case.
 */
package com.kakao.wheel.presentation.fragment

import app.biz2.BizGroup2
import app.biz2.ZenriRa
import com.kakao.wheel.api.model.receive.WheelCall
import com.kakao.wheel.domain.model.api.WayPointLocationItem
import com.kakao.wheel.domain.model.api.toServiceType
import java.time.ZoneId
import java.time.ZonedDateTime

suspend fun WheelCallFragment.reserveRetryRoutine(groups: List<BizGroup2>?, call: WheelCall) {
    // Inside run the list is the receiver, so firstOrNull below searches it; with no matching
    // group id, setBizGroup gets null.
    groups?.run {
        // 결제수단 세팅
        bizViewModel.bizPayType = (
            when (call.biz_corporation?.pay_type) {
                // Pay types match by raw value; a missing or unknown type sets bizPayType to null.
                WheelCall.BizPayType.PERSONAL_CARD.rawValue -> ZenriRa.PayType.PERSONAL_CARD
                WheelCall.BizPayType.CORPORATE_CARD.rawValue -> ZenriRa.PayType.CORPORATE_CARD
                else -> null
            }
        )

        // 포인트결제여부 세팅
        bizViewModel.bizIsPayByPoint = call.biz_corporation?.pay_point ?: false

        // 그룹 세팅
        call.biz_group_id?.let {
            // The selected group id changes only when the call carries one.
            bizViewModel.setSelectedGroupId(it)
        }

        // 사업체 그룹 세팅
        bizViewModel.setBizGroup(firstOrNull { it.id == call.biz_group_id }, true, call.biz_group_info?.use_code)

    }

    // 출발지/도착지 검색장소 변경
    updateSearchLocations(
        call.origin.lat,
        call.origin.lng,
        call.destination.lat,
        call.destination.lng
    )

    // 웨이포인트 변경
    searchViewModel.setReserveWayPoints(
        call.stopovers?.map { WayPointLocationItem(it.display_name, it.after_dispatched, it.lat, it.lng) }
    )


    // 라이드 타입 변경
    call.service_type?.let {
        // A service type that maps to null leaves the current ride item unchanged.
        it.toServiceType()?.let { serviceType ->
            callViewModel.changeRideItem(serviceType)
        }
    }

    // 예약시간 변경
    call.scheduled_at?.let { scheduled ->
        callViewModel.setRetryReserveDate(
            ZonedDateTime.ofInstant(scheduled.toInstant(), ZoneId.systemDefault())
        )
    }
}
