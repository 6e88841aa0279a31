/*
 * Suspending wrapper that runs the fragment's autoScrollCarLogos when launched in a coroutine.
 */
package com.kakao.t.presentation.home.tabs

import kotlinx.coroutines.CoroutineScope

internal class LoadDataSuspendAction(private val fragment: HomeTabMyCarFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.autoScrollCarLogos()
    }
}
