package com.kakao.t.now.here.presentation.main

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * location is nullable here, though LoadPoiDetailCoroutine always passes a non-null one.
 */
class AwaitStateLoadHCodesCoroutine(
    private val viewModel: NowHereMainViewModel,
    private val location: Location?,
    private val logTree: Timber.Forest
) {

    suspend operator fun invoke() {
        // Failures in either branch are logged, not rethrown, so the fallback is not retried from
        // here.
        try {
            // Wait for pending state updates to be applied
            viewModel.awaitState()
            
            // If a user location is available, load H-Codes for that area.
            // Otherwise, fall back to the default POI.
            if (location != null) {
                viewModel.loadHCodesByLocation(location)
            } else {
                viewModel.showPoiDetail(NowHereMainViewModel.DEFAULT_THE_HYUNDAI_POI)
            }
        } catch (e: CancellationException) {
            throw e // Re-throw cancellation
        } catch (t: Throwable) {
            // Log other errors as warnings
            logTree.w(t)
        }
    }
}
