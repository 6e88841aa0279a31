/*
 * Re-applies a previous WheelCall to the call screen so a reservation can be retried. Business
 * group settings are set first when groups are given. Then come the service type, origin and
 * destination, stopovers and, if present, the scheduled time.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.toServiceType
import app.biz2.BizGroup2

internal suspend fun restoreRetryReserve(
    fragment: NewWheelCallFragment,
    groups: List<BizGroup2>?,
    call: WheelCall
) {
    // Business group state is restored only when a group list is given
    if (groups != null) {
        with(fragment.bizViewModel) {
            // Point payment is on only when the corporation exists and its payPoint is true; a
            // null counts as false.
            bizIsPayByPoint = call.bizCorporation?.payPoint == true
            val selectName =
                groups.firstOrNull { group ->
                    group.id == call.bizGroupId
                }
            setBizGroup(
                selectName,
                true,
                call.bizGroupInfo?.useCode,
                call.bizGroupId
            )
        }
    }
    fragment.callViewModel.setRetryReserveServiceType(call.serviceType?.toServiceType())
    fragment.onLocationSelected(call.origin, call.destination)
    fragment.searchViewModel.setReserveWayPoints(call.stopovers)
    // Without a scheduled time the reserve date is left as it was.
    call.scheduled_at?.let { item ->
        fragment.setRetryReserveDate(item)
    }
}
