/*
 * Opens chat for a booking in the arriving stage after logging the chat tap with the booking
 * status. The chat is keyed by the booking detail's srl as a string.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import app.channel.ChatInform
import app.operation.RideStatus
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus
import lanririo.LanriRio

internal class ChatLaunchFromBookingAction(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment,
    private val arriving: RideStatus.Arriving,
) : () -> Unit {
    override fun invoke() {
        // Logged before requireContext, so the tap is recorded even if requireContext then throws
        // because the fragment is detached.
        OverseasReservationAnalytics.onChatClick(bookingStatus)
        val ctx = fragment.requireContext()
        val inform = ChatInform(
            ChatInform.ChatAppType.KAKAOT,
            "G_TRIP",
            arriving.bookingDetail.srl.toString(),
        )
        fragment.startActivity(LanriRio.createIntent(ctx, inform))
    }
}
