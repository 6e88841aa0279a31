/*
 * Waits five seconds, then dismisses the fragment's add-stop-over tooltip if one exists;
 * cancelling the caller's coroutine skips the dismissal.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedDismissPopup(
    private val fragment: PostDispatchFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(5_000)
        fragment.addStopOverTooltip?.dismiss()
    }
}
