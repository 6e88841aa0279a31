/*
 * Turns a view click into one read of the fragment's view model state, which is passed to a new
 * CarProfileClickStateAction each time.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import com.airbnb.mvrx.withState

internal class CarProfileViewClickListener(private val fragment: PostBookingMainFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        withState(fragment.viewModel, CarProfileClickStateAction(fragment))
    }
}
