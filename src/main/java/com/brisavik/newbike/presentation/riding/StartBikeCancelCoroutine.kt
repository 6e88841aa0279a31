/*
 * Opens the bike cancel screen for the given trip and then finishes the riding fragment's
 * activity.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeCancelActivity
import kotlinx.coroutines.CoroutineScope

internal class StartBikeCancelCoroutine(private val fragment: RidingFragment, private val trip: Trip) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws if the fragment has detached by the time this runs.
        val context = fragment.requireContext()

        fragment.startActivity(BikeCancelActivity.getIntent(context, trip))
        fragment.finishActivity()
    }
}
