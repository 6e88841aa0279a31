/*
 * Suspend lambda that ignores its coroutine scope and centers the fragment's map view on the given
 * location.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope

internal class SearchLocationCoroutine(
    private val fragment: SearchFragment,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mapView.center(location)
    }
}
