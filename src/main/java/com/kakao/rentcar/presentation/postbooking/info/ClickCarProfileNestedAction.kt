/*
 * State callback identical in effect to ClickCarProfileAction: it tracks the click, then opens
 * CarDetailActivity for the selected offer.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.presentation.car.CarDetailActivity
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ClickCarProfileNestedAction(private val fragment: PostBookingMainFragment) : Function1<PostBookingMainState, Unit> {

    override fun invoke(state: PostBookingMainState) {
        ClickTracker.clickCarProfile(state.booking)
        // requireContext throws if the fragment is detached.
        val context = fragment.requireContext()
        val intent = CarDetailActivity.getIntent(context, state.booking.selectedOffer)
        fragment.startActivity(intent)
    }
}
