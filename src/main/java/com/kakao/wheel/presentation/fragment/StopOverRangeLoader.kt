package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import yx.LiveDataAwaiter

/**
 * 경유지 요금 범위 값을 기다린 뒤 프래그먼트에 전달하는 루틴입니다.
 */
internal class StopOverRangeLoader(
    private val fragment: PostDispatchFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // showWayPointArrived runs only after awaitValue returns the stop-over fare range.
        val range = LiveDataAwaiter.awaitValue(fragment.postDispatchViewModel.stopOverFare)
        fragment.showWayPointArrived(range)
    }
}
