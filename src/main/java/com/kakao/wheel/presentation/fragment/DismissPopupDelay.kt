/*
 * Coroutine body that waits five seconds, then dismisses the fragment's stop-over tooltip.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 5초 후 팝업을 닫기 위한 지연 루틴입니다.
 */
internal class DismissPopupDelay(
    private val fragment: PostDispatchFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5_000)
        // Does nothing if the tooltip is null by the time the delay ends.
        fragment.addStopOverTooltip?.dismiss()
    }
}
