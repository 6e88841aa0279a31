/*
 * Click handler that forwards any click to the view model's insurance-page action.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View

internal class InsurancePageClick(
  private val fragment: PostBookingMainFragment
) : (View) -> Unit {
    override fun invoke(view: View): Unit =
        fragment.viewModel.onClickInsurancePageButton()
}
