/*
 * Copies a previous WheelCall into the fragment's view models so a reservation can be retried:
 * business group first, and only when a group list is given, then service type, origin and
 * destination, stopovers, and the scheduled time if present.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.toServiceType
import app.biz2.BizGroup2

internal suspend fun applyWheelCall(fragment: NewWheelCallFragment, call: WheelCall, list: List<BizGroup2>?) {
    if (list != null) {
        // Null payPoint or null corporation both yield false.
        fragment.bizViewModel.bizIsPayByPoint = call.bizCorporation?.payPoint == true
        fragment.bizViewModel.setBizGroup(
            list.firstOrNull { it.id == call.bizGroupId },
            true,
            call.bizGroupInfo?.useCode,
            call.bizGroupId
        )
    }
    fragment.callViewModel.setRetryReserveServiceType(call.serviceType?.toServiceType())
    fragment.onLocationSelected(call.origin, call.destination)
    fragment.searchViewModel.setReserveWayPoints(call.stopovers)
    val scheduledAt = call.scheduled_at
    if (scheduledAt != null) {
        fragment.setRetryReserveDate(scheduledAt)
    }
}
