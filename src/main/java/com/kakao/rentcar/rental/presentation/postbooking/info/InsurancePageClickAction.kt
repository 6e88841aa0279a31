/*
 * Callback that forwards an insurance page button click to the fragment's view model.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

class InsurancePageClickAction(
    private val fragment: PostBookingMainFragment
) : () -> Unit {
    override fun invoke() = fragment.viewModel.onClickInsurancePageButton()
}
