/*
 * Suspends for 2000 ms, then marks the fragment's notice button as selected; cancelling the
 * coroutine during the delay skips this.
 */
package com.brisavik.newbike.presentation.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NoticeSelector(
    private val fragment: HomeFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        delay(2000L)
        fragment.binding.buttonNotice.isSelected = true
    }
}
