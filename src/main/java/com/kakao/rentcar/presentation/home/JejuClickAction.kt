package com.kakao.rentcar.presentation.home

/**
 * The Jeju airport product: asks the view model for the Jeju booking information.
 */
class JejuClickAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onClickJeju()
    }
}
