/*
 * Runs as a coroutine body that moves the confirm fragment's map to the location returned by
 * getCurrentLocation. Cancellation is rethrown so the coroutine can stop. Any other exception
 * leaves the map where it was.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Location

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope

class LocationLoadCoroutine(
    private val fragment: BelveRoConfirmFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val serverLocation: Location = fragment.getCurrentLocation()
            fragment.moveMapTo(serverLocation.lat, serverLocation.lng)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is ignored.
        }
    }
}
