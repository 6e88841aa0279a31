package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue

/**
 * 경유지 요금 범위 값을 기다린 뒤 프래그먼트에 전달하는 루틴입니다.
 */
internal class StopOverRangeLoader(
    private val fragment: PostDispatchFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // showWayPointArrived runs only after awaitValue returns the stop-over fare range.
        val range = fragment.postDispatchViewModel.stopOverFare.awaitValue()
        fragment.showWayPointArrived(range)
    }
}
