/*
 * Records an analytics click for a recent-history entry. It then either only saves an entry in a
 * restricted area or applies it as the screen's result. Errors other than cancellation end as
 * warnings.
 */
package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.searchhistory.SearchHistoryData
import java.util.concurrent.CancellationException

class SearchHistoryApplier(
    private val activity: NowHereLocationSearchActivity,
    private val searchHistory: SearchHistoryData,
    private val logTree: timber.log.Timber.Forest,
) {
    suspend operator fun invoke() {
        try {
            // The event name is the activity's screen name followed by a fixed suffix.
            val adName = activity.screenName + "_최근내역_클릭"
            // PLACE maps to "poi". Every other type is reported as "region".
            val type = when (searchHistory.type) {
                SearchHistoryData.Type.PLACE -> "poi"
                else -> "region"
            }
            activity.logTiaraEvent(adName, eventMetas = mapOf("id" to type))
            val mainViewModel = activity.mainViewModel
            // A restricted entry is only saved, not applied as the result.
            if (mainViewModel.isRestrictedArea(searchHistory.location, searchHistory.hCode)) {
                activity.viewModel.saveIfNeeded(searchHistory)
                return
            }
            activity.viewModel.setResultFromHistory(searchHistory)
        } catch (e: CancellationException) {
            // Rethrown so the coroutine's cancellation is not absorbed by the catch below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
