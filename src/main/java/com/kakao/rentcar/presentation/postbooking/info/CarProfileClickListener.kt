/*
 * Click listener that hands the car-profile action the view model's current state.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.airbnb.mvrx.withState

internal class CarProfileClickListener(private val fragment: PostBookingMainFragment) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // withState runs the action once, synchronously, with the latest state snapshot.
        withState(fragment.viewModel, ClickCarProfileNestedAction(fragment))
    }
}
