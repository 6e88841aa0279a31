/*
 * Suspends until the dispatch view model's stop-over fare message source holds a value, then shows
 * that message in the fragment's dialog.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue

internal class AwaitStopOverMessage(
    private val fragment: PostDispatchFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val msg: String = fragment.dispatchViewModel.stopOverFareMessageSource.awaitValue()
        fragment.showMessageDialog(msg)
    }
}
