/*
 * A suspending block that waits for the latest map state. When a camera position is known, it asks
 * the view model for sharing points around that center and viewport.
 */
package com.kakao.rentcar.sharing.presentation.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class RequestSharingPointsCoroutine(private val fragment: SharingMainFragment, private val logTree: Timber.Tree) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val state = fragment.mapViewModel.awaitState()
            val mapCameraState = state.currentMapCameraState
            // Without camera state, no request is made.
            if (mapCameraState != null) {
                fragment.viewModel.requestSharingPoints(
                    center = mapCameraState.center,
                    mapViewPortLatLng = mapCameraState.mapViewPortLatLng
                )
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate so the caller's scope can stop; any other failure goes
            // only to the injected log tree.
            throw e
        } catch (throwable: Throwable) {
            logTree.w(throwable)
        }
    }
}
