package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Fallback run after a region load fails. Errors other than cancellation are only logged as
 * warnings, so the error state stays in place.
 */
class AwaitStateCoroutine(
    private val viewModel: NowHereMainViewModel,
    private val logTree: Timber.Forest
) {

    suspend operator fun invoke() {
        try {
            // Wait for pending state updates to be applied before proceeding
            viewModel.awaitState()
            
            // Show the default POI once the state is stable
            viewModel.showPoiDetail(NowHereMainViewModel.DEFAULT_THE_HYUNDAI_POI)
        } catch (e: CancellationException) {
            // Re-throw if the coroutine is cancelled
            throw e
        } catch (t: Throwable) {
            // Log other errors as warnings
            logTree.w(t)
        }
    }
}
