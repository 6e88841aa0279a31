package com.brisavik.newbike.presentation.auth.entercode

// Clears the error message and requests trip preparation.
internal class PrepareTripAction(
    private val fragment: AuthEnterCodeFragment
) : () -> Unit {
    override fun invoke() {
        // Cleared before the request, so any error the request sets is kept.
        fragment.viewModel.clearErrorMessage()
        fragment.viewModel.requestPrepareTrip()
    }
}
