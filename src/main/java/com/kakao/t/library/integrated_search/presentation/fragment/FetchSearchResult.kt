/*
 * Fetches a search result through the fragment and acts on it. An overseas result opens the reset
 * dialog, and any other result becomes the origin. Other failures are logged, shown as a common
 * error toast, and close the screen through back navigation.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.toBelveRoLocation

import timber.log.Timber

import app.ui.util.toast

import app.resources8.StringIds

import java.util.concurrent.CancellationException

internal class FetchSearchResult(private val fragment: BelveRoConfirmFragment) {
    suspend fun fetch() {
        try {
            val result = fragment.fetchSearchResult()
            if (result.overseas == true) {
                fragment.showResetDialog()
            } else {
                fragment.setOrigin(result.toBelveRoLocation(true))
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation keeps propagating instead of being treated
            // as a fetch error.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            fragment.requireContext().toast(StringIds.base_error_common)
            fragment.onBackPressed()
        }
    }
}
