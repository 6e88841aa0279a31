package com.kakao.t.library.integrated_search.presentation.fragment

import app.error.getDefaultMessage
import app.location.model.toBelveRoLocation
import app.ui.util.toast
import com.kakao.t.library.core.model.SearchResult
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Loads the search result and applies it as origin; overseas results show the reset dialog,
 * failures are reported with a toast and close the screen.
 */
internal class SearchResultHandlerCoroutine(
    private val fragment: BelveRoConfirmFragment
) {
    /**
     * Runs as one attempt: an overseas result never becomes the origin, and any failure ends with
     * the screen being closed.
     */
    suspend fun run() {
        try {
            val searchResult: SearchResult = fragment.fetchSearchResult()
            // A null overseas flag counts as domestic, so only an explicit true shows the dialog.
            val isOverseas = searchResult.overseas == true
            if (isOverseas) {
                fragment.showResetDialog()
            } else {
                fragment.setOrigin(searchResult.toBelveRoLocation(isCurrentLocation = true))
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled job gets no toast and does not close the screen.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            fragment.requireContext().toast(e.getDefaultMessage(fragment.requireContext(), false))
            // Closing follows the toast, so the message is shown before the screen goes away.
            fragment.onBackPressed()
        }
    }
}
