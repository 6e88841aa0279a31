/*
 * Collects layoutReady as a read-only StateFlow and scrolls to the divider whenever its value is
 * true. This collection never completes by itself.
 */
package com.kakao.t.presentation.home.tabs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow

internal class ScrollStateCollectorAction(private val fragment: HomeTabMyCarFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val __fragment = fragment
        __fragment.layoutReady.asStateFlow().collect(ScrollOnVisibleCollector(__fragment))
    }
}
