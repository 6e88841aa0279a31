/*
 * No-argument callback that reads the fragment's view model state once through withState and
 * passes it to ChangedCarInfoHandler.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import com.airbnb.mvrx.withState

class ChangedCarInfoObserver(
    private val fragment: PostBookingMainFragment
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, ChangedCarInfoHandler(fragment))
    }
}
