/*
 * Reads the home view model's last-track async once and, after the fragment is resumed, either
 * opens the last-track activity with the loaded value or reports the failure. An
 * InvalidTrackException shows the not-found dialog, wired to the yes and no report handlers; any
 * other error shows a fallback toast.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import androidx.lifecycle.withResumed
import app.attribution.getFallbackErrorString
import com.brisavik.newbike.presentation.BikeLastTrackActivity
import com.brisavik.newbike.vertical.BikeException
import presentation.home.showNotFoundDialog

internal class LastTrackObserver(private val fragment: HomeFragment) {

    suspend fun observe() {
        val lastTrackAsync = fragment.homeViewModel.awaitState().lastTrackAsync

        // Loading or uninitialized states do nothing, and the state is not read again.
        if (lastTrackAsync is Success) {
            // withResumed suspends until the fragment is at least RESUMED, so the UI work waits
            // there.
            fragment.withResumed {
                fragment.startLastTrackActivity(
                    BikeLastTrackActivity.getIntent(fragment.requireContext(), lastTrackAsync(), true)
                )
            }
        } else if (lastTrackAsync is Fail) {
            fragment.withResumed {
                val error = lastTrackAsync.error
                if (error is BikeException.InvalidTrackException) {
                    fragment.showNotFoundDialog(
                        error.device,
                        ReportNotFoundYesHandler(fragment),
                        ReportNotFoundNoHandler
                    )
                } else {
                    fragment.showToast(fragment.requireContext().getFallbackErrorString(error))
                }
            }
        }
    }
}
