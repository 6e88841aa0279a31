/*
 * Runs as a suspend function called with a coroutine scope and passes its stored location to the
 * fragment's frequent-location check; the scope argument is not used.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

import kotlinx.coroutines.CoroutineScope

internal class LocationUpdateLambda(
    private val fragment: SearchFragment,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.checkFrequentLocation(location)
    }
}
