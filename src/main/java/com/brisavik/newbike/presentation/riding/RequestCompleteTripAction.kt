/*
 * Asks the view model to complete this fragment's trip, passing false as the second argument.
 */
package com.brisavik.newbike.presentation.riding

internal class RequestCompleteTripAction(private val fragment: RidingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.requestCompleteTrip(this.fragment.args.tripId, false)
    }
}
