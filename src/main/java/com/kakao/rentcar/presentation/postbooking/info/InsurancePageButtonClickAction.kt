/*
 * Callback with no arguments that forwards an insurance-page button click to the fragment's view
 * model.
 */
package com.kakao.rentcar.presentation.postbooking.info

internal class InsurancePageButtonClickAction(private val fragment: PostBookingMainFragment) : Function0<Unit> {

    override fun invoke() {
        // The view model is read at each call rather than captured when the callback is built.
        fragment.viewModel.onClickInsurancePageButton()
    }
}
