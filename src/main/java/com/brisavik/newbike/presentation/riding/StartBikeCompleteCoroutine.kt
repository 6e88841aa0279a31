/*
 * Opens the bike completion screen for the given trip, then finishes the riding fragment's
 * activity.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeCompleteActivity
import kotlinx.coroutines.CoroutineScope

internal class StartBikeCompleteCoroutine(private val fragment: RidingFragment, private val trip: Trip) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws if the fragment has detached before this coroutine runs.
        val context = fragment.requireContext()

        fragment.startActivity(BikeCompleteActivity.getIntent(context, trip))
        fragment.finishActivity()
    }
}
