package com.kakao.t.presentation.home.tabs

import androidx.lifecycle.withResumed
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollOnVisibleCollector(private val fragment: HomeTabMyCarFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored, and each true value schedules one scroll to the divider.
        if (value) {
            // Scroll to the divider once the fragment has reached RESUMED
            fragment.lifecycle.withResumed(ScrollToDividerAction(fragment))
        }
    }
}
