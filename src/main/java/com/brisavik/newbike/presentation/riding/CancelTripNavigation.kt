/*
 * Sends the rider from the riding screen to the trip-cancel screen for the given trip, then closes
 * the activity that hosts the fragment.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeCancelActivity
import kotlinx.coroutines.CoroutineScope

internal class CancelTripNavigation(
    private val fragment: RidingFragment,
    private val trip: Trip
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.startActivity(BikeCancelActivity.getIntent(fragment.requireContext(), trip))
        // The intent above uses requireContext, which throws if the fragment is detached, so it is
        // built before the activity is finished.
        fragment.finishActivity()
    }
}
