/*
 * Click action that logs an FAQ analytics event and opens the FAQ URL with an ACTION_VIEW intent.
 */
package com.kakao.galnemex.presentation.operation

import com.kakao.gtrip.presentation.operation.OperationFragment
import android.content.Intent
import android.net.Uri
import app.core.FAQ_URL
import app.overseas.analytics.OverseasReservationAnalytics
import booking.BookingStatus

internal class FaqClickHandler(
    private val bookingStatus: BookingStatus,
    private val fragment: OperationFragment
) : () -> Unit {
    override fun invoke() {
        OverseasReservationAnalytics.onFaqClick(bookingStatus)
        // startActivity throws ActivityNotFoundException if no installed app can handle this view
        // intent.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FAQ_URL)))
    }
}
