/*
 * Suspending block that ignores its scope and only calls the fragment's updateMarkerVisibility.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class SearchInitCoroutine(
  private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        fragment.updateMarkerVisibility()
    }
}
