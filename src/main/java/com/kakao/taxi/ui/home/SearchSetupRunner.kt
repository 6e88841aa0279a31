/*
 * Suspendable action whose only work is clearing the fragment's map overlays; the scope argument
 * goes unused.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class SearchSetupRunner(private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.clearMapOverlays()
    }
}
