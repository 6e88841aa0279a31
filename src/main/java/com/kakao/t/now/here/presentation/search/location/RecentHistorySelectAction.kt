package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.searchhistory.SearchHistoryData
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Invoked when a recent search history item is clicked.
 *
 * - Logs the click, then checks whether the location is a restricted area via `isRestrictedArea()`
 * - If restricted: saves via `locationSearchViewModel.saveIfNeeded()`
 * - Otherwise: sets the result via `locationSearchViewModel.setResultFromHistory()`
 *
 * Failures other than cancellation are reported to [logTree].
 */
internal class RecentHistorySelectAction(
    private val activity: NowHereLocationSearchActivity,
    private val data: SearchHistoryData,
    private val logTree: Timber.Tree
) {
    /**
     * Tracking runs first inside the try, so if it throws, the restricted-area check and both
     * result paths are skipped and only a warning is logged.
     */
    suspend operator fun invoke() {
        try {
            // Only PLACE history items are tracked as "poi"; every other type is tracked as
            // "region".
            activity.logTiaraEvent(
                actionName = "${activity.screenName}_최근내역_클릭",
                eventMetas = mapOf("id" to if (data.type == SearchHistoryData.Type.PLACE) "poi" else "region")
            )

            val isRestricted = activity.mainViewModel.isRestrictedArea(
                location = data.location,
                hCode = data.hCode
            )

            if (isRestricted) {
                activity.viewModel.saveIfNeeded(data)
            } else {
                // Non-restricted area: set the result directly
                activity.viewModel.setResultFromHistory(data)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed by
            // the Throwable catch below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
