/*
 * Starts a coroutine in the fragment's lifecycle scope that waits for the map state. It then asks
 * the view model to clear the selected station for the current center and viewport.
 */
package com.kakao.rentcar.sharing.presentation.main

import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class LaunchClearFenteViaAction(private val fragment: SharingMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            try {
                val state = fragment.mapViewModel.awaitState()
                val cameraState = state.currentMapCameraState
                if (cameraState != null) {
                    fragment.viewModel.onClearSelectedFenteVia(cameraState.center, cameraState.mapViewPortLatLng)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops with the lifecycle; any
                // other failure is only logged.
                throw e
            } catch (throwable: Throwable) {
                Timber.w(throwable)
            }
        }
    }
}
