/*
 * Takes a FavoritePlace and, unless its location is restricted, sets it as the result through the
 * search view model's favorite path. Catches all errors apart from cancellation.
 */
package com.kakao.t.now.here.presentation.search.location

import app.favorite2.FavoritePlace
import java.util.concurrent.CancellationException

class HistoryLocationApplier(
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

            activity.viewModel.setResultFromFavorite(favoritePlace)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working, since the broad catch below would
            // otherwise absorb it.
            throw e
        } catch (e: Throwable) {
            // Other failures only produce a warning log.
            logTree.w(e)
        }
    }
}
