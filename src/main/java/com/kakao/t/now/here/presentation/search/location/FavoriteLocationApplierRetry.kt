/*
 * Checks a favorite place against the main view model's restricted-area test and, if it passes,
 * hands it to the search view model as the result. Non-cancellation errors are logged.
 */
package com.kakao.t.now.here.presentation.search.location

import app.favorite2.FavoritePlace
import java.util.concurrent.CancellationException

class FavoriteLocationApplierRetry(
    private val activity: NowHereLocationSearchActivity,
    private val favoritePlace: FavoritePlace,
    private val logTree: timber.log.Timber.Forest,
) {
    suspend operator fun invoke() {
        try {
            val mainViewModel = activity.mainViewModel
            // A favorite inside a restricted area is not applied.
            if (mainViewModel.isRestrictedArea(favoritePlace.location)) {
                return
            }

            activity.viewModel
                .setResultFromFavorite(favoritePlace)
        } catch (e: CancellationException) {
            // Passed on so that cancelling the coroutine still stops this call; otherwise the
            // catch below would swallow it.
            throw e
        } catch (e: Throwable) {
            // Every other Throwable is logged and dropped.
            logTree.w(e)
        }
    }
}
