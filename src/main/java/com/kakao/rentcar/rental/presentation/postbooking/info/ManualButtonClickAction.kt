/*
 * Callback that forwards a manual button click to the fragment's view model.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

class ManualButtonClickAction(
    private val fragment: PostBookingMainFragment
) : () -> Unit {
    override fun invoke() = fragment.viewModel.onClickManualButton()
}
