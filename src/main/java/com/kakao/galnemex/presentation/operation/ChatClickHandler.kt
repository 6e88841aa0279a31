/*
 * Click action that logs a chat analytics event, then opens a chat screen keyed to the arrived
 * ride's booking.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment
import app.operation.RideStatus
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus
import lanririo.LanriRio
import app.channel.ChatInform

internal class ChatClickHandler(
    private val bookingStatus: BookingStatus,
    private val fragment: Fragment,
    private val arrived: RideStatus.Arrived
) : () -> Unit {
    override fun invoke() {
        // Logged before the context lookup, so the event is recorded even if requireContext then
        // throws.
        OverseasReservationAnalytics.onChatClick(bookingStatus)
        val context = fragment.requireContext()
        fragment.startActivity(
            LanriRio.createIntent(
                context,
                ChatInform(
                    ChatInform.ChatAppType.KAKAOT,
                    "G_TRIP",
                    arrived.bookingDetail.srl.toString()
                )
            )
        )
    }
}
