/*
 * Suspending step that sets the map's riding-pause marker from the given pin's image and URL; the
 * coroutine scope argument is unused.
 */
package com.brisavik.newbike.presentation.riding

import app.links.Pin
import kotlinx.coroutines.CoroutineScope

internal class RidingPauseMarkerLoader(
    private val fragment: RidingFragment,
    private val pin: Pin
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mapController.setRidingPauseMarkerImage(pin.image, pin.url)
    }
}
