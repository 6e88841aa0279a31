/*
 * Refills the fragment's call form from a previous WheelCall: the business group when a list is
 * given, then service type, origin and destination, stopovers, and the scheduled time if set.
 */
package com.kakao.wheel.presentation.fragment

import app.biz2.BizGroup2
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.toServiceType

internal suspend fun retryReserveCoroutine(
    bizGroupList: List<BizGroup2>?,
    fragment: WheelCallFragment,
    it: WheelCall,
) {
    // A null list skips the business settings; an unmatched bizGroupId makes find return null,
    // which setBizGroup then receives.
    if (bizGroupList != null) {
        fragment.bizViewModel.bizIsPayByPoint = it.bizCorporation?.payPoint ?: false
        fragment.bizViewModel.setBizGroup(
            bizGroupList.find { group -> group.id == it.bizGroupId },
            true,
            it.bizGroupInfo?.useCode,
            it.bizGroupId,
        )
    }
    fragment.callViewModel.setRetryReserveServiceType(it.serviceType?.toServiceType())
    fragment.searchLocations(it.origin, it.destination)
    fragment.searchViewModel.setReserveWayPoints(it.stopovers)
    it.scheduled_at?.let { datetime ->
        fragment.setRetryReserveDate(datetime)
    }
}
