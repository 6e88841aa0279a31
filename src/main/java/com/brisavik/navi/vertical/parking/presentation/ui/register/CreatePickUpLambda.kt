/*
 * On a pick-creation response, stores the job that waits for that booking's pick until it is
 * cancelled.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import parking7.CreatePickPrev

internal class CreatePickUpLambda(
    private val viewModel: ParkingPassRegisterViewModel,
) : suspend (CreatePickPrev) -> Unit {
    override suspend fun invoke(response: CreatePickPrev) {
        // This overwrites the view model's earlier job reference, and each result goes to a new
        // OnPassSelectedLambda.
        viewModel.createPickJob = viewModel.awaitCreatePickUntilCanceled(
            response.bookingId,
            { OnPassSelectedLambda(viewModel)(it) },
        )
    }
}
