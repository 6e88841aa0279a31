/*
 * Sends a view click straight to the view model's cancel-policy handler, with no tracking.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View

class CancelPolicyViewClickHandler(
    private val fragment: PostBookingMainFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.onClickCancelPolicy()
    }
}
