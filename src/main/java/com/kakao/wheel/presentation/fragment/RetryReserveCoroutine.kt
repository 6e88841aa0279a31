package com.kakao.wheel.presentation.fragment

import app.biz2.BizGroup2
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.toServiceType

internal suspend fun retryReserveCoroutine(
    bizGroupList: List<BizGroup2>?,
    fragment: WheelCallFragment,
    it: WheelCall,
) {
    // A null list leaves the biz view model untouched; payPoint counts as false when the call has
    // no corporation.
    if (bizGroupList != null) {
        fragment.bizViewModel.bizIsPayByPoint = it.bizCorporation?.payPoint ?: false
        // group is null when no listed group matches bizGroupId, yet code and id are still passed.
        fragment.bizViewModel.setBizGroup(
            group = bizGroupList.find { group -> group.id == it.bizGroupId },
            needUpdateUrl = true,
            code = it.bizGroupInfo?.useCode,
            id = it.bizGroupId,
        )
    }
    fragment.callViewModel.retryReserveServiceType = it.serviceType?.toServiceType()
    fragment.searchLocations(it.origin, it.destination)
    fragment.searchViewModel.setReserveWayPoints(it.stopovers)
    // The scheduled time is applied only when the call has one.
    it.scheduled_at?.let { datetime ->
        fragment.applyScheduledAt(datetime)
    }
}
