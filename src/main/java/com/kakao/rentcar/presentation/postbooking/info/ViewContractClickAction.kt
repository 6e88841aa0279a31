/*
 * Handles a tap on the contract entry: it logs the click, then opens the booking's contract web
 * URL in the fragment.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ViewContractClickAction(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        ClickTracker.clickMore(ClickTracker.MoreTarget.CONTRACT)
        // With a null contract URL this returns early, so the click is still logged but nothing
        // opens.
        fragment.openUrl(booking.contractWebUrl ?: return)
    }
}
