/*
 * Click handler that forwards every click to the view model's insurance-page handler; the clicked
 * view is ignored.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View

class InsuranceButtonClick(
    private val fragment: PostBookingMainFragment,
) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.viewModel.onClickInsurancePageButton()
  }
}
