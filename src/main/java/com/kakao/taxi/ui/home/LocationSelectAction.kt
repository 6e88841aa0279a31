/*
 * Suspendable action bound to one Location; running it forwards that location to the fragment's
 * frequent-location handler and ignores the scope.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope

internal class LocationSelectAction(
    private val fragment: SearchFragment,
    private val location: Location,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.handleFrequentLocation(location)
    }
}
