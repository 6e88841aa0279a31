/*
 * State callback that tracks a car-profile click and then opens CarDetailActivity for the
 * booking's selected offer.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.presentation.car.CarDetailActivity
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ClickCarProfileAction(private val fragment: PostBookingMainFragment) : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickCarProfile(state.booking)
        // requireContext throws if the fragment is not attached, so the activity cannot start
        // before attachment.
        val context = fragment.requireContext()
        val intent = CarDetailActivity.getIntent(context, state.booking.selectedOffer)
        fragment.startActivity(intent)
    }
}
