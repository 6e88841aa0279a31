/*
 * Logs the FAQ tap with the booking status, then opens FAQ_URL through an ACTION_VIEW intent
 * started from the fragment.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.content.Intent
import android.net.Uri
import app.core.FAQ_URL
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus

internal class FaqOpenAction(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment,
) : () -> Unit {
    override fun invoke() {
        OverseasReservationAnalytics.onFaqClick(bookingStatus)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL))
        // startActivity throws if no installed app can handle the view intent, and by then the tap
        // has already been logged.
        fragment.startActivity(intent)
    }
}
