/*
 * Callback with no arguments that forwards a manual button click to the fragment's view model.
 */
package com.kakao.rentcar.presentation.postbooking.info

internal class ManualButtonClickAction(private val fragment: PostBookingMainFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.onClickManualButton()
    }
}
