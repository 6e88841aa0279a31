/*
 * Coroutine body that scrolls the message list toward its end, to the position equal to the
 * adapter's item count.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 최신 메시지 위치로 스크롤하는 지연 작업을 처리합니다.
 */
internal class ScrollToLatestDelay(
    private val index: Int,
    private val fragment: PostDispatchFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only index 0 waits 1.4 seconds before scrolling; any other index scrolls at once.
        if (index == 0) {
            delay(1_400)
        }

        val binding = fragment.binding
        // The item count is read after any delay, so items added meanwhile are included.
        binding.messages.smoothScrollToPosition(fragment.messageAdapter.itemCount)
    }
}
